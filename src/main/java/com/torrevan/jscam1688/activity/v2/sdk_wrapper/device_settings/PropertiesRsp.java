/*
 * Maps a device property snapshot, parsed by Gson, into typed fields. DataDTO names each property
 * by its JSON key through @SerializedName, and every property is an object holding a value and a
 * long time. isSuccess gates use of data, returning true only for code 200 and otherwise showing
 * the localized message, or a fixed text, as a tip dialog. Most values are int; a few are double,
 * String or lists, as the small per-property classes encode.
 */
package com.torrevan.jscam1688.activity.v2.sdk_wrapper.device_settings;

import com.blankj.utilcode.util.ObjectUtils;
import com.google.gson.annotations.SerializedName;
import com.kongzue.dialogx.dialogs.TipDialog;

import java.util.List;

public class PropertiesRsp {

    public int code;
    public DataDTO data;
    public String id;
    public String localizedMsg;
    public String message;

    /**
     * The dialog is a side effect, so checking the same response twice shows it twice; data is not
     * inspected here and may still be null when code is 200.
     */
    public boolean isSuccess() {
        if (code == 200) {
            return true;
        }
        if (ObjectUtils.isEmpty(localizedMsg)) {
            TipDialog.show("出错啦");
        } else {
            TipDialog.show(localizedMsg);
        }

        return false;
    }

    public static class DataDTO {

        /**
         * Gson builds DataDTO through its no-argument constructor, so fields with an initializer
         * keep a BaseModeSwitchDTO holding value 0 and time 0 when the key is absent, whereas
         * fields without one, such as alarmNotifyPlan or micSwitch, stay null. For example, a
         * payload with only NightVision leaves speakerVolume.value readable as 0 but makes
         * micSwitch.value throw a NullPointerException. An explicit JSON null under a key replaces
         * even the default object.
         */
        @SerializedName("HumanDetectionBox")
        public BaseModeSwitchDTO humanDetectionBox = new BaseModeSwitchDTO();
        @SerializedName("AudioAlert")
        public BaseModeSwitchDTO audioAlert = new BaseModeSwitchDTO();
        @SerializedName("WhiteLightAlert")
        public BaseModeSwitchDTO whiteLightAlert = new BaseModeSwitchDTO();
        @SerializedName("NightVision")
        public BaseModeSwitchDTO nightVision = new BaseModeSwitchDTO();
        @SerializedName("AlarmNotifyPlan")
        public AlarmNotifyPlanDTO alarmNotifyPlan;
        @SerializedName("AlarmSwitch")
        public AlarmSwitchDTO alarmSwitch;//： 推送消息 报警开关
        @SerializedName("AlarmPromptSwitch")
        public AlarmPromptSwitchDTO alarmPromptSwitch;// 播报提示音 报警提示开关
        @SerializedName("AlarmFrequencyLevel")
        public AlarmFrequencyLevelDTO alarmFrequencyLevel;
        @SerializedName("DayNightMode")
        public DayNightModeDTO dayNightMode;
        @SerializedName("LightFrequency")
        public BaseModeSwitchDTO lightFrequency = new BaseModeSwitchDTO();
        @SerializedName("DaylightSavingTime")
        public BaseModeSwitchDTO daylightSavingTime = new BaseModeSwitchDTO();
        @SerializedName("StatusLightSwitch")
        public StatusLightSwitchDTO statusLightSwitch;
        @SerializedName("EncryptSwitch")
        public EncryptSwitchDTO encryptSwitch;
        @SerializedName("MicSwitch")
        public MicSwitchDTO micSwitch;
        @SerializedName("SpeakerSwitch")
        public SpeakerSwitchDTO speakerSwitch;
        @SerializedName("SpeakerVolume")
        public BaseModeSwitchDTO speakerVolume = new BaseModeSwitchDTO();
        @SerializedName("MicrophoneVolume")
        public BaseModeSwitchDTO microphoneVolume = new BaseModeSwitchDTO();
        @SerializedName("VoiceIntercomType")
        public VoiceIntercomTypeDTO voiceIntercomType;
        @SerializedName("ImageFlipState")
        public ImageFlipStateDTO imageFlipState;
        @SerializedName("StreamVideoQuality")
        public StreamVideoQualityDTO streamVideoQuality;
        @SerializedName("SubStreamVideoQuality")
        public SubStreamVideoQualityDTO subStreamVideoQuality;
        /**
         * The cruise point list is kept as the raw string Gson reads, not as structured points; a
         * JSON array or object under this key would fail parsing.
         */
        @SerializedName("CruisePointList")
        public BaseJsonDTO cruisePointList = new BaseJsonDTO();
        @SerializedName("CruiseMode")
        public CruiseModeDTO cruiseMode;
        @SerializedName("CruiseTimeMode")
        public CruiseTimeModeDTO cruiseTimeMode;
        @SerializedName("CruiseSwitch")
        public CruiseSwitchDTO cruiseSwitch;
        @SerializedName("IpcVersion")
        public IpcVersionDTO ipcVersion;
        @SerializedName("StorageRecordMode")
        public StorageRecordModeDTO storageRecordMode;
        @SerializedName("MotionDetectSensitivity")
        public MotionDetectSensitivityDTO motionDetectSensitivity;
        @SerializedName("PreRecordSupport")
        public PreRecordSupportDTO preRecordSupport;
        @SerializedName("AutoTrackSwitch")
        public AutoTrackSwitchDTO autoTrackSwitch;
        @SerializedName("VoiceDetectionSensitivity")
        public VoiceDetectionSensitivityDTO voiceDetectionSensitivity;
        /**
         * Start and end of the custom cruise window arrive as two separate int properties, so
         * either can be null while the other is set.
         */
        @SerializedName("CruiseCustomTimeSecondEndOfDay")
        public CruiseCustomTimeSecondEndOfDayDTO cruiseCustomTimeSecondEndOfDay;
        @SerializedName("CruiseCustomTimeSecondStartOfDay")
        public CruiseCustomTimeSecondStartOfDayDTO cruiseCustomTimeSecondStartOfDay;
        @SerializedName("CallType")
        public BaseModeSwitchDTO callType = new BaseModeSwitchDTO();
        @SerializedName("DirectUploadSupport")
        public DirectUploadSupportDTO directUploadSupport;
        @SerializedName("StorageStatus")
        public StorageStatusDTO storageStatus;
        @SerializedName("StorageTotalCapacity")
        public StorageTotalCapacityDTO storageTotalCapacity;
        @SerializedName("StorageRemainCapacity")
        public StorageRemainCapacityDTO storageRemainCapacity;
        @SerializedName("EncryptTypeList")
        public EncryptTypeListDTO encryptTypeList;
        @SerializedName("LightModeSwitch")
        public LightModeSwitchDTO lightModeSwitch;
        @SerializedName("DeviceTimeZone")
        public DeviceTimeZoneDTO deviceTimeZone;
        /**
         * timeZoneUTC defaults to a zero-valued object while deviceTimeZone above stays null when
         * absent, so the two must be read differently.
         */
        @SerializedName("TimeZoneUTC")
        public BaseModeSwitchDTO timeZoneUTC = new BaseModeSwitchDTO();
        @SerializedName("IccId")
        public IccIdDTO iccId;

        /**
         * Shared shape for simple int properties; because the defaults are also instances of it,
         * value 0 with time 0 is what a missing key looks like, indistinguishable from a device
         * that reported 0 with time 0.
         */
        public static class BaseModeSwitchDTO {

            /**
             * Being an int, value makes Gson reject a fractional JSON number such as 1.5 with a
             * parse error.
             */
            public int value;
            public long time;
        }

        /**
         * Same pairing with a String value, used only by cruisePointList.
         */
        public static class BaseJsonDTO {

            public String value;
            public long time;

        }


        /**
         * IccIdDTO and IpcVersionDTO also carry String values; most of the remaining per-property
         * classes mirror BaseModeSwitchDTO field for field but are distinct types, so one cannot
         * be assigned to a field of another.
         */
        public static class IccIdDTO {

            public String value;
            public long time;
        }

        public static class CruiseCustomTimeSecondEndOfDayDTO {

            public int value;
            public long time;
        }

        public static class CruiseCustomTimeSecondStartOfDayDTO {

            public int value;
            public long time;
        }

        public static class CruiseModeDTO {

            public int value;
            public long time;
        }

        public static class CruiseTimeModeDTO {

            public int value;
            public long time;
        }

        public static class CruiseSwitchDTO {

            public int value;
            public long time;
        }

        /**
         * Capacities are doubles, so fractional amounts from the JSON are kept; integral JSON
         * numbers are accepted here as well.
         */
        public static class StorageRemainCapacityDTO {

            public double value;
            public long time;
        }

        public static class DirectUploadSupportDTO {

            public int value;
            public long time;
        }

        public static class ImageFlipStateDTO {

            public int value;
            public long time;
        }

        public static class MotionDetectSensitivityDTO {

            public int value;
            public long time;
        }

        public static class StreamVideoQualityDTO {

            public int value;
            public long time;
        }

        public static class VoiceDetectionSensitivityDTO {

            public int value;
            public long time;
        }

        public static class AlarmSwitchDTO {
            public int value;
            public long time;
        }

        /**
         * The list is unparameterized, so Gson fills it with its generic forms: JSON objects
         * become maps, numbers become Double and strings stay strings.
         */
        public static class AlarmNotifyPlanDTO {
            public List<?> value;
            public long time;
        }

        public static class SpeakerSwitchDTO {
            public int value;
            public long time;
        }

        public static class VoiceIntercomTypeDTO {
            public int value;
            public long time;
        }

        /**
         * Encryption types arrive as an integer list; an absent value field leaves it null.
         */
        public static class EncryptTypeListDTO {
            public List<Integer> value;
            public long time;
        }

        public static class MicSwitchDTO {
            public int value;
            public long time;
        }

        public static class AlarmPromptSwitchDTO {
            public int value;
            public long time;
        }

        public static class IpcVersionDTO {
            public String value;
            public long time;
        }

        public static class AlarmFrequencyLevelDTO {
            public int value;
            public long time;
        }

        public static class DayNightModeDTO {
            public int value;
            public long time;
        }

        public static class SubStreamVideoQualityDTO {
            public int value;
            public long time;
        }

        public static class DeviceTimeZoneDTO {
            public int value;
            public long time;
        }

        public static class StorageTotalCapacityDTO {
            public double value;
            public long time;
        }

        public static class StorageStatusDTO {
            public int value;
            public long time;
        }

        public static class StorageRecordModeDTO {
            public int value;
            public long time;
        }

        public static class PreRecordSupportDTO {
            public int value;
            public long time;
        }

        public static class AutoTrackSwitchDTO {
            public int value;
            public long time;
        }

        public static class EncryptSwitchDTO {
            public int value;
            public long time;
        }

        public static class LightModeSwitchDTO {
            public int value;
            public long time;
        }

        public static class StatusLightSwitchDTO {

            public int value;
            public long time;
        }
    }
}
