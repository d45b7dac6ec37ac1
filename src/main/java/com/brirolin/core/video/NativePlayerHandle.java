/*
 * Holds a native player pointer behind synchronized accessors; detachForRelease hands the value
 * out once and leaves zero, marking it released.
 */
package com.brirolin.core.video;

final class NativePlayerHandle {

    private long handle;

    NativePlayerHandle(long handle) {
        this.handle = handle;
    }

    synchronized void set(long handle) {
        this.handle = handle;
    }

    synchronized long current() {
        return handle;
    }

    synchronized long detachForRelease() {
        long value = handle;
        handle = 0L;
        return value;
    }
}
