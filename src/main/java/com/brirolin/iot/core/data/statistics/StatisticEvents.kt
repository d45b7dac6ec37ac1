/*
 * Holds the fixed string keys used when reporting statistics: GROUP_ constants name the category
 * an entry belongs to, and EVENT_ constants are readable Chinese labels that name the event
 * itself. All of them are compile-time constants except two lists, which gather event labels into
 * sets for playback startup and for stream statistics. Matching is by string value, so constants
 * that share a value, such as the two media player groups, cannot be told apart by whoever
 * receives them.
 */
package com.brirolin.iot.core.data.statistics

object StatisticEvents {
    /**
     * Lifecycle group; GROUP_BASIC_2 below has a different value, so the two are separate
     * categories and cannot be swapped.
     */
    const val GROUP_BASIC = "client_lifecycle"
    const val GROUP_BASIC_2 = "client_basic"
    const val GROUP_CONNECTION = "client_device_connect"
    const val GROUP_DATASOURCE_CONTROL = "client_media_control"

    /**
     * 播放
     */
    const val GROUP_MEDIA_PLAYER = "client_media_player"

    /**
     * 可视化播放
     */
    const val GROUP_CLIENT_MEDIA_PLAYER = "client_media_player"

    /**
     * 数据源监控
     */
    const val GROUP_DATASOURCE_MONITOR = "client_media_monitor"

    /**
     * 绑定
     */
    const val GROUP_BINDING = "client_device_binding"

    /**
     * 指令
     */
    const val GROUP_COMMAND = "client_command"
    /**
     * Talkback group; its value uses the word talkback rather than intercom, so log searches must
     * use the value.
     */
    const val GROUP_INTERCOM = "client_talkback"
    /**
     * Unlike every other group value here, this one starts with group_ rather than client_.
     */
    const val GROUP_MESSAGE_CODE = "group_message_code"

    /**
     * 页面状态切换
     */
    const val EVENT_PAGE_STATE = "页面状态切换"

    /**
     * 库初始化
     */
    const val EVENT_SDK_INITIATED = "库完成初始化"

    /**
     * Marks the call that starts initialisation, while EVENT_SDK_INITIATED marks completion, so
     * together the pair brackets initialisation.
     */
    const val EVENT_SDK_INITIATE_START = "调用库初始化"

    /**
     * HTTP API请求
     */
    const val EVENT_HTTP_API_REQUEST = "请求平台接口"

    /**
     * 设备连接状态更新
     */
    const val EVENT_CONNECTION_STATUS_UPDATE = "连接状态更新"

    /**
     * 设备连接细节
     */
    const val EVENT_CONNECTION_STATUS_INTERNAL_UPDATE = "设备连接细节"

    /**
     * 查询连接信息
     */
    const val EVENT_DEVICE_CONNECT_INFO = "查询连接信息"

    /**
     * 获取绑定令牌
     */
    const val EVENT_GOT_BINDING_TOKEN = "获取绑定令牌"

    /**
     * 设备连接成功建立
     */
    const val EVENT_CONNECTION_STATUS_SUCCESS = "连接成功建立"

    /**
     * 设备绑定失败
     */
    const val EVENT_DEVICE_BIND_FAILED = "设备绑定失败"

    /**
     * 发送设备密码
     */
    const val EVENT_DEVICE_PASSWORD_SENT = "发送设备密码"

    /**
     * 设备密码响应
     */
    const val EVENT_DEVICE_PASSWORD_CHECK_RESULT = "设备密码响应"

    /**
     * 启动实时流
     */
    const val EVENT_START_LIVE_STREAM = "启动实时传输"

    /**
     * 停止实时流
     */
    const val EVENT_STOP_LIVE_STREAM = "停止实时传输"

    /**
     * 设备连接开始
     */
    const val EVENT_DEVICE_CONNECT = "开始连接设备"

    /**
     * 触发断开设备
     */
    const val EVENT_DEVICE_DISCONNECT = "触发断开连接"

    /**
     * 调用卡片回放
     */
    const val EVENT_START_CARD_PLAYBACK_STREAM = "开始本地回放"

    /**
     * 停止卡片回放
     */
    const val EVENT_STOP_CARD_PLAYBACK_STREAM = "停止本地回放"

    /**
     * Paired with EVENT_END_AUDIO_INTERCOM below to bracket one talkback session.
     */
    const val EVENT_START_AUDIO_INTERCOM = "开始语音对讲"

    const val EVENT_END_AUDIO_INTERCOM = "结束语音对讲"

    /**
     * 远程唤醒超时
     */
    const val EVENT_LOW_POWER_REMOTE_WAKEUP_TIMEOUT = "远程唤醒超时"

    /**
     * 远程唤醒结果
     */
    const val EVENT_LOW_POWER_REMOTE_WAKEUP_RESULT = "远程唤醒成功"

    /**
     * 触发远程唤醒
     */
    const val EVENT_LOW_POWER_TRIGGER_REMOTE_WAKEUP = "发送唤醒请求"

    /**
     * 查询本地回放列表
     */
    const val EVENT_QUERY_LOCAL_REPLAY_LIST = "本地回放列表"

    /**
     * 云录播放-Seek
     */
    const val EVENT_SEEK_CLOUD_STREAM = "云端录像跳转"

    /**
     * 云录播放-下载失败
     */
    const val EVENT_CLOUD_RECORD_DOWNLOAD_FAILED = "云录下载失败"

    /**
     * 收到视频首帧
     */
    const val EVENT_VIDEO_FIRST_FRAME_RECEIVED = "收到首帧视频"

    /**
     * 收到音频首帧
     */
    const val EVENT_AUDIO_FIRST_FRAME_RECEIVED = "收到首帧音频"

    /**
     * 视频丢帧
     */
    const val EVENT_VIDEO_FRAME_SEQ_ERROR = "视频发生丢帧"

    /**
     * 视频解码开始
     */
    const val EVENT_VIDEO_RENDER_START = "视频解码开始"

    /**
     * Distinct from EVENT_VIDEO_FIRST_FRAME_RECEIVED (data arrived) and EVENT_VIDEO_RENDER_START
     * (decoding begun). All three appear in playKeyEvents, so startup can be followed from first
     * data to first visible picture.
     */
    const val EVENT_VIDEO_RENDER_INITIAL_FRAME = "首帧画面出现"

    /**
     * 视频时间异常
     */
    const val EVENT_VIDEO_FRAME_INTERVAL_ERROR = "视频时间异常"

    /**
     * 发生视频缓冲
     */
    const val EVENT_BUFFER_OCCURED = "发生视频缓冲"

    /**
     * 切换视频码流
     */
    const val EVENT_SWITCH_RESOLUTION = "设置视频码流"

    /**
     * 设备连接数据线程
     */
    const val EVENT_CONNECTION_DATA_THREAD = "数据线程状态"

    /**
     * 媒体连接失败
     */
    const val EVENT_MEDIA_CONNECTION_STATUS_FAILED = "连接失败"

    /**
     * 设备指令发送
     */
    const val EVENT_COMMAND_SENT = "设备指令发送"

    /**
     * 收到时间帧
     */
    const val EVENT_PLAYBACK_UTC_FRAME = "收到了时间帧"

    /**
     * 视频关键帧间隔
     */
    const val EVENT_VIDEO_KEY_FRAME_INTERVAL = "关键帧的间隔"

    /**
     * 设备回复
     */
    const val EVENT_REPLY_RECEIVED = "设备指令响应"

    /**
     * 视频帧率
     */
    const val EVENT_AVERAGE_VIDEO_FRAME_RATE = "视频数据统计"

    /**
     * 音频帧率
     */
    const val EVENT_AVERAGE_AUDIO_FRAME_RATE = "音频数据统计"

    /**
     * 设备丢帧
     */
    const val EVENT_MEDIA_DEVICE_FRAME_DROPS = "设备丢帧"

    /**
     * 开始扫描AP
     */
    const val EVENT_AP_SCAN_START = "开始扫描AP"

    /**
     * AP扫描状态
     */
    const val EVENT_AP_SCAN_STATE = "AP扫描状态"

    /**
     * 开始扫描蓝牙
     */
    const val EVENT_BLE_SCAN_START = "开始扫描蓝牙"

    /**
     * 蓝牙扫描状态
     */
    const val EVENT_BLE_SCAN_STATE = "蓝牙扫描状态"

    /**
     * 发送消息控制命令失败
     */
    const val EVENT_COMMAND_SENT_FAILED = "指令发送异常"

    /**
     * 消息状态码
     */
    const val EVENT_MESSAGE_CODE = "消息状态码"

    /**
     * APP出图统计
     */
    const val EVENT_MEDIA_STATISTICS = "APP出图统计"
    /**
     * Stutter snapshot label, reported apart from the overall EVENT_MEDIA_STATISTICS figures
     * above.
     */
    const val EVENT_MEDIA_RENDER_STUTTER_SNAPSHOT = "播放卡顿统计"

    /**
     * Ordered list of thirteen event labels covering connect start, connection info, low-power
     * wakeup request, result and timeout, password send and check, connection updates, live-stream
     * start and the three first-frame stages. It holds the string values, so a membership check
     * compares a logged label by equality, and a list lookup is linear in its length.
     */
    val playKeyEvents = listOf(
        EVENT_DEVICE_CONNECT,
        EVENT_DEVICE_CONNECT_INFO,
        EVENT_LOW_POWER_TRIGGER_REMOTE_WAKEUP,
        EVENT_LOW_POWER_REMOTE_WAKEUP_RESULT,
        EVENT_LOW_POWER_REMOTE_WAKEUP_TIMEOUT,
        EVENT_DEVICE_PASSWORD_SENT,
        EVENT_DEVICE_PASSWORD_CHECK_RESULT,
        EVENT_CONNECTION_STATUS_UPDATE,
        EVENT_CONNECTION_STATUS_SUCCESS,
        EVENT_START_LIVE_STREAM,
        EVENT_VIDEO_FIRST_FRAME_RECEIVED,
        EVENT_VIDEO_RENDER_START,
        EVENT_VIDEO_RENDER_INITIAL_FRAME
    )
    /**
     * Holds only the averaged video and audio frame-rate labels. Their values read as video and
     * audio data statistics, so matching must use these constants rather than guessing from the
     * names.
     */
    val statsKeyEvents = listOf(
        EVENT_AVERAGE_VIDEO_FRAME_RATE,
        EVENT_AVERAGE_AUDIO_FRAME_RATE,
    )
}
