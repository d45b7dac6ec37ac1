/*
 * Puts the lowest byte first in both directions, so 0x01020304 is written as 04 03 02 01.
 */
package com.tg.appcommon.android;

/**
 * Little-endian conversions between numbers and the byte layouts of device commands.
 */
public final class Packet {
    private Packet() {
    }

    public static int byteArrayToInt_Little(byte[] b, int offset) {
        // Masking with 0xFF stops a negative byte from sign-extending over the higher bytes; four
        // bytes from offset must exist.
        return (b[offset] & 0xFF)
                | (b[offset + 1] & 0xFF) << 8
                | (b[offset + 2] & 0xFF) << 16
                | (b[offset + 3] & 0xFF) << 24;
    }

    public static short byteArrayToShort_Little(byte[] b, int offset) {
        return (short) ((b[offset] & 0xFF) | (b[offset + 1] & 0xFF) << 8);
    }

    public static byte[] intToByteArray_Little(int value) {
        return new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
    }

    public static byte[] shortToByteArray_Little(short value) {
        return new byte[]{(byte) value, (byte) (value >> 8)};
    }
}
