package com.brirolin.core.media.source.impl.cloud;

/**
 *  Source Identity Append Tool
 */
public final class CloudIdentityAppenderB {
    /**
     *  Appends the cloud source's instance identity, then the message
     */
    public static StringBuilder appendIdentity(CloudStorageMediaSource source, StringBuilder sb, String msg) {
        sb = sb.append(source.getInstanceIdentity());
        return sb.append(msg);
    }
}
