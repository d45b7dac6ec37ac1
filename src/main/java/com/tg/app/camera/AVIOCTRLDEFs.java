package com.tg.app.camera;

import com.tg.appcommon.android.Packet;

/**
 * Request layouts of the device IO-control commands the app sends, little-endian.
 */
public class AVIOCTRLDEFs {

    /** Device information request: four reserved bytes. */
    public static class SMsgAVIoctrlDeviceInfoReq {
        public static byte[] parseContent() {
            return new byte[4];
        }
    }

    /** Format request: the storage index, then four reserved bytes. */
    public static class SMsgAVIoctrlFormatExtStorageReq {
        public static byte[] parseContent(int storage) {
            byte[] result = new byte[8];
            System.arraycopy(Packet.intToByteArray_Little(storage), 0, result, 0, 4);
            return result;
        }
    }

    /** PTZ command: control, speed, point, limit, aux, channel and two reserved bytes. */
    public static class SMsgAVIoctrlPtzCmd {
        public static byte[] parseContent(byte control, byte speed, byte point, byte limit, byte aux, byte channel) {
            return new byte[]{control, speed, point, limit, aux, channel, 0, 0};
        }
    }

    /** Absolute PTZ position: pan, tilt and zoom as floats (-1 keeps one), the channel and flags. */
    public static class Tcis_SetPtzPosReq {
        public static byte[] parseContent(float pan, float tilt, float zoom, int channel, int flags) {
            byte[] result = new byte[20];
            System.arraycopy(Packet.intToByteArray_Little(Float.floatToIntBits(pan)), 0, result, 0, 4);
            System.arraycopy(Packet.intToByteArray_Little(Float.floatToIntBits(tilt)), 0, result, 4, 4);
            System.arraycopy(Packet.intToByteArray_Little(Float.floatToIntBits(zoom)), 0, result, 8, 4);
            System.arraycopy(Packet.intToByteArray_Little(channel), 0, result, 12, 4);
            System.arraycopy(Packet.intToByteArray_Little(flags), 0, result, 16, 4);
            return result;
        }
    }
}
