// Stand-in for the vendor SDK's audio routing modes (com.brirolin.core.media.render.AudioMode).
package com.brirolin.core.media.render;

public enum AudioMode {
    MODE_NORMAL, MODE_IN_COMMUNICATION
}
