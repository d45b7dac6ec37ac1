package com.brirolin.core.media.source.impl.cloud;

import com.tg.appcommon.android.TGLog;

/**
 *  Source Identity Append Tool
 */
public final class CloudDeviceLogger {
    /**
     *  Appends the cloud source's device id and the message, then logs the result under the given tag
     */
    public static void logDeviceId(CloudStorageMediaSource source, StringBuilder sb, String msg, String tag) {
        sb = sb.append(source.getDeviceId());
        sb = sb.append(msg);
        TGLog.i(tag, sb.toString());
    }
}
