// Stand-in for the vendor SDK's playback speeds (com.brirolin.core.media.source.impl.Speed).
package com.brirolin.core.media.source.impl;

public enum Speed {
    x1, x2, x4
}
