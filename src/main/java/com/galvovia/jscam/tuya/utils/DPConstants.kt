/*
 * Holds the string keys used to read and write camera data points (DPs): numeric-string DP ids
 * such as PTZ_CONTROL, schema type names, and the value codes that particular DPs take, such as
 * PTZ directions or SD card states. Two Long durations sit beside them. Ids and values are plain
 * strings, so the same text means different things depending on the DP it is paired with; "1", for
 * example, is SD_NORMAL, RECORD_MODE_EVENT and ANTI_FLICKER_50.
 */
package com.galvovia.jscam.tuya.utils

/**
 * Every member is a const val in the companion object, so it is used as DPConstants.NAME and
 * inlined at each use site, and a changed value only takes effect in recompiled callers.
 */
class DPConstants {
    companion object {
        /**
         * Long durations kept beside the DP ids; nothing in this class ties them to a unit.
         */
        const val SHOW_OPT_TIME = 5000L
        const val TIMEOUT_DELAY_TIME = 8000L
        // RAW数据
        const val SCHEMA_TYPE_RAW = "raw"
        // 布尔型
        const val SCHEMA_TYPE_BOOL = "bool"
        // 数值型
        const val SCHEMA_TYPE_VALUE = "value"
        // 枚举型
        const val SCHEMA_TYPE_ENUM = "enum"
        // 字符串型
        const val SCHEMA_TYPE_STRING = "string"


        // ==========DP信息==========

        // 设备分辨率挡位
        const val LIVE_RESOLUTIONS = "live_resolutions"

        /**
         * DP ids are decimal strings, not Ints, so they must be compared as strings; "12" and
         * "012" are different keys.
         */
        const val IPC_WIFI_SSID = "12"
        const val STATUS_INDICATOR = "101"

        /** 翻转模式 */
        const val BASIC_FLIP = "103"

        /** 水印的开关 */
        const val TIME_WATERMARK = "104"

        /** 隐私模式 */
        const val PRIVACY_MODE = "105"

        /** 摄像头监测图像幅度
         * value对应监测图像幅度的3个门限值:0:低灵敏度1:中灵敏度2:高灵敏度
         */
        const val MOTION_SENSITIVITY = "106"

        const val WDR_MODE = "107"

        /** 夜视 */
        const val NIGHTVISION = "108"

        /** 存储方式*/
        const val SD_STORAGE = "109"

        /** 获取设备SD卡的状态 */
        const val SD_STATUS = "110"

        /** 格式化SD卡 */
        const val SD_FORMAT = "111"

        /** 卸载SD卡 */
        const val SD_UMOUNT = "112"

        /** 侦测时是否录制视频 */
        const val MOTION_RECORD = "113"

        /** 侦测时是否进行拍照 */
        const val MOVEMENT_DETECT_PIC = "115"

        /** 停止云台操作 */
        const val PTZ_STOP = "116"

        /** SD卡的格式化状态 */
        const val SD_FORMAT_STATE = "117"

        const val EVENT_LINKAGE = "127"


        const val BASIC_DEVICE_VOLUME = "160"
        const val CRUISE_MODE = "175"

        const val IPC_4G_VIEWTIME = "245"

        // 夜视模式
        const val NIGHTVISION_MODE = "124"

        // 亮度
        const val FLOODLIGHT_LIGHTNESS = "158"

        const val RECORD_MODE = "151"

        // ==========设备状态信息==========

        const val NO_SD_CARD = "5"
        /**
         * SD card state codes, which run 1 to 5 together with NO_SD_CARD above. They share their
         * text with codes of other DPs.
         */
        const val SD_NORMAL = "1"
        const val SD_ABNORMAL = "2"
        const val SD_NO_SPACE = "3"
        const val SD_FORMATTING = "4"
        /**
         * A DP id grouped with the state codes; "149" is an id, not an SD state.
         */
        const val WIRELESS_AWAKE = "149"

        /**
         * These night-vision values are words, unlike the numeric NIGHTVISION_ON, OFF and AUTO
         * codes below.
         */
        const val DUAL_LIGHT_NIGHTVISION_CLOSE = "color_mode"
        const val DUAL_LIGHT_NIGHTVISION_INFRARED = "ir_mode"
        const val DUAL_LIGHT_NIGHTVISION_SMART = "auto"


        // 开启录像计划
        const val RECORD_SWITCH = "150"

        const val RECORD_LOOP = "121"

        const val AUTO_SIREN = "120"
        /**
         * Recording mode codes: "2" is continuous and "1" is event.
         */
        const val RECORD_MODE_CTNS = "2"
        const val RECORD_MODE_EVENT = "1"

        // 自定义报警铃声
        const val SIREN_SOUND = "125"
        /**
         * The order runs backwards: AUTO is "0", OFF is "1" and ON is "2", so OFF is not "0".
         */
        const val NIGHTVISION_ON = "2"
        const val NIGHTVISION_OFF = "1"
        const val NIGHTVISION_AUTO = "0"
        const val WIRELESS_ELECTRICITY = "145"
        const val WIRELESS_POWERMODE = "146"
        const val ONVIF_SWITCH = "234"

        // 电池锁
        const val WIRELESS_BATTERYLOCK = "153"

        const val WIRELESS_LOWPOWER = "147"
        const val ACCESSORY_LOCK = "148"
        // 报警消息信息
        const val BATTERY_REPORT_CAP = "126"
        const val INITIATIVE_MESSAGE = "212"

        // 检测侦测
        const val ALARM_MESSAGE = "185"


        // 抗闪烁
        const val ANTI_FLICKER_50 = "1" //50Hz
        const val ANTI_FLICKER_60 = "2" //60Hz
        /**
         * Turning anti-flicker off is "0"; the two mains frequencies take "1" and "2".
         */
        const val ANTI_FLICKER_CLOSE = "0"


        /**
         * Motion sensitivity starts at "0", while the PIR_SENSITIVITY comment below counts from 1.
         * The two scales are offset by one: low is "0" here and "1" there.
         */
        const val MOTION_SENSITIVITY_LOW = "0"
        const val MOTION_SENSITIVITY_MID = "1"
        const val MOTION_SENSITIVITY_HIGH = "2"
        const val SOUND_SENSITIVITY_LOW = "0"
        const val SOUND_SENSITIVITY_HIGH = "1"
        /**
         * PIR_SWITCH codes run from "0" to "4". Off and on each have their own code, apart from
         * the three levels 1 to 3.
         */
        const val PIR_SWITCH_OFF = "0"
        const val PIR_SWITCH_LOW = "1"
        const val PIR_SWITCH_MID = "2"
        const val PIR_SWITCH_HIGH = "3"
        const val PIR_SWITCH_ON = "4"

        /**
         * Cruise mode values: "0" is full and "1" is memory.
         */
        const val CRUISE_MODE_FULL = "0"
        const val CRUISE_MODE_MEMORY = "1"
        /**
         * The cruise ids are not declared in numeric order, so look an id up by name rather than
         * by position.
         */
        const val CRUISE_STATUS = "179"

        const val CRUISE_TIME = "177"

        const val CRUISE_TIME_MODE = "176"

        const val CRUISE_TIME_MODE_ALLDAY = "0"
        const val CRUISE_TIME_MODE_SCHEDULE = "1"
        const val CRUISE_SCHEDULE = "242"
        const val CRUISE_STAY_TIME = "243"
        const val CRUISE_SWITCH = "174"

        const val ZOOM_CONTROL = "163"
        const val ZOOM_STOP = "164"
        const val MEMORY_POINT_SET = "178"
        const val WORK_MODE_SAVE = "0"
        const val WORK_MODE_CONTINUE = "1"


        /** 云台操作，参考 [PTZ_LEFT]、[PTZ_RIGHT]、[PTZ_UP]、[PTZ_DOWN] */
        const val PTZ_CONTROL = "119"
        /**
         * Direction codes go clockwise from up in steps of 2: 0 up, 2 right, 4 down, 6 left. No
         * odd codes are defined. CameraPTZHelper publishes these for view gestures.
         */
        const val PTZ_UP = "0"
        const val PTZ_RIGHT = "2"
        const val PTZ_DOWN = "4"
        const val PTZ_LEFT = "6"
        const val PTZ_CALIBRATION = "132"

        const val FLIP_ANGLE = "232"
        /**
         * Rotation values are words, each naming a quarter-turn angle.
         */
        const val FLIP_ANGLE_90 = "flip_rotate_90"
        const val FLIP_ANGLE_180 = "flip_rotate_180"
        const val FLIP_ANGLE_270 = "flip_rotate_270"

        /** 摄像头镜头翻转模式 */
        const val FLIP_MODE = "102"

        /** 摄像头监测图像幅度
         * value对应监测图像幅度的3个门限值:1:低灵敏度2:中灵敏度3:高灵敏度
         */
        const val PIR_SENSITIVITY = "184"
        const val PIR_SWITCH = "152"

        const val MOTION_INTERVAL = "133"
        const val MOTION_SWITCH = "134"
        const val MOTION_TIMER_SWITCH = "135"
        const val DOORBELL_ACTIVE = "136"
        const val FLOODLIGHT_SWITCH = "138"
        const val DECIBEL_SWITCH = "139"
        const val DECIBEL_SENSITIVITY = "140"
        const val DECIBEL_UPLOAD = "141"
        const val SIREN_SWITCH = "159"
        const val MOTION_TRACKING = "161"
        const val DEVICE_RESTART = "162"
        const val CRY_DETECTION_SWITCH = "167"
        const val MOTION_AREA_SWITCH = "168"
        const val MOTION_AREA = "169"
        const val HUMANOID_FILTER = "170"

        // 环境亮度
        const val FLIGHT_BRIGHT_MODE = "171"
        const val FLIGHT_WARN_SWITCH = "172"
        const val FLIGHT_WARN_TIME = "173"
        const val BASIC_SHIMMER = "180"
        const val FLIGHT_PIR_A = "181"
        const val FLIGHT_PIR_B = "182"
        const val FLIGHT_PIR_C = "183"
        const val AI_FR_SWITCH = "186"
        const val PET_DETECTION = "187"
        const val BASIC_ANTI_FLICKER = "188"

        const val IPC_WORK_MODE = "189"
        const val IPC_PRESET_ACTION = "190"
        const val IPC_CONTRAST = "192"
        const val IPC_BRIGHT = "193"
        const val IPC_SHARP = "123"
        const val IPC_SIREN_DURATION = "194"
        const val IPC_SIREN_VOLUME = "195"
        const val IPC_MUTE_RECORD = "197"
        const val IPC_OBJECT_OUTLINE = "198"
        const val IPC_PRESET_SET = "199"
        const val IPC_AP_MODE = "231"
        const val IPC_AP_SWITCH = "232"
        const val IPC_AP_SYNC_TIME = "233"
        const val ONVIF_IP_ADDR = "235"
        const val ONVIF_PW_CHANGED = "236"
        const val ONVIF_CHANGE_PWD = "237"
        const val IPC_SHOW_MAC = "238"
        const val IPC_MOVEMENT_DETECT = "239"
        const val ONVIF_IPTYPE_CONFIG = "240"
        /**
         * Declared right after ONVIF_IPTYPE_CONFIG: "0" is dynamic and "1" is static.
         */
        const val ONVIF_DYNAMIC = "0"
        const val ONVIF_STATIC = "1"
        const val IPC_RES_CHANGE = "241"
        const val IPC_CELLULAR_SIGNAL = "244"
        // 联动管理
        const val GUN_BALL_LINKAGE = "248"
        const val IPC_AUDIBLE_ALARM = "253"
    }
}
