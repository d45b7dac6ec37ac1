/*
 * Holds constant message prefixes for provisioning and playback log lines, grouped by step: device
 * binding requests and their responses, token checks and timeouts, home-screen choices, Bluetooth
 * scan, connect and write steps, and player errors. Prefixes that end in "=", ":" or a similar
 * separator expect the caller to append a value such as an ID, a token or a response body. All are
 * compile-time constants, so each use inlines the text.
 */
package com.torrevan.jscam1688.utils

/**
 * @Description: 方便日志文件查询问题，
 *
 */
object LogConst {
    /**
     * The request line and its response line share the same request path, so the two can be
     * matched when a log file is searched.
     */
    const val DEVICE_BINDING_getBindingByDev = "查询已被别人绑定/uc/listBindingByDev ，iotId = "
    const val DEVICE_BINDING_getBindingByDev_onResponse = "uc/listBindingByDev ，数据 = "

    const val DEVICE_BINDING_askBind = "将设备绑定到用户名下：/awss/enrollee/user/bind,   iotId = "
    const val DEVICE_BINDING_askBind_onFailure = "/awss/enrollee/user/bind,  onFailure，提示： "
    const val DEVICE_BINDING_askBind_onResponse = "/awss/enrollee/user/bind,  onResponse，数据： "

    const val DEVICE_BINDING_checkToken = "检查设备是否配网/awss/token/check ,token:"
    const val DEVICE_BINDING_checkToken_onFailure = "/awss/token/check请求失败"
    const val DEVICE_BINDING_checkToken_onResponse = "/awss/token/check请求成功，数据："

    /**
     * The Wi-Fi text names one minute and the 4G text three minutes; these are plain strings and
     * hold no timer themselves.
     */
    const val DEVICE_BINDING_out_time = "配网失败------超过1分钟，阿里接口查找不到token上线"
    const val DEVICE_BINDING_4G_out_time = "4G配网失败------超过3分钟，阿里接口查找不到token上线"
    const val HOME_NO_BLE = "首页--不支持蓝牙配网"
    const val HOME_ADD_BLE_DENY = "首页--拒绝蓝牙权限"
    const val HOME_ADD_BLE = "首页--点击蓝牙配网"
    const val HOME_ADD_WIFI = "首页--点击Wifi配网"
    const val HOME_ADD_4g = "首页--点击4G配网"
    const val HOME_ADD_WIRED = "首页--点击有线配网"
    const val CHOOSE_WIFI_INfo = "选择WIFI----ssid"
    const val QRCODE_INfo = "二维码信息----ssid"
    const val HOME_BLE_DIALOG = "首页--发现蓝牙设备---弹窗"
    const val HOME_BLE_DIALOG_ALREADY = "首页--发现蓝牙设备，不再弹窗"
    const val HOME_BLE_DIALOG_CLOSE = "首页--蓝牙弹窗---关闭"
    const val HOME_BLE_DIALOG_CONNECT = "首页--蓝牙弹窗---连接"
    const val ADD_BLE_startBTScan = "添加摄像头--蓝牙---开始扫描"

    const val ADD_BLE_startBTScan_connect = "选中设备，开始连接"
    const val ADD_BLE_startBTScan_error = "添加摄像头--蓝牙---异常"
    const val ADD_BLE_found = "添加摄像头--蓝牙--发现设备"
    const val ADD_BLE_ConnectSuccess = "蓝牙--连接成功"
    const val ADD_BLE_connect = "--蓝牙---发起连接，准备写入数据："
    const val ADD_BLE_DisConnected = "蓝牙--断开连接"
    const val CHOOSE_WIFI_BLE_READ_DATA = "蓝牙开始读固件数据"
    const val CHOOSE_WIFI_BLE_write_Success = "蓝牙写入数据，是否成功"
    const val CHOOSE_WIFI_BLE_write = "准备蓝牙写入，数据="
    const val CHOOSE_WIFI_BLE_write_node = "蓝牙寻找写入节点"
    const val CHOOSE_WIFI_BLE_write_ERROR = "蓝牙开始写入特征数据，错误="
    const val CHOOSE_WIFI_BLE_write_Code = "蓝牙开始写入特征数据，code="

    /**
     * Both player error prefixes end in "= " so that the error code follows directly.
     */
    const val IPC_PLAY_LIVE_ERROR = "预览播放器出图失败，错误码PlayerError = "

    const val IPC_PLAY_BACK_ERROR = "getCardVideoList 回放播放器出图失败，错误码PlayerError = "
    const val IPC_PLAY_BACK_RESTART = "getCardVideoList 播放异常，重新拉流了 "
}
