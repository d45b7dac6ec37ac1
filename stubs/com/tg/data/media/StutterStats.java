// Stand-in for the vendor media layer's stutter statistics of one playback (com.tg.data.media); the app only
// carries it in StutterTestRecord and reads none of its members.
package com.tg.data.media;

public final class StutterStats {
}
