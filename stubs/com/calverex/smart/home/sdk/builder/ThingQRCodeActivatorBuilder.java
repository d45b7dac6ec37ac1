// Stand-in for the renamed vendor camera SDK (device QR activator builder): no registry serves it; a plain in-process stand-in.
package com.calverex.smart.home.sdk.builder;

import android.content.Context;
import com.calverex.smart.sdk.api.IThingSmartActivatorListener;

public class ThingQRCodeActivatorBuilder {
    public String uuid;
    public long homeId;
    public long timeOut;
    public IThingSmartActivatorListener listener;

    public ThingQRCodeActivatorBuilder setUuid(String uuid) { this.uuid = uuid; return this; }
    public ThingQRCodeActivatorBuilder setHomeId(long homeId) { this.homeId = homeId; return this; }
    public ThingQRCodeActivatorBuilder setContext(Context context) { return this; }
    public ThingQRCodeActivatorBuilder setTimeOut(long timeOut) { this.timeOut = timeOut; return this; }
    public ThingQRCodeActivatorBuilder setListener(IThingSmartActivatorListener listener) { this.listener = listener; return this; }
}
