package com.brirolin.core.media.source.impl.live;

/**
 *  Source Identity Append Tool
 */
public final class LiveIdentityAppender {
    /**
     *  Appends the live source's instance identity, then the message
     */
    public static StringBuilder appendIdentity(DeviceLiveMediaSource source, StringBuilder sb, String msg) {
        sb = sb.append(source.getInstanceIdentity());
        return sb.append(msg);
    }
}
