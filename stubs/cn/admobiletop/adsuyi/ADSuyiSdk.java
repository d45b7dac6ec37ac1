// Stand-in for the ADSuyi ad SDK (cn.admobiletop.adsuyi): SDK set-up; no ad server is reached, every load answers "no ad".
package cn.admobiletop.adsuyi;

import android.content.Context;

import cn.admobiletop.adsuyi.config.ADSuyiInitConfig;

public class ADSuyiSdk {
    private static final ADSuyiSdk INSTANCE = new ADSuyiSdk();
    private ADSuyiInitConfig config;

    public static ADSuyiSdk getInstance() {
        return INSTANCE;
    }

    public void init(Context context, ADSuyiInitConfig config) {
        this.config = config;
    }

    public boolean isInit() {
        return config != null;
    }
}
