/*
 * Runs an Android service that connects a SocketConnection to a local server and gives clients a
 * Messenger binder for it. Starting the service and binding to it both go through createSocketIo.
 * That method reads the user id and notification extras from the intent and configures the one
 * shared connection. It connects only when PersistentConnection supplies a non-empty URL;
 * otherwise it records the local status as disconnected. The service registers itself as an extra
 * heartbeat listener after each connect, and destroys the connection in onDestroy.
 */
package com.brirolin.module.socket;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.brirolin.base.toolkit.GlobalApplicationContext;
import com.tg.appcommon.android.TGLog;

public class LocalSocketIoConnectionService extends Service implements HeartBeat.HeartBeatListener {
    public static final String EXT_USER_ID = "EXT_USER_ID";
    public static final String EXT_NOTIFICATION_RES_ID = "EXT_NOTIFICATION_RES_ID";

    public static final String EXT_NOTIFICATION_TITLE = "EXT_NOTIFICATION_TITLE";
    public static final String EXT_NOTIFICATION_SUB_TITLE = "EXT_NOTIFICATION_SUB_TITLE";



    /**
     * Filled from intent extras in createSocketIo; the icon falls back to 0 when the extra is
     * absent or the intent is null.
     */
    protected int notificationIconResId = 0;
    protected String notificationTitle;
    protected String notificationSubTitle;
    /**
     * Built with the global application context when the service object is constructed, so it
     * exists before any intent arrives.
     */
    public SocketConnection socketConnection = new SocketConnection(GlobalApplicationContext.application());


    public String tag() {
        return "_Persistent_LocalSocketIoConnectionService";
    }





    @Override
    public IBinder onBind(Intent intent) {
        TGLog.i(tag(), "[onBind] " + intent);
        createSocketIo(intent);
        // Clients reach the connection through this binder, which is returned only after
        // createSocketIo has configured the connection for this intent.
        return socketConnection.getMessenger().getBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        TGLog.i(tag(), "[onBind] " + intent);
        return super.onUnbind(intent);
    }

    /**
     * Runs on every start and bind, so repeated calls reconfigure the same connection with the
     * latest extras. A null intent gives user id 0 and icon 0, but the title and subtitle keep
     * their previous values because they are assigned only inside the null check.
     */
    public final void createSocketIo(Intent intent) {
        TGLog.i(tag(), "[createSocketIo] ");
        int userId = intent == null ? 0 : intent.getIntExtra(EXT_USER_ID, 0);
        notificationIconResId = intent == null ? 0 : intent.getIntExtra(EXT_NOTIFICATION_RES_ID, 0);
        if (intent != null) {
            notificationTitle = intent.getStringExtra(EXT_NOTIFICATION_TITLE);
            notificationSubTitle = intent.getStringExtra(EXT_NOTIFICATION_SUB_TITLE);
        }
        if (socketConnection == null) {
            socketConnection = new SocketConnection(getApplicationContext());
        }
        socketConnection.setUserId(userId);
        socketConnection.setEnableSocketIOMessageFormat(false);
        String localServerUrl = PersistentConnection.localServerUrl();
        // With no URL the method returns before create, so no heartbeat listener is registered and
        // the local status reads disconnected with an empty url.
        if (TextUtils.isEmpty(localServerUrl)) {
            LocalWebSocketConnectionStatus.markDisconnected("", "local server url is empty");
            TGLog.i(tag(), "[createSocketIo] local server url is empty");
            return;
        }
        socketConnection.create(localServerUrl);
        socketConnection.setExtraHeartBeatListener(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        TGLog.i(tag(), "onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        TGLog.i(tag(), "onStartCommand " + flags + ", " + startId + ", " + intent);
        createSocketIo(intent);
        // START_STICKY lets the system restart the service; a restart may pass a null intent,
        // which createSocketIo handles as user id 0.
        return START_STICKY;
    }


    @Override
    public void onDestroy() {
        TGLog.i(tag(), "onDestroy");
        super.onDestroy();
        socketConnection.destroy();
    }

    @Override
    public void onHeartBeat() {
        TGLog.i(tag(), "onHeartBeat");
    }
}
