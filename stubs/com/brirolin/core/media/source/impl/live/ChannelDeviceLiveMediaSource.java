// Stand-in for the vendor SDK's live source of one camera of a multi-camera device
// (com.brirolin.core.media.source.impl.live): a DeviceLiveMediaSource bound to a camera index and channel.
package com.brirolin.core.media.source.impl.live;

import com.brirolin.core.device.facade.DeviceFacade;

public class ChannelDeviceLiveMediaSource extends DeviceLiveMediaSource {
    public ChannelDeviceLiveMediaSource(DeviceFacade deviceFacade) {
        super(deviceFacade);
    }
}
