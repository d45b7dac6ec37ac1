// Stand-in for the renamed vendor camera SDK (LAN gateway searcher): no registry serves it; a plain in-process stand-in.
package com.calverex.smart.home.sdk.api;

import com.calverex.smart.android.hardware.bean.HgwBean;

public interface IThingGwSearcher {
    interface IGwSearchListener {
        void onDevFind(HgwBean bean);
    }

    void registerGwSearchListener(IGwSearchListener listener);
    void unRegisterGwSearchListener();
}
