// Stand-in for the renamed vendor camera SDK (the launcher's application agent): no registry serves it; a plain
// in-process stand-in: the application, and callbacks when the app as a whole (its first/last screen) is created,
// comes to the front, goes to the back or ends.
package com.calverex.smart.api.start;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LauncherApplicationAgent {
    public interface CrossActivityLifecycleCallback {
        void onCreated(Activity activity);

        void onStarted(Activity activity);

        void onStopped(Activity activity);

        void onDestroyed(Activity activity);
    }

    private static LauncherApplicationAgent instance;
    private final Application application;
    private final List<CrossActivityLifecycleCallback> callbacks = new CopyOnWriteArrayList<>();
    private int created;
    private int started;

    /** The agent over this application (made on first use). */
    public static synchronized LauncherApplicationAgent of(Application application) {
        if (instance == null || instance.application != application) instance = new LauncherApplicationAgent(application);
        return instance;
    }

    private LauncherApplicationAgent(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity a, Bundle b) { if (created++ == 0) for (CrossActivityLifecycleCallback c : callbacks) c.onCreated(a); }
            @Override public void onActivityStarted(Activity a) { if (started++ == 0) for (CrossActivityLifecycleCallback c : callbacks) c.onStarted(a); }
            @Override public void onActivityStopped(Activity a) { if (started > 0 && --started == 0) for (CrossActivityLifecycleCallback c : callbacks) c.onStopped(a); }
            @Override public void onActivityDestroyed(Activity a) { if (created > 0 && --created == 0) for (CrossActivityLifecycleCallback c : callbacks) c.onDestroyed(a); }
            @Override public void onActivityResumed(Activity a) {}
            @Override public void onActivityPaused(Activity a) {}
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) {}
        });
    }

    public Application getApplication() { return application; }

    public void registerCrossActivityLifecycleCallback(CrossActivityLifecycleCallback callback) { callbacks.add(callback); }
}
