// Stand-in for the renamed vendor camera SDK (feedback bundle service): no registry serves it; a plain in-process stand-in.
package com.calverex.smart.feedback.api;

import android.content.Context;

public abstract class FeedbackService {
    public abstract void ApplyToUnbindDevice(Context context, String devId, String uuid, String devName);
}
