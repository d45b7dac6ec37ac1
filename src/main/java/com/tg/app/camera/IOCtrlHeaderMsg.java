package com.tg.app.camera;

import com.tg.appcommon.android.Packet;

/**
 * The header before an IO-control payload: type (2 bytes), payload size (2 bytes), four reserved.
 */
public class IOCtrlHeaderMsg {
    public static byte[] parseContent(int ioType, int size) {
        byte[] result = new byte[8];
        System.arraycopy(Packet.shortToByteArray_Little((short) ioType), 0, result, 0, 2);
        System.arraycopy(Packet.shortToByteArray_Little((short) size), 0, result, 2, 2);
        return result;
    }
}
