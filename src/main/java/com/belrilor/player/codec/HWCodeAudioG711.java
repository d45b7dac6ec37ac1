/*
 * Exposes native G.711 encode and decode routines for the u and a variants through one shared
 * instance. The static block loads the g711 library when the class initializes, before any native
 * call can run. Each public method forwards its input array, output array and length to the
 * matching native method and returns its int result unchanged.
 */
package com.belrilor.player.codec;

public class HWCodeAudioG711 {
    private static HWCodeAudioG711 mHWCodeAudioG711;

    static {
        System.loadLibrary("g711");
    }

    public static HWCodeAudioG711 GetInstance() {
        // Created on the first call and reused after that.
        if (mHWCodeAudioG711 == null) {
            mHWCodeAudioG711 = new HWCodeAudioG711();
        }
        return mHWCodeAudioG711;
    }

    /**
     * Synchronized on the instance, so calls through the shared instance run one at a time.
     */
    public synchronized int g711u_Encode(byte[] dataIn, byte[] dataOut, int len) {
        return g711uEncode(dataIn, dataOut, len);
    }

    public synchronized int g711u_Decode(byte[] dataIn, byte[] dataOut, int len) {
        return g711uDecode(dataIn, dataOut, len);
    }

    public synchronized int g711a_Encode(byte[] dataIn, byte[] dataOut, int len) {
        return g711aEncode(dataIn, dataOut, len);
    }

    public synchronized int g711a_Decode(byte[] dataIn, byte[] dataOut, int len) {
        return g711aDecode(dataIn, dataOut, len);
    }

    private native int g711aDecode(byte[] dataIn, byte[] dataOut, int len);

    private native int g711aEncode(byte[] dataIn, byte[] dataOut, int len);

    private native int g711uDecode(byte[] dataIn, byte[] dataOut, int len);

    private native int g711uEncode(byte[] dataIn, byte[] dataOut, int len);
}
