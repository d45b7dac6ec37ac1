// Stand-in for the player library's H.264 frame helper (com.belrilor.player.data.HWFrameDataUtil): the decoder only
// holds a reference of this type.
package com.belrilor.player.data;

public class HWFrameDataUtil {
}
