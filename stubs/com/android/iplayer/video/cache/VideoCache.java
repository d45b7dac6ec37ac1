package com.android.iplayer.video.cache;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for iPlayer's preload cache (not served): remembers the preload tasks asked for; a URL
 * plays from its own address, as the cache does before a preload finishes.
 */
public class VideoCache {
    private static final VideoCache INSTANCE = new VideoCache();
    private final Map<String, Integer> preloadTasks = new LinkedHashMap<>();

    public static VideoCache getInstance() {
        return INSTANCE;
    }

    public String getPlayPreloadUrl(String url) {
        return url;
    }

    public synchronized void startPreloadTask(String url, int position, int preloadLength) {
        preloadTasks.put(url, position);
    }

    public synchronized void removeAllPreloadTask() {
        preloadTasks.clear();
    }
}
