package com.brirolin.core.media.source.impl.cloud;

/**
 *  Source Identity Append Tool
 */
public final class CloudDeviceIdAppender {
    /**
     *  Appends the cloud source's device id, then the message
     */
    public static StringBuilder appendDeviceId(CloudStorageMediaSource source, StringBuilder sb, String msg) {
        sb = sb.append(source.getDeviceId());
        return sb.append(msg);
    }
}
