/*
 * Sends Wi-Fi setup data to a device while the phone is joined to the device's access point,
 * trying HTTP and P2P at the same time. send checks the current network, reads the AP's
 * capabilities from the scan list, resets shared state and starts both channels; each channel's
 * failures repost it on its own main-thread handler every RETRY_DELAY_MS. A success goes through
 * handleSendResult, which extracts the bind token, cancels queued retries and calls switchWifi,
 * which drops the network binding, calls destroy and reports the token. The destroyed flag and
 * bindToken, shared by both channels, decide whether retries continue.
 */
package com.brirolin.module.add.configure;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.brirolin.base.toolkit.NetworkBindingUtil;
import com.brirolin.module.core.wifi.scan.WiFiScanManager;
import com.brirolin.module.core.wifi.scan.WifiToolkit;
import com.tg.appcommon.android.TGLog;
import com.tg.appcommon.android.TGWifiUtil;

import java.util.List;

@Deprecated
public class DeviceApNetworkConfigure {

    public static final String TAG = "DeviceApNetworkConfigure";

    public static final int ERROR_AP_NOT_CONNECTED = 1;
    public static final int ERROR_WIFI_INFO_SEND_FAILED = 2;
    public static final int ERROR_FAILED_TO_SWITCH_WIFI = 3;

    public static final int MAX_HTTP_RETRY = 30;
    public static final int RETRY_DELAY_MS = 5000;

    public static final int POLL_INTERVAL_MS = 2000;
    public static final int MAX_P2P_RETRY = 10;

    /**
     * All three handlers post to the main looper, so retries run on the main thread; keeping them
     * apart lets each channel clear only its own queue.
     */
    public final Handler p2pHandler = new Handler(Looper.getMainLooper());
    public final Handler httpHandler = new Handler(Looper.getMainLooper());
    public final Handler timeoutHandler = new Handler(Looper.getMainLooper());

    public final Context context;
    public final int deviceType;

    public final String apSsid;
    public final String wifiPassword;
    public final String deviceUid;
    public final String deviceKey;

    public final DeviceApNetworkConfigure.Callback callback;

    /**
     * Set by destroy and cleared by send; when true, HTTP callbacks are ignored and neither
     * channel reposts a retry.
     */
    public boolean destroyed = false;

    public int p2pTryCount = 0;

    public int httpTryCount = 0;

    public int sendTryCount = 0;

    public String p2pId;
    public boolean wifiSecurity = false;
    public String deviceWifiCapabilities;

    /**
     * Passed to both channels on every attempt; it stays empty until setPresetBindToken is called.
     */
    public String presetBindToken = "";

    /**
     * Null from send until a channel succeeds; a non-empty value makes canRetry false.
     */
    public String bindToken;

    public DeviceApNetworkConfigure(Context context, int deviceType, String apSsid, String wifiPassword, String deviceUid, String deviceKey, DeviceApNetworkConfigure.Callback callback) {
        this.context = context;
        this.deviceType = deviceType;
        this.apSsid = apSsid;
        this.wifiPassword = wifiPassword;
        this.deviceUid = deviceUid;
        this.deviceKey = deviceKey;
        this.callback = callback;
    }

    @Deprecated
    public static DeviceApNetworkConfigure create(Context context, int deviceType, String apSsid, String wifiPassword, String deviceUid, String deviceKey, DeviceApNetworkConfigure.Callback callback) {
        return new DeviceApNetworkConfigure(context, deviceType, apSsid, wifiPassword, deviceUid, deviceKey, callback);
    }

    public final void handleSendResult(String resultInfo) {
        TGLog.i(TAG, "onSendWifiInfoSuccess: resultInfo = " + resultInfo);

        // Cancels retries queued by both channels so neither repeats after a reply has arrived.
        p2pHandler.removeCallbacksAndMessages(null);
        httpHandler.removeCallbacksAndMessages(null);

        // Any reply that is not exactly four lines is used whole; for example a reply of four
        // lines tok, a, b, c gives tok, while a three-line reply is kept unsplit.
        bindToken = resultInfo;

        // a four-line result carries the bind token on its first line
        final String[] splits = resultInfo.split("\n");
        if(splits.length == 4){
            bindToken = splits[0];
        }

        TGLog.i(TAG, "onSendWifiInfoSuccess: final bindToken = " + bindToken);

        switchWifi();

    }

    public final void sendByP2P() {
        TGLog.i(TAG, "[sendByP2P] start ...");

        // The manager is a shared singleton, so the preset token is pushed to it before each
        // attempt, retries included.
        NetworkConfigureWithP2P.Manager.getInstance().setPresetBindToken(presetBindToken);

        NetworkConfigureWithP2P.send(this.deviceType, this.apSsid, this.wifiPassword, this.deviceWifiCapabilities, this.deviceUid, this.deviceKey, this.p2pId,new NetworkConfigureWithP2P.Callback() {
            @Override
            public void onFailed(int code, String errorMsg) {
                TGLog.i(TAG, "[sendByP2P][onFailed] errorCode = " + code + " \uff0c errorMsg = " + errorMsg);
                // P2P retries have no counter here; they repeat every RETRY_DELAY_MS while no
                // token has arrived and destroy has not run.
                if (canRetry()) {
                    p2pHandler.removeCallbacksAndMessages(null);
                    p2pHandler.postDelayed(() -> sendByP2P(), RETRY_DELAY_MS);
                    TGLog.i(TAG, "[sendWifiInfoToDeviceWithP2P][onFailed] retry in 5s ...");
                } else {
                    TGLog.i(TAG, "[sendWifiInfoToDeviceWithP2P][onFailed] should not retry.");
                }
            }

            @Override
            public void onSuccess(String receiveMsg) {
                TGLog.i(TAG, "[sendByP2P][onSuccess] receiveMsg = " + receiveMsg);
                DeviceApNetworkConfigure.this.handleSendResult(receiveMsg);

            }
        });

    }

    public final boolean canRetry() {
        // True only while no bind token is stored and destroy has not run; once handleSendResult
        // stores a token, both channels stop reposting.
        return TextUtils.isEmpty(bindToken) && !destroyed;
    }

    public final void switchWifi() {
        TGLog.i(TAG, "[switchWifi] ... ");

        final String curConnectedWifi = WifiToolkit.getCurWifi();
        TGLog.i(TAG, "[switchWifi] current wifi = " + curConnectedWifi);

        TGLog.i(TAG, "[switchWifi] already reset to normal wifi");

        // Drops the process network binding and asks the scanner to reset the device network; the
        // scan below starts only when Wi-Fi is enabled.
        NetworkBindingUtil.releaseProcessNetworkBinding(context);
        WiFiScanManager.scanner().resetDeviceNetWork(context);

        final WifiManager mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

        if (mWifiManager.isWifiEnabled()) {
            mWifiManager.startScan();
        }
        TGLog.i(TAG, "[switchWifi] wifi configure success !");

        // destroy runs before onSuccess so queued retries are cancelled and destroyed is true
        // before the caller reacts to the token.
        DeviceApNetworkConfigure.this.destroy();
        DeviceApNetworkConfigure.this.callback.onSuccess(bindToken);
    }

    @Deprecated
    public void destroy() {
        // Setting the flag first makes any HTTP callback still in flight return early and stops
        // both channels from reposting.
        destroyed = true;
        p2pHandler.removeCallbacksAndMessages(null);
        httpHandler.removeCallbacksAndMessages(null);
        timeoutHandler.removeCallbacksAndMessages(null);
        NetworkConfigureWithP2P.Manager.getInstance().release();
        NetworkBindingUtil.releaseProcessNetworkBinding(context);
    }

    @Deprecated
    public void send() {
        final String curConnectedWifi = WifiToolkit.getCurWifi();
        // Fails at once with ERROR_AP_NOT_CONNECTED unless the phone is on the device's AP;
        // neither channel is started in that case.
        if (!this.apSsid.equals(curConnectedWifi)) {
            TGLog.i(TAG, "[send] not connected to ap, current wifi = " + curConnectedWifi);
            callback.onFailed(ERROR_AP_NOT_CONNECTED);
            return;
        }

        final List<ScanResult> wifiScanResultList = TGWifiUtil.noSameName(TGWifiUtil.getWifiScanResult(context));
        // Takes the first scan entry whose SSID matches apSsid; if none matches, wifiSecurity and
        // deviceWifiCapabilities keep their earlier values, so capabilities stay null on a first
        // run.
        for (ScanResult result : wifiScanResultList) {
            if (!TextUtils.isEmpty(result.SSID) && result.SSID.equals(apSsid)) {
                wifiSecurity = TGWifiUtil.isWiFiSecurity(result);
                deviceWifiCapabilities = result.capabilities;
                break;
            }
        }
        TGLog.i(TAG, "[send] isWifiSecurity = " + wifiSecurity);
        TGLog.i(TAG, "[send] deviceWifiCapabilities = " + deviceWifiCapabilities);

        // Clearing the flag and token lets a send after destroy or after an earlier success start
        // over with retries allowed.
        destroyed = false;
        bindToken = null;

        this.httpTryCount = 0;
        this.sendTryCount = 0;
        this.p2pTryCount = 0;

        // Both channels start in parallel; whichever succeeds first stores the token and cancels
        // the other's queued retries.
        sendByHttp();

        sendByP2P();
    }

    @Deprecated
    public void setIdForP2P(String ccid) {
        // Read by every sendByP2P attempt, so it should be set before send.
        this.p2pId = ccid;
    }

    @Deprecated
    public void setPresetBindToken(String token) {
        this.presetBindToken = token;
    }

    public final void sendByHttp() {
        TGLog.i(TAG, "[sendByHttp] sendWifiByHttpTryCount = " + httpTryCount);

        NetworkConfigureWithHTTP.send(this.context, this.apSsid, this.deviceUid, this.deviceKey, String.valueOf(this.deviceType), this.presetBindToken, new NetworkConfigureWithHTTP.Callback() {
            @Override
            public void onFailed(String errorMsg) {
                TGLog.i(TAG, "[sendByHttp][onFailed] msg = " + errorMsg);

                if (destroyed) {
                    TGLog.i(TAG, "[sendByHttp][onFailed] destroyed call, ignore");
                    return;
                }

                // httpTryCount counts failed attempts: failures 1 to 30 each schedule a retry, and
                // the 31st failure, seeing the count already at 30, destroys and reports
                // ERROR_WIFI_INFO_SEND_FAILED, about 31 attempts across 150 s of delays.
                if (DeviceApNetworkConfigure.this.httpTryCount < MAX_HTTP_RETRY) {
                    DeviceApNetworkConfigure.this.httpTryCount++;

                    // When canRetry is false here, the counter has still been raised but nothing
                    // is posted and no failure is reported.
                    if (canRetry()) {
                        httpHandler.removeCallbacksAndMessages(null);
                        NetworkBindingUtil.releaseProcessNetworkBinding(context);
                        httpHandler.postDelayed(() -> sendByHttp(), RETRY_DELAY_MS);
                        TGLog.i(TAG, "[sendByHttp][onFailed] retry in " + RETRY_DELAY_MS);
                    } else {
                        TGLog.i(TAG, "[sendByHttp][onFailed] should not retry.");
                    }

                } else {
                    TGLog.i(TAG, "[sendByHttp][onFailed] reach max retry");
                    destroy();
                    callback.onFailed(ERROR_WIFI_INFO_SEND_FAILED);
                }
            }

            @Override
            public void onSuccess(String receiveMsg) {
                TGLog.i(TAG, "[sendByHttp][onSuccess] receiveMsg = " + receiveMsg);

                // A success arriving after destroy, for instance after P2P finished first, is
                // dropped.
                if (destroyed) {
                    TGLog.i(TAG, "[sendByHttp][onSuccess] destroyed call, ignore");
                    return;
                }

                handleSendResult(receiveMsg);
            }
        });
    }

    @Deprecated
    public interface Callback {
        /**
         * Receives the token from switchWifi, after destroy has already run.
         */
        void onSuccess(String bindToken);
        /**
         * Gets ERROR_AP_NOT_CONNECTED from send or ERROR_WIFI_INFO_SEND_FAILED once HTTP retries
         * run out.
         */
        void onFailed(int code);
    }
}
