// Stand-in for the renamed vendor camera SDK (OTA info callback): no registry serves it; a plain in-process stand-in.
package com.calverex.smart.sdk.api;

import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import java.util.List;

public interface IGetOtaInfoCallback {
    void onSuccess(List<UpgradeInfoBean> upgradeInfoBeans);
    void onFailure(String code, String error);
}
