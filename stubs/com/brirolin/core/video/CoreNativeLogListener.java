// Stand-in for the vendor video core's native log listener (com.brirolin.core.video), which TGPlayer hands to its
// native library; no Java caller uses a member of it.
package com.brirolin.core.video;

public interface CoreNativeLogListener {
}
