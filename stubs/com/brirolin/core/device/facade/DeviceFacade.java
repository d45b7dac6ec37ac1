// Stand-in for the vendor SDK's device facade (com.brirolin.core.device.facade.DeviceFacade): the P2P session to
// one camera. connect() succeeds when the stand-in cloud lists the device as bound and online; each command sent
// through getInstruct() is answered by the StandInDevice of that id from the settings it keeps. No media flows.
package com.brirolin.core.device.facade;

import androidx.core.util.Consumer;

import com.brirolin.core.data.structure.Resp;
import com.brirolin.core.device.manage.DeviceCloud;

import java.util.concurrent.CopyOnWriteArrayList;

public class DeviceFacade {
    private final String deviceId;
    private final CopyOnWriteArrayList<Consumer<ConnectStatus>> observers = new CopyOnWriteArrayList<>();
    private volatile Status status = Status.NONE;
    private int mode;
    private boolean lanReq;
    private boolean preConnect;
    private boolean useCameraHubCache = true;
    private final Instruct instruct = new Instruct();

    public DeviceFacade(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public Status getStatus() {
        return status;
    }

    public boolean connected() {
        return status == Status.SUCCESS;
    }

    public void connect() {
        if (connected()) return;
        setStatus(Status.CONNECTING);
        setStatus(DeviceCloud.isOnline(deviceId) ? Status.SUCCESS : Status.FAILED);
    }

    public void disconnect() {
        if (status == Status.NONE || status == Status.DISCONNECTED) return;
        setStatus(Status.DISCONNECTED);
    }

    public void observeConnectStatus(Consumer<ConnectStatus> observer) {
        if (observer != null && !observers.contains(observer)) observers.add(observer);
    }

    public void unObserveConnectStatus(Consumer<ConnectStatus> observer) {
        observers.remove(observer);
    }

    private void setStatus(Status newStatus) {
        status = newStatus;
        ConnectStatus event = new ConnectStatus(deviceId, newStatus);
        for (Consumer<ConnectStatus> observer : observers) {
            observer.accept(event);
        }
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public boolean getLanReq() {
        return lanReq;
    }

    public void setLanReq(boolean lanReq) {
        this.lanReq = lanReq;
    }

    public boolean getPreConnect() {
        return preConnect;
    }

    public void setPreConnect(boolean preConnect) {
        this.preConnect = preConnect;
    }

    public void setUseCameraHubCache(boolean useCameraHubCache) {
        this.useCameraHubCache = useCameraHubCache;
    }

    public Instruct getInstruct() {
        return instruct;
    }

    /** Builds commands to the device of this facade. */
    public final class Instruct {
        public Builder create(int command) {
            return new Builder(command);
        }
    }

    /** One command: its id, payload and how its answer is awaited. */
    public final class Builder {
        private final int command;
        private byte[] data = new byte[0];
        private long timeout = 10_000L;
        private boolean ignoreResponse;

        Builder(int command) {
            this.command = command;
        }

        public Builder data(byte[] data) {
            this.data = data == null ? new byte[0] : data;
            return this;
        }

        public Builder timeout(long timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder ignoreResponse() {
            this.ignoreResponse = true;
            return this;
        }

        public void send(Consumer<Resp<byte[]>> consumer) {
            Resp<byte[]> resp;
            if (!connected()) {
                resp = Resp.Companion.error(-1, "device not connected");
            } else {
                resp = StandInDevice.of(deviceId).handle(command, data);
                if (ignoreResponse && resp.getSuccess()) resp = Resp.Companion.success(null);
            }
            if (consumer != null) consumer.accept(resp);
        }
    }
}
