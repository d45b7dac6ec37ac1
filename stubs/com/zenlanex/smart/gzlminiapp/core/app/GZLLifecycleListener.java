// Stand-in for the mini-app container SDK (com.zenlanex.smart.gzlminiapp): no registry serves it; watches the host
// app's screens and tells the mini-app manager when the host comes to the front, goes to the back, or changes screen.
package com.zenlanex.smart.gzlminiapp.core.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.calverex.smart.api.start.LauncherApplicationAgent;

public class GZLLifecycleListener implements Application.ActivityLifecycleCallbacks,
        LauncherApplicationAgent.CrossActivityLifecycleCallback {

    public interface GZLLifecycleCallback {
        void onHostAppShow();

        void onHostAppHide();

        void onActivityChanged(Activity activity);
    }

    private GZLLifecycleCallback callback;

    public void setGZLLifecycleCallback(GZLLifecycleCallback callback) { this.callback = callback; }

    @Override public void onCreated(Activity activity) {}

    @Override public void onStarted(Activity activity) { if (callback != null) callback.onHostAppShow(); }

    @Override public void onStopped(Activity activity) { if (callback != null) callback.onHostAppHide(); }

    @Override public void onDestroyed(Activity activity) {}

    @Override public void onActivityResumed(Activity activity) { if (callback != null) callback.onActivityChanged(activity); }

    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
    @Override public void onActivityStarted(Activity activity) {}
    @Override public void onActivityPaused(Activity activity) {}
    @Override public void onActivityStopped(Activity activity) {}
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
    @Override public void onActivityDestroyed(Activity activity) {}
}
