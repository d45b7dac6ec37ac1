// Stand-in for the mini-app container SDK (com.zenlanex.smart.gzlminiapp): no registry serves it; the base of the
// container's screens: the mini app a screen belongs to and the page name it reports.
package com.zenlanex.smart.gzlminiapp.core.view;

import androidx.appcompat.app.AppCompatActivity;

import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;

public abstract class GZLBaseActivityZero extends AppCompatActivity {
    private MiniApp miniApp;

    public MiniApp getMiniApp() { return miniApp; }

    public void setMiniApp(MiniApp miniApp) { this.miniApp = miniApp; }

    public abstract String getPageName();
}
