/*
 * Keeps one OkHttp WebSocket open to either a local or a remote server and speaks a
 * socket.io-style text framing over it. create builds the URL with user and device query
 * parameters, opens the socket and starts a HeartBeat whose ticks call checkConnection, which
 * either schedules a rebuild on the main-thread handler or sends a ping. Incoming text goes
 * through dispatchSocketMessage, which updates the connected, ping and socket id state and hands
 * event packets to handleNormalEvent. Events whose data mentions webrtc go to a Messenger client,
 * and other events go to PersistentConnectionMessage. Connecting, connected and disconnected
 * transitions are reported to LocalWebSocketConnectionStatus under the local or remote role.
 */
package com.brirolin.module.socket;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Messenger;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.brirolin.base.toolkit.AppUtil;
import com.brirolin.base.toolkit.NetworkUtil;
import com.brirolin.base.toolkit.TGThreadPool;
import com.brirolin.base.toolkit.WifiAp;
import com.brirolin.core.message.distribution.Message;
import com.brirolin.core.message.distribution.PersistentConnectionMessage;
import com.tg.app.util.BizLogWrapper;
import com.tg.appcommon.android.TGLog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * HeartBeat is constructed with this instance, so onHeartBeat is the entry point each heartbeat
 * tick arrives at.
 */
public class SocketConnection implements HeartBeat.HeartBeatListener {

    protected Context context;
    public WebSocket webSocket;
    public static final String TAG = "_Persistent_Websocket_";
    public static final String ACTION_RECEIVE = "com.brirolin.push.action.RECEIVE";
    public static final String KEY_EXTRA = "extra";
    /**
     * Stays "0" until an open packet arrives, and also when that packet has no sid; it is reported
     * in reportConnectEnd.
     */
    public String socketId = "0";
    /**
     * Set in create by comparing the url with PersistentConnection.localServerUrl(). It selects
     * the role tag, the rebuild delay, which status methods are called and the flag sent with RTC
     * messages.
     */
    public boolean local = false;
    /**
     * Set true at the start of each create and cleared in destroy and on a create error. For the
     * local role it blocks a duplicate create and stops checkConnection from rebuilding.
     */
    public boolean connecting = false;
    /**
     * Only when true does a network that gains internet capability trigger checkConnection.
     */
    public boolean rebuildOnNetworkReady = false;

    /**
     * Runs the system ping with one packet and blocks until the process exits, so diagnoseDns
     * calls it from the thread pool. Two output lines "A" and "B" with exit code 0 give
     * "exitCode=0, output=A | B". No output gives only "exitCode=N", and any throwable gives
     * "error=..." instead.
     */
    public static String pingHost(String host) {
        Process process = null;
        BufferedReader reader = null;
        StringBuilder output = new StringBuilder();

        try {
            // Merging stderr into stdout puts error text from ping into the same returned output.
            process = new ProcessBuilder("ping", "-c", "1", host)
                    .redirectErrorStream(true)
                    .start();
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                if (output.length() > 0) {
                    output.append(" | ");
                }
                output.append(line.trim());
            }
            // All output is read before waitFor, so the process is not left blocked on an unread
            // pipe.
            int code = process.waitFor();
            if (output.length() == 0) {
                return "exitCode=" + code;
            }
            return "exitCode=" + code + ", output=" + output;
        } catch (Throwable e) {
            return "error=" + e;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ignore) {
                    // ignore
                }
            }
            // Done in finally, so the process is ended even when reading throws.
            if (process != null) {
                process.destroy();
            }
        }
    }

    /**
     * The only handler this class uses to schedule rebuilds. removeCallbacksAndMessages(null) in
     * rebuildConnectionLater and destroy clears everything on it, so at most one rebuild is
     * pending.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * When true, outgoing messages get the "42" prefix and only "42" packets count as events. When
     * false, bare "[" arrays are also accepted and sent without a prefix.
     */
    public boolean socketIOMessageFormat = true;

    public boolean enableSocketIOMessageFormat() {
        return socketIOMessageFormat;
    }

    public void setEnableSocketIOMessageFormat(boolean enableSocketIOMessageFormat) {
        this.socketIOMessageFormat = enableSocketIOMessageFormat;
    }

    /**
     * Registration uses context right away, so it must be non-null here even though create and
     * dispatchEvent check it for null later.
     */
    public SocketConnection(Context context) {
        this.context = context;
        registerDestroyReceiver();
        monitorNetwork();
    }

    public final String getRoleTag() {
        return local ? "[local]" : "[remote]";
    }

    /**
     * Stops the heartbeat, drops pending rebuilds and clears the extra listener, so no later tick
     * or rebuild reconnects. The socket is closed with the normal-closure code 1000, but the
     * webSocket reference is kept; a later create cancels it before opening a new one.
     */
    public void destroy() {
        TGLog.i(TAG, getRoleTag() + "[destroy] ...");
        connecting = false;
        if (webSocket != null) {
            if (connected) {
                TGLog.i(TAG, getRoleTag() + "[destroy]: now socket is connected");
            }
            webSocket.close(1000, "Bye Bye");
            // close 后再向 webrtc 发送一次 disconnect
            sendEventToRTC("disconnect");
            TGLog.i(TAG, getRoleTag() + "[destroy]: call disconnect ...");
            // 5 秒后检查一次连接状态并打印日志
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (connected) {
                    TGLog.i(TAG, getRoleTag() + "[destroy]: re-check , socket is still connected");
                } else {
                    TGLog.i(TAG, getRoleTag() + "[destroy]: re-check , socket is disconnect");
                }
            }, 5000);
        } else {
            TGLog.i(TAG, getRoleTag() + "[destroy]: socket is null");
        }
        if (heartBeat != null) {
            heartBeat.stop();
        }
        handler.removeCallbacksAndMessages(null);
        extraHeartBeatListener = null;
        connected = false;
        if (local) {
            LocalWebSocketConnectionStatus.markDisconnected(url, "destroy");
        } else {
            LocalWebSocketConnectionStatus.markRemoteDisconnected(url, "destroy");
        }
    }

    /**
     * Broadcasts the event name and the data as a string; nothing is sent when context or data is
     * null.
     */
    public void dispatchEvent(String event, JSONObject data) {
        if (context == null) {
            TGLog.i(TAG, getRoleTag() + "[dispatch-event]: context == null，" +
                    " ignore event");
            return;
        }

        TGLog.i(TAG, getRoleTag() + "[dispatch-event]: event = " + event);
        if (data != null) {
            TGLog.i(TAG, getRoleTag() + "[dispatch-event]: data = " + data);
            Intent i = new Intent();
            i.setAction("com.brirolin.socket.io.SOCKET_EVENT_ACTION");
            i.putExtra("com.brirolin.socket.io.SOCKET_EVENT", event);
            i.putExtra("com.brirolin.socket.io.SOCKET_PARAM", data.toString());
            context.sendBroadcast(i);
        } else {
            TGLog.i(TAG, getRoleTag() + "[dispatch-event]: data error");
        }
    }

    /**
     * Clears all pending handler work first, so several failures within the delay collapse into
     * one create() on the stored url. A local rebuild runs at once (0 ms); a remote one waits 2000
     * ms.
     */
    public final void rebuildConnectionLater() {
        handler.removeCallbacksAndMessages(null);
        long delay = local ? 0 : 2000;
        TGLog.i(TAG, getRoleTag() + "[rebuildConnectionLater] in " + delay);
        handler.postDelayed(this::create, delay);
    }

    /**
     * Target of sendMessageToRTC. While it is null, RTC messages are dropped and pendingRtcMessage
     * is set.
     */
    public Messenger clientMessenger;
    /**
     * Inbound Messenger traffic is handled on the main looper by MessengerHandler, which holds
     * this connection; getMessenger exposes the matching Messenger.
     */
    protected Handler messengerHandler = new MessengerHandler(this, Looper.getMainLooper());
    public final Messenger messenger = new Messenger(messengerHandler);
    public int userId;
    public boolean connected = false;
    /**
     * Default of 60000 ms, replaced only by a server pingTimeout above 10000.
     */
    public long pingTimeout = 60 * 1000;
    /**
     * A value of -1 (or 0) means no ping is unanswered; create and each pong reset it to -1.
     */
    public long lastPingTime = -1;
    // 定时检查连接是否存活，如果发现断开，重新连接
    public HeartBeat heartBeat;
    public HeartBeat.HeartBeatListener extraHeartBeatListener;
    /**
     * Set when an RTC message could not be sent because clientMessenger was null; nothing in this
     * class clears it.
     */
    public boolean pendingRtcMessage = false;
    /**
     * Holds the bare url without query parameters; create appends them to its own copy.
     */
    public String url = "";

    public Messenger getMessenger() {
        return messenger;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setExtraHeartBeatListener(HeartBeat.HeartBeatListener listener) {
        extraHeartBeatListener = listener;
    }

    /**
     * Reconnects to the stored url; before any create(url) call that url is empty, so it returns
     * early.
     */
    public void create() {
        create(url);
    }

    /**
     * 创建 websocket 连接
     */
    public void create(String url) {
        if (context == null) {
            TGLog.i(TAG, "[connect] context == null");
            return;
        }
        if (TextUtils.isEmpty(url)) {
            TGLog.i(TAG, "[connect] url == null");
            return;
        }

        // The role is decided by an exact string match against the local server url.
        final boolean isLocal = TextUtils.equals(url, PersistentConnection.localServerUrl());
        // The duplicate guard covers only the local role; a remote create always tears down and
        // reopens.
        if (isLocal && TextUtils.equals(this.url, url) && (connecting || connected)) {
            // local websocket 存在 connecting/connected 时重复 create 直接短路
            TGLog.i(TAG, "[local][connect] already connecting or connected, ignore duplicate create.");
            return;
        }

        // 重连前先取消上一条连接
        if (webSocket != null) {
            TGLog.i(TAG, getRoleTag() + "[connect] cancel old websocket before create.");
            // cancel drops the old socket at once without a close handshake. Clearing the field
            // makes isCurrentSocket false for that old socket's later callbacks.
            webSocket.cancel();
            webSocket = null;
        }

        local = isLocal;
        if (local) {
            LocalWebSocketConnectionStatus.markConnecting(url);
            TGLog.i(TAG, getRoleTag() + "[connect] local server url");
        } else {
            LocalWebSocketConnectionStatus.markRemoteConnecting(url);
        }
        // Stored before the query is appended, so later create() calls reuse the bare url and
        // parameters never stack up.
        this.url = url;
        try {
            TGLog.i(TAG, "[connect] original-url = " + url);
            // 拼接参数
            String uniqId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            String sdkVersion = "1";
            try {
                // sdkver takes the last dot-separated segment of this literal; if anything throws,
                // it stays "1".
                String[] versionCodes = "2026.0804.1001.22147".split("\\.");
                sdkVersion = versionCodes[versionCodes.length - 1];
            } catch (Throwable throwable) {
                   // NOP
            }
            // uniq_id is the device ANDROID_ID; user_id is the value from setUserId, or 0 if that
            // was never called.
            url += "?user_id=" + userId
                    + "&target=app&platform=android&app_version=" + AppUtil.getVersionName(context)
                    + "&uniq_id=" + uniqId + "&sdkver=" + sdkVersion;
            TGLog.i(TAG, getRoleTag() + "[connect] final-url = " + url);

            // State is reset before opening: connected stays false until a "40" packet arrives,
            // and no ping is outstanding.
            connected = false;
            connecting = true;
            lastPingTime = -1;
            Request request = new Request.Builder()
                    .url(url)
                    .build();
            OkHttpClient client = new OkHttpClient.Builder()
                    .build();
            // Each create makes a new OkHttpClient, and the listener receives this connection to
            // route socket callbacks back here.
            webSocket = client.newWebSocket(request, new WebSocketEventListener(this));
            BizLogWrapper.uploadEventStart("socket_connect");
        } catch (Throwable e) {
            TGLog.i(TAG, getRoleTag() + "[connect] error: " + Log.getStackTraceString(e));
            connecting = false;
            connected = false;
            String reason = "connect error: " + e.getMessage();
            if (local) {
                LocalWebSocketConnectionStatus.markDisconnected(this.url, reason);
            } else {
                LocalWebSocketConnectionStatus.markRemoteDisconnected(this.url, reason);
            }
        }
        // The heartbeat is replaced even after a create error, so its ticks still reach
        // checkConnection, which schedules the retry. The old one is stopped first, so only one
        // heartbeat runs.
        if (heartBeat != null) {
            heartBeat.stop();
        }
        heartBeat = new HeartBeat(this);
        heartBeat.start();
    }

    /**
     * Walks the cause chain and stops at the first message containing the resolver error text.
     * Only then does it run diagnoseDns on the thread pool, since that method blocks on pings;
     * other failures do nothing here.
     */
    public final void diagnoseDnsOnFailure(Throwable throwable) {
        Throwable t = throwable;
        while (t != null) {
            String msg = t.getMessage();
            if (!TextUtils.isEmpty(msg) && msg.contains("No address associated with hostname")) {
                TGLog.i(TAG, getRoleTag() + "[onFailure]  |___ dns diagnose start");
                TGThreadPool.execute(SocketConnection.this::diagnoseDns);
                return;
            }
            t = t.getCause();
        }
    }

    /**
     * Pinged in every diagnosis after the system DNS servers, to tell DNS reachability apart from
     * local DNS settings.
     */
    public static final String[] publicDnsServers = new String[]{
            "223.5.5.5",
            "223.6.6.6",
            "119.29.29.29"
    };

    /**
     * From Android S the receiver is registered with RECEIVER_NOT_EXPORTED, so broadcasts from
     * other apps do not reach it.
     */
    private void registerDestroyReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.brirolin.socket.io.SOCKET_DESTROY_ACTION");
        SocketDestroyReceiver destroyReceiver = new SocketDestroyReceiver();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            context.registerReceiver(destroyReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(destroyReceiver, intentFilter);
        }
    }

    /**
     * Reads the active network's DNS servers; a null manager, network, link properties or server
     * list, or an exception, yields an empty list. It then pings each server, the public servers
     * and a fixed domain. It only logs and changes no connection state.
     */
    private void diagnoseDns() {
        String[] systemDnsServers;
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager == null) {
                systemDnsServers = new String[0];
            } else {
                Network network = manager.getActiveNetwork();
                if (network == null) {
                    systemDnsServers = new String[0];
                } else {
                    LinkProperties linkProperties = manager.getLinkProperties(network);
                    if (linkProperties == null) {
                        systemDnsServers = new String[0];
                    } else {
                        List<InetAddress> dnsServers = linkProperties.getDnsServers();
                        if (dnsServers == null || dnsServers.isEmpty()) {
                            systemDnsServers = new String[0];
                        } else {
                            systemDnsServers = new String[dnsServers.size()];
                            for (int i = 0; i < dnsServers.size(); i++) {
                                systemDnsServers[i] = dnsServers.get(i).getHostAddress();
                            }
                        }
                    }
                }
            }
        } catch (Throwable throwable) {
            TGLog.i(TAG, getRoleTag() + "[dns-diagnose] get dns failed: " + throwable);
            systemDnsServers = new String[0];
        }

        if (systemDnsServers.length == 0) {
            TGLog.i(TAG, getRoleTag() + "[dns-diagnose] no active dns server found");
        } else {
            for (String dns : systemDnsServers) {
                TGLog.i(TAG, getRoleTag() + "[dns-diagnose] dns server: " + dns);
                TGLog.i(TAG, getRoleTag() + "[dns-diagnose] ping dns(" + dns + "): " + pingHost(dns));
            }
        }

        for (String publicDns : publicDnsServers) {
            TGLog.i(TAG, getRoleTag() + "[dns-diagnose] ping public dns(" + publicDns + "): " + pingHost(publicDns));
        }

        // Pinging a name rather than an address exercises name resolution as well as reachability.
        String targetDomain = "www.baidu.com";
        TGLog.i(TAG, getRoleTag() + "[dns-diagnose] ping " + targetDomain + ": " + pingHost(targetDomain));
    }

    /**
     * 分发 websocket 收到的文本消息
     */
    public static void dispatchSocketMessage(SocketConnection connection, String text) {
        // Prefixes handled: "0{" is the open handshake with JSON settings, "40" connect, "41"
        // disconnect, "3" pong and "42" an event. Other text is only logged.
        if (text.startsWith("0{")) {
            TGLog.i(TAG, connection.getRoleTag() + "[dispatchSocketMessage] INITIAL");
            TGLog.i(TAG, connection.getRoleTag() + "[dispatchSocketMessage]   |____ " + text);
            int start = text.indexOf('{');
            if (start >= 0) {
                String json = text.substring(start);
                try {
                    JSONObject obj = new JSONObject(json);
                    connection.socketId = obj.has("sid") ? obj.getString("sid") : "0";
                    // Missing keys default to 30000. With pingInterval 25000 and pingTimeout
                    // 20000, the interval is 25000 and pingTimeout becomes 20000. With 5000 for
                    // both, the interval is raised to 10000 and pingTimeout keeps its previous
                    // value, 60000 by default. A JSON error is swallowed and also leaves the
                    // previous values.
                    long pingInterval = obj.has("pingInterval") ? obj.getLong("pingInterval") : 30000;
                    long timeout = obj.has("pingTimeout") ? obj.getLong("pingTimeout") : 30000;
                    if (timeout > 10000) {
                        connection.pingTimeout = timeout;
                    }
                    // The interval is applied only if a heartbeat exists; create makes one right
                    // after opening.
                    HeartBeat heartBeat = connection.heartBeat;
                    if (heartBeat != null) {
                        if (pingInterval < 10000) {
                            pingInterval = 10000;
                        }
                        heartBeat.interval = pingInterval;
                    }
                    TGLog.i(TAG, connection.getRoleTag()
                            + "[dispatchSocketMessage]     |____ socketId: " + connection.socketId);
                    TGLog.i(TAG, connection.getRoleTag()
                            + "[dispatchSocketMessage]     |____ pingInterval: " + pingInterval);
                    TGLog.i(TAG, connection.getRoleTag()
                            + "[dispatchSocketMessage]     |____ pingTimeout: " + connection.pingTimeout);
                } catch (Exception ignore) {
                    // ignore
                }
            }
        } else if ("40".equals(text)) {
            TGLog.i(TAG, connection.getRoleTag() + "[dispatchSocketMessage] CONNECTED");
            // Only this packet sets connected true; until then checkConnection treats the socket
            // as not connected.
            connection.connected = true;
            if (connection.local) {
                LocalWebSocketConnectionStatus.markConnected(connection.url);
            } else {
                LocalWebSocketConnectionStatus.markRemoteConnected(connection.url);
            }
        } else if ("41".equals(text)) {
            TGLog.i(TAG, connection.getRoleTag() + "[dispatchSocketMessage] DISCONNECTED");
            connection.connected = false;
            if (connection.local) {
                LocalWebSocketConnectionStatus.markDisconnected(connection.url, "socket message disconnected");
            } else {
                LocalWebSocketConnectionStatus.markRemoteDisconnected(connection.url, "socket message disconnected");
            }
        } else if ("3".equals(text)) {
            // Logs the round trip since the stamped ping and clears the stamp, so the next ping is
            // timed fresh.
            TGLog.i(TAG, connection.getRoleTag() + "[dispatchSocketMessage] PONG "
                    + (System.currentTimeMillis() - connection.lastPingTime));
            connection.lastPingTime = -1;
        } else if (text.startsWith("42")) {
            TGLog.i(TAG, connection.getRoleTag() + "[dispatchSocketMessage] NORMAL");
            TGLog.i(TAG, connection.getRoleTag() + "[dispatchSocketMessage]   |____ " + text);
            connection.handleNormalEvent(text);
        } else if (!connection.enableSocketIOMessageFormat() && text.startsWith("[")) {
            TGLog.i(TAG, connection.getRoleTag() + "[dispatchSocketMessage] NORMAL");
            TGLog.i(TAG, connection.getRoleTag() + "[dispatchSocketMessage]   |____ " + text);
            connection.handleNormalEvent(text);
        } else {
            TGLog.i(TAG, connection.getRoleTag() + "[dispatchSocketMessage] Unknown Message Protocol");
            TGLog.i(TAG, connection.getRoleTag() + "[dispatchSocketMessage]   |____ " + text);
        }
    }

    /**
     * Routes the connected status to the local or remote role by the same rule used inside
     * dispatchSocketMessage.
     */
    public static void markConnected(SocketConnection connection) {
        if (connection.local) {
            LocalWebSocketConnectionStatus.markConnected(connection.url);
        } else {
            LocalWebSocketConnectionStatus.markRemoteConnected(connection.url);
        }
    }

    /**
     * 以 ["message", data] 的形式发送给远端
     */
    public static void sendMessageToRemote(SocketConnection connection, String message) {
        // message is parsed and re-serialized, then put into the array as a string, giving
        // ["message","{\"k\":1}"] for {"k":1}. Invalid JSON sends an empty string instead. The
        // "42" prefix is added when the format flag is on. The result of send is only logged, and
        // nothing is sent when webSocket is null.
        TGLog.i(TAG, "[sendMessageToRemote] ");
        JSONArray jsonArray = new JSONArray();
        jsonArray.put("message");
        String payload;
        try {
            payload = new JSONObject(message).toString();
        } catch (Exception e) {
            TGLog.i(TAG, "[sendMessageToRemote]    |__ parse as json error: " + e);
            payload = "";
        }
        jsonArray.put(payload);
        StringBuilder cmd = new StringBuilder();
        if (connection.socketIOMessageFormat) {
            cmd.append("42");
        }
        cmd.append(jsonArray.toString());
        TGLog.i(TAG, "[sendMessageToRemote]    |__ cmd: " + cmd.toString());
        WebSocket ws = connection.webSocket;
        if (ws != null) {
            TGLog.i(TAG, "[sendMessageToRemote]    |__ sent: " + ws.send(cmd.toString()));
        }
    }

    /**
     * Null capabilities are ignored, and losing internet capability is only logged.
     */
    public static void checkNetworkCapabilities(SocketConnection connection, NetworkCapabilities capabilities) {
        if (capabilities != null) {
            if (capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                TGLog.i(TAG, "[checkNetworkCapabilities] internet ready.");
                if (connection.rebuildOnNetworkReady) {
                    connection.checkConnection();
                }
            } else {
                TGLog.i(TAG, "[checkNetworkCapabilities] internet broken.");
            }
        }
    }

    /**
     * Compares references, so a socket replaced or cancelled by create compares false.
     */
    public static boolean isCurrentSocket(SocketConnection connection, WebSocket ws) {
        return ws == connection.webSocket;
    }

    public static void markDisconnected(SocketConnection connection, String reason) {
        if (connection.local) {
            LocalWebSocketConnectionStatus.markDisconnected(connection.url, reason);
        } else {
            LocalWebSocketConnectionStatus.markRemoteDisconnected(connection.url, reason);
        }
    }

    /**
     * 判断是否为 web rtc 可以接收的消息，是则补发给 rtc，否则分发出去
     */
    public void onMessageReceived(String event, JSONObject data) {
        // The check is a substring search over the whole serialized data, keys and values alike.
        // Null data becomes "" and is dispatched with an empty payload.
        String raw = data == null ? "" : data.toString();
        if (raw.contains("webrtc")) {
            notifyRtcMessage(data);
        } else {
            PersistentConnectionMessage.dispatch(new Message(event, raw));
        }
    }

    /**
     * params are captured when this is called; the upload is posted to the main looper, so any
     * thread may call it.
     */
    public final void reportConnectEnd(String eventName, String status) {
        HashMap<String, String> params = new HashMap<>();
        params.put("socket_id", socketId);
        params.put("user_id", String.valueOf(userId));
        params.put("status", status);
        new Handler(Looper.getMainLooper()).post(() ->
                BizLogWrapper.uploadEventEnd(eventName, params));
    }

    /**
     * 向 webrtc 发送事件
     *
     * @param event 事件名
     */
    public void sendEventToRTC(String event) {

        // An empty event name is ignored; event names go out with what 0, and data goes out with
        // what 1 through notifyRtcMessage.
        if (TextUtils.isEmpty(event)) {
            return;
        }
        TGLog.i(TAG, getRoleTag() + "[sendEventToRTC] " + event);
        sendMessageToRTC(0, event);

        // On disconnect the current Wi-Fi name is logged for diagnosis.
        if ("disconnect".equals(event)) {
            WifiAp ap = NetworkUtil.getConnectWifiSSID(context);
            if (ap != null) {
                TGLog.i(TAG, getRoleTag() + "[sendEventToRTC] wifi name: " + ap.ssid);
            }
        }
    }

    /**
     * 收到了 web rtc 可以接受的消息, 将原始数据补发给 webrtc
     */
    public void notifyRtcMessage(JSONObject data) {
        if (data != null) {
            TGLog.i(TAG, getRoleTag() + "[notifyRtcMessage] " + data);
            sendMessageToRTC(1, data.toString());
        }
    }

    /**
     * The bundle carries the message and the local flag, so the receiver can tell which role sent
     * it. If send throws, the message is lost and only the binder's liveness is logged.
     */
    public final void sendMessageToRTC(final int what, final String message) {
        android.os.Message msg = new android.os.Message();
        msg.what = what;
        try {
            if (clientMessenger != null) {
                Bundle bundle = new Bundle();
                bundle.putString("RtcIProcess_bundle_data", message);
                bundle.putBoolean("RtcIProcess_bundle_data_type", local);
                msg.setData(bundle);
                clientMessenger.send(msg);
                TGLog.i(TAG, getRoleTag() + "[sendMessageToRTC] send to webrtc message success");
            } else {
                pendingRtcMessage = true;
                TGLog.i(TAG, getRoleTag() + "[sendMessageToRTC] clientMessenger is null");
            }
        } catch (Exception e) {
            if (clientMessenger != null) {
                TGLog.i(TAG, getRoleTag()
                        + "[sendMessageToRTC] send to webrtc message failed, clientMessenger  "
                        + clientMessenger.getBinder().isBinderAlive());
            }
        }
    }

    /**
     * The value is read only when create builds the URL, so it takes effect on the next
     * connection.
     */
    public void setUserId(int userId) {
        TGLog.i(TAG, "[setUserId] " + userId);
        this.userId = userId;
    }

    @Override
    public void onHeartBeat() {
        TGLog.i(TAG, getRoleTag() + "[onHeartBeat] ");
        checkConnection();
        HeartBeat.HeartBeatListener listener = extraHeartBeatListener;
        if (listener != null) {
            listener.onHeartBeat();
        }
    }

    /**
     * With pingTimeout 60000, a ping stamped at 1000 and a tick at 62000, the elapsed 61000
     * exceeds the timeout and a rebuild is scheduled. If the socket is not connected, a rebuild is
     * scheduled as well. Otherwise the tick sends the engine ping "2".
     */
    public final void checkConnection() {
        if (!connected) {
            // A remote connection keeps rebuilding while still connecting; a local one waits for
            // its attempt to finish.
            if (local && connecting) {
                TGLog.i(TAG, getRoleTag() + "[checkConnection] connecting, skip rebuild.");
                return;
            }
            TGLog.i(TAG, getRoleTag() + "[checkConnection] not connected, rebuild ...");
            rebuildConnectionLater();
        } else if (lastPingTime > 0
                && (System.currentTimeMillis() - lastPingTime) > pingTimeout) {
            TGLog.i(TAG, "[checkConnection] ping timeout ("
                    + (System.currentTimeMillis() - lastPingTime) + " > " + pingTimeout
                    + "), rebuild ...");
            rebuildConnectionLater();
        } else {
            TGLog.i(TAG, getRoleTag() + "[checkConnection] PING ...");
            // lastPingTime is stamped only when no ping is outstanding, so the elapsed time is
            // measured from the oldest unanswered ping.
            if (lastPingTime <= 0) {
                lastPingTime = System.currentTimeMillis();
            }
            WebSocket ws = webSocket;
            if (ws != null) {
                ws.send("2");
            }
        }
    }

    /**
     * The payload starts at the first '['. For 42["message","{\"a\":1}"], name is "message" and
     * param parses to {"a":1}. A missing second element, "null" or unparsable text passes null
     * data to onMessageReceived; an empty array dispatches nothing.
     */
    public final void handleNormalEvent(String text) {
        TGLog.i(TAG, getRoleTag() + "[handlerNormalEvent] " + text);

        if (text.contains("[")) {
            String payload = text.substring(text.indexOf('['));
            TGLog.i(TAG, getRoleTag() + "[handlerNormalEvent]  |__ payload = " + payload);
            try {
                JSONArray jsonArray = new JSONArray(payload);
                boolean hasData = jsonArray.length() > 0;
                if (hasData) {
                    String name = jsonArray.getString(0);
                    String param = "";
                    if (jsonArray.length() > 1) {
                        param = jsonArray.getString(1);
                    }
                    TGLog.i(TAG, getRoleTag() + "[handlerNormalEvent]  |__ name = " + name);
                    TGLog.i(TAG, getRoleTag() + "[handlerNormalEvent]  |__ param = " + param);
                    JSONObject jsonParam = null;
                    if (!TextUtils.isEmpty(param) && !"null".equals(param)) {
                        try {
                            jsonParam = new JSONObject(param);
                        } catch (Throwable e) {
                            TGLog.i(TAG, getRoleTag() + "[handlerNormalEvent]  |__ ERROR = " + e);
                            jsonParam = null;
                        }
                    }
                    onMessageReceived(name, jsonParam);
                }
            } catch (JSONException exception) {
                TGLog.i(TAG, getRoleTag() + "[handlerNormalEvent]  |__ JSONException = " + exception);
            }
        } else {
            TGLog.i(TAG, getRoleTag() + "[handlerNormalEvent]  |__ Unrecognized message type.");
        }
    }

    /**
     * Registers NetworkStateCallback for a default NetworkRequest, passing this connection to it.
     * With a null manager, registration is skipped; a registration error is only logged.
     */
    private void monitorNetwork() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkStateCallback networkCallback = new NetworkStateCallback(this, connectivityManager);

        try {
            NetworkRequest.Builder builder = new NetworkRequest.Builder();
            if (connectivityManager != null) {
                connectivityManager.registerNetworkCallback(builder.build(), networkCallback);
            }
        } catch (Exception e) {
            TGLog.i(TAG, "[SocketIoConnection ] registerNetworkCallback error: " + e);
        }
    }
}
