/*
 * Keeps a per-subType map of whether a key frame has been seen.
 */
package com.tg.app.camera;

import java.util.HashMap;

public final class KeyFrameTracker {

    public final HashMap keyFrameFlags = new HashMap();

}
