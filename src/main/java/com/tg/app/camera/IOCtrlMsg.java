/*
 * Immutable once built; a null payload becomes an empty array, so ioCtrlBufSize is then 0. The
 * passed array is stored without a copy.
 */
package com.tg.app.camera;

/**
 * One IO-control message: its type and payload.
 */
public class IOCtrlMsg {
    public final int ioType;
    public final byte[] ioCtrlBuf;
    public final int ioCtrlBufSize;

    public IOCtrlMsg(int ioType, byte[] ioCtrlBuf) {
        this.ioType = ioType;
        this.ioCtrlBuf = ioCtrlBuf == null ? new byte[0] : ioCtrlBuf;
        this.ioCtrlBufSize = this.ioCtrlBuf.length;
    }
}
