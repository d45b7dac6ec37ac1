/*
 * Pairs each numeric device-binding failure code with a descriptive text, and lets callers turn a
 * raw code back into its constant through fromCode.
 */
package com.brirolin.iot.core.data.statistics

enum class BindingMessageCode(val code: Int, val description: String) {
    ERROR_820000(820000, "手机连接设备AP连接出错 / AP连接错误"),
    ERROR_820001(820001, "配网超时(规定时间内设备未绑定完成，需要检查设备日志)"),
    ERROR_820002(820002, "蓝牙连接失败"),
    ERROR_820003(820003, "蓝牙发送配网信息失败"),
    ERROR_820004(820004, "AP发送配网信息失败");


    companion object {
        /**
         * 根据错误码获取对应的枚举值
         * @param code 错误码
         * @return 对应的 BindingMessageCode 枚举值，如果找不到则返回 null
         */
        fun fromCode(code: Int): BindingMessageCode? {
            // Scans constants in declaration order; unknown codes yield null, and a duplicated
            // code would resolve to its first constant.
            return values().find { it.code == code }
        }
    }
}
