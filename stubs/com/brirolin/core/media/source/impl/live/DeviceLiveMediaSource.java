// Stand-in for the vendor SDK's live source of one device (com.brirolin.core.media.source.impl.live): producing
// connects the device's facade; it is ready while that facade is connected and the camera is not asleep (privacy
// mode streams nothing), keeps the resolution the app picks (the
// device's default is SD, 5), and delivers no frames.
package com.brirolin.core.media.source.impl.live;

import androidx.core.util.Consumer;

import com.brirolin.core.data.structure.Resp;
import com.brirolin.core.device.facade.DeviceFacade;
import com.brirolin.core.device.facade.StandInDevice;
import com.brirolin.core.media.source.MediaSource;

import java.util.Arrays;
import java.util.List;

public class DeviceLiveMediaSource extends MediaSource {
    protected final DeviceFacade deviceFacade;
    private int resolution = LiveResolutions.SD;
    private int cameraIndex;
    private int videoTransportChannel;
    private Consumer<Long> onBitrate;
    private Consumer<MessageCode> onMessageCode;

    public DeviceLiveMediaSource(DeviceFacade deviceFacade) {
        super(deviceFacade.getDeviceId());
        this.deviceFacade = deviceFacade;
        deviceFacade.observeConnectStatus(status -> stateChanged());
    }

    @Override
    public boolean isReady() {
        return deviceFacade.connected() && !StandInDevice.of(deviceId).getAsleep();
    }

    /** A live source connects its device when it starts producing. */
    @Override
    protected void onStartProducing() {
        if (!deviceFacade.connected()) deviceFacade.connect();
    }

    public void setOnBitrate(Consumer<Long> observer) {
        onBitrate = observer;
    }

    public void setOnMessageCode(Consumer<MessageCode> observer) {
        onMessageCode = observer;
    }

    @Override
    public void enableProduce(boolean enable) {
        super.enableProduce(enable);
        if (enable && !deviceFacade.connected() && onMessageCode != null) {
            onMessageCode.accept(new MessageCode(-1, "device not connected"));
        }
    }

    public void switchVideoResolution(int value) {
        resolution = value;
    }

    public int currentVideoResolution() {
        return resolution;
    }

    public void querySupportedResolutions(Consumer<Resp<List<LiveResolutions>>> callback) {
        List<LiveResolutions> list = Arrays.asList(
                new LiveResolutions(LiveResolutions.AUTO, "Auto"),
                new LiveResolutions(LiveResolutions.HD, "HD"),
                new LiveResolutions(LiveResolutions.SD, "SD"));
        callback.accept(deviceFacade.connected() ? Resp.Companion.success(list) : Resp.Companion.error(-1, "device not connected"));
    }

    public void setCameraIndex(int cameraIndex) {
        this.cameraIndex = cameraIndex;
    }

    public void setVideoTransportChannel(int channel) {
        videoTransportChannel = channel;
    }

    /** A code the stream reports (e.g. why it could not start). */
    public static final class MessageCode {
        private final int code;
        private final String description;

        public MessageCode(int code, String description) {
            this.code = code;
            this.description = description;
        }

        public int getCode() {
            return code;
        }

        public String getDescription() {
            return description;
        }
    }
}
