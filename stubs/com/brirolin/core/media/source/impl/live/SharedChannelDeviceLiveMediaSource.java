// Stand-in for the vendor SDK's live source that carries several cameras of one device in one stream
// (com.brirolin.core.media.source.impl.live): the app lists the camera indexes it wants in cameraIndexSet.
package com.brirolin.core.media.source.impl.live;

import com.brirolin.core.device.facade.DeviceFacade;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class SharedChannelDeviceLiveMediaSource extends DeviceLiveMediaSource {
    private final Set<Integer> cameraIndexSet = new CopyOnWriteArraySet<>();

    public SharedChannelDeviceLiveMediaSource(DeviceFacade deviceFacade) {
        super(deviceFacade);
    }

    public Set<Integer> getCameraIndexSet() {
        return cameraIndexSet;
    }
}
