// Stand-in for the renamed vendor camera SDK (device sharing): no registry serves it; a plain in-process stand-in.
package com.calverex.smart.home.sdk.api;

import com.calverex.smart.home.sdk.bean.SharedUserInfoBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.ShareIdBean;
import java.util.List;

public interface IThingHomeDeviceShare {
    void addShare(long homeId, String countryCode, String userAccount, ShareIdBean bean, boolean autoSharing, IThingResultCallback<SharedUserInfoBean> callback);
    void queryDevShareUserList(String devId, IThingResultCallback<List<SharedUserInfoBean>> callback);
    void disableDevShare(String devId, long memberId, IResultCallback callback);
    void removeReceivedDevShare(String devId, IResultCallback callback);
}
