/*
 * Gets a push token from each vendor push SDK (HeytapPushManager, vivo PushClient, HmsInstanceId,
 * HonorPushClient, MiPushClient), from Alibaba CloudPushService or from FirebaseMessaging, and
 * hands it to ThingHomeSdk's push registerDevice, to MessagePush.requireBinding, or to both; it
 * also creates the app's notification channels. Each public init method is the entry point for one
 * provider, and the caller chooses which to run, since nothing here checks the device brand.
 * Tokens arrive asynchronously in SDK callbacks, or for Huawei on a background thread that posts
 * back to the main looper, and failures are never retried. OPPO, vivo, Huawei and FCM tokens reach
 * both sinks, while Honor, Alibaba and Xiaomi tokens reach only MessagePush.
 */
package com.galvovia.jscam.tuya.push;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.hihonor.push.sdk.HonorPushCallback;
import com.hihonor.push.sdk.HonorPushClient;
import com.huawei.hms.aaid.HmsInstanceId;
import com.brirolin.core.message.distribution.MessagePush;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IResultCallback;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.vivo.push.PushConfig;
import com.vivo.push.listener.IPushQueryActionListener;
import com.vivo.push.util.VivoPushException;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Static-only helper with no instance state; the only shared objects are the credential constants
 * and the OPPO callback below.
 */
public class PushHelper {
    private static final String TAG = "PushHelper";

    /**
     * Provider name given to registerDevice for Huawei tokens; the OPPO, vivo and FCM paths pass
     * the literals "oppo", "vivo" and "fcm" instead.
     */
    private static final String PUSH_PROVIDER_HUAWEI = "huawei";

    /**
     * Passed with the scope "HCM" to HmsInstanceId.getToken in initHuaweiPush.
     */
    private static final String HUAWEI_APP_ID = "YOUR_HUAWEI_APP_ID";
    // oppo
    private static final String OPPO_APP_KEY = "YOUR_OPPO_APP_KEY";
    /**
     * Used together with OPPO_APP_KEY in HeytapPushManager.register; the callback below receives
     * the outcome.
     */
    private static final String OPPO_APP_SECRET = "YOUR_OPPO_APP_SECRET";

    // xiaomi
    private static final String XIAOMI_APP_ID = "YOUR_XIAOMI_APP_ID";
    /**
     * Used with XIAOMI_APP_ID in both MiPushClient.registerToken and MiPushClient.registerPush.
     */
    private static final String XIAOMI_APP_KEY = "YOUR_XIAOMI_APP_KEY";

    // Registration callback of the OPPO push service
    private static final ICallBackResultService mPushCallback = new ICallBackResultService() {
        // The only callback here that does work; the others just log, so nothing else reacts to
        // unregister, errors or status queries.
        @Override
        public void onRegister(int responseCode, String registerID,String packageName,String miniPackageName) {
            // A responseCode of 0 is treated as success; any other code only logs, and nothing
            // retries.
            if (responseCode == 0) {
                // With code 0 but a null ID, nothing is registered and nothing is logged.
                if (registerID != null) {
                    Log.d(TAG, "onRegister success: registerId = " + registerID);
                    // After obtaining the RegistrationId, register the
                    // device to activate the push function for the device
                    registerPushOppo(registerID);

                    // Runs right after registerPushOppo without waiting for it, so the MessagePush
                    // binding happens even if the ThingHomeSdk registration later fails.
                    MessagePush.requireBinding(registerID, MessagePush.PushChannel.OPPO, ret -> {
                        Log.d(TAG, "onRegister requireBinding onSuccess: " + ret);
                    });
                }
            } else {
                Log.d(TAG, "onRegister fail: responseCode = " + responseCode + ", registerID = " + registerID);
            }
        }

        @Override
        public void onUnRegister(int responseCode, String packageName, String miniPackageName) {
            Log.d(TAG, "onUnRegister: responseCode = " + responseCode);
        }

        @Override
        public void onError(int responseCode, String message, String packageName, String miniPackageName) {
            Log.d(TAG, "onError: errorCode = " + responseCode + ", message = " + message);
        }

        @Override
        public void onGetPushStatus(int responseCode, int status) {
            Log.d(TAG, "onGetPushStatus: responseCode = " + responseCode + ", status = " + status);
        }

        @Override
        public void onGetNotificationStatus(int responseCode, int status) {
            Log.d(TAG, "onGetNotificationStatus: responseCode = " + responseCode + ", status = " + status);
        }

        @Override
        public void onSetPushTime(int responseCode, String pushTime) {
            Log.d(TAG, "onSetPushTime: responseCode = " + responseCode + ", pushTime = " + pushTime);
        }
    };

    /**
     * Returns before registration finishes; the register ID arrives later in
     * mPushCallback.onRegister, which forwards it to both sinks.
     */
    public static void initOppoPushTuya(Context applicationContext) {
        HeytapPushManager.init(applicationContext,true);
        HeytapPushManager.register(applicationContext, OPPO_APP_KEY, OPPO_APP_SECRET, mPushCallback);
        // Runs straight after register without waiting for its result.
        HeytapPushManager.requestNotificationPermission();
    }


    /**
     * Thin public entry point; the state check, reg ID fetch and alias binding happen in
     * initVivoPush.
     */
    public static void initVivoPushTuya(Context applicationContext){
        initVivoPush(applicationContext);

    }

    public static void initHuaweiPushTuya(Context applicationContext){
        initHuaweiPush(applicationContext);
    }

    /**
     * The resulting device ID is bound only to MessagePush and is not passed to ThingHomeSdk.
     */
    public static void initAliPushBrirolin(Context applicationContext){

        registerPushAli(applicationContext);
    }

    /**
     * Needs no Context because FirebaseMessaging.getInstance() is used.
     */
    public static void initFCMPush(){
        registerFCM();
    }

    /**
     * A null push_channel makes the string switch throw NullPointerException, so callers must pass
     * a value; unknown values fall to the default branch.
     */
    public static void createTuyaNotificationChannels(Context context ,String push_channel) {


        // Only channel "1" is guarded here; the nine channels below rely on the same API check
        // inside createNotificationChannel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Uses the caller's context, whereas createNotificationChannel takes its manager from
            // MicroContext's application.
            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
            String channelId="1";
            String channelName="notification channel";
            String channelDescription="notification description";

            // This channel is created with high importance; the nine channels created in the loop
            // below use default importance.
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            {
                channel.setDescription(channelDescription);
//设置通知出现时的闪灯（如果 android 设备支持的话）
                channel.enableLights(true);
                channel.setLightColor(Color.RED);
//设置通知出现时的震动（如果 android 设备支持的话）
                channel.enableVibration(true);
                // Android reads this as alternating off/on durations in milliseconds, starting
                // with the delay before the first vibration.
                channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
//最后在notificationmanager中创建该通知渠道
                mNotificationManager.createNotificationChannel(channel);
            }

        }

        // Each branch adds the same five shared IDs followed by four branch-specific ones, so the
        // list always holds nine entries, matching the nine-slot name and sound arrays.
        List<String> notificationChannelIDs = new ArrayList<>();
        switch(push_channel){
            case "xiaomi":
                notificationChannelIDs.add("tuya_common");
                notificationChannelIDs.add("tuya_shortbell");
                notificationChannelIDs.add("tuya_longbell");
                notificationChannelIDs.add("tuya_doorbell");
                notificationChannelIDs.add("tuya_warbell");
                // add xiaomi Tuya push channel
                notificationChannelIDs.add("124551");
                notificationChannelIDs.add("124554");
                notificationChannelIDs.add("124552");
                notificationChannelIDs.add("124550");
                break;
            case "vivo":
                notificationChannelIDs.add("tuya_common");
                notificationChannelIDs.add("tuya_shortbell");
                notificationChannelIDs.add("tuya_longbell");
                notificationChannelIDs.add("tuya_doorbell");
                notificationChannelIDs.add("tuya_warbell");
                // add vivo Tuya push channel
                notificationChannelIDs.add("DEVICE_REMINDER");
                notificationChannelIDs.add("ACCOUNT");
                notificationChannelIDs.add("ORDER");
                notificationChannelIDs.add("IM");
                break;
            // Covers every value other than "xiaomi" and "vivo", for example "huawei" or "oppo".
            default:
                notificationChannelIDs.add("tuya_common");
                notificationChannelIDs.add("tuya_shortbell");
                notificationChannelIDs.add("tuya_longbell");
                notificationChannelIDs.add("tuya_doorbell");
                notificationChannelIDs.add("tuya_warbell");

                // add Tuya push channel
                notificationChannelIDs.add("iot_channel");
                notificationChannelIDs.add("account_channel");
                notificationChannelIDs.add("service_channel");
                notificationChannelIDs.add("call_channel");
        }

        // Slots 0 to 4 take names from one string set and slots 5 to 8 from another; whatever four
        // IDs the branch put in positions 5 to 8 get names 5 to 8.
        String[] notificationChannelNames = new String[9];

        notificationChannelNames[0] = context.getString(com.example.tuyauilib.R.string.push_channel_common);
        notificationChannelNames[1] = context.getString(com.example.tuyauilib.R.string.push_channel_shortbell);
        notificationChannelNames[2] = context.getString(com.example.tuyauilib.R.string.push_channel_longbell);
        notificationChannelNames[3]= context.getString(com.example.tuyauilib.R.string.push_channel_doorbell);
        notificationChannelNames[4] = context.getString(com.example.tuyauilib.R.string.push_channel_warnbell);

        notificationChannelNames[5] = context.getString(com.aliyun.iot.demo.R.string.iot_channel);
        notificationChannelNames[6] = context.getString(com.aliyun.iot.demo.R.string.account_channel);
        notificationChannelNames[7] = context.getString(com.aliyun.iot.demo.R.string.service_channel);
        notificationChannelNames[8] = context.getString(com.aliyun.iot.demo.R.string.call_channel);

        // All nine entries build the same android.resource URI, package name then the raw resource
        // ID, so every channel plays the same sound.
        String[] sounds = new String[9];
        sounds[0]="android.resource://" + context.getPackageName() + "/" + com.aliyun.iot.demo.R.raw.push_notification ;
        sounds[1]="android.resource://" + context.getPackageName() + "/" + com.aliyun.iot.demo.R.raw.push_notification ;
        sounds[2]="android.resource://" + context.getPackageName() + "/" + com.aliyun.iot.demo.R.raw.push_notification ;
        sounds[3]="android.resource://" + context.getPackageName() + "/" + com.aliyun.iot.demo.R.raw.push_notification ;
        sounds[4]="android.resource://" + context.getPackageName() + "/" + com.aliyun.iot.demo.R.raw.push_notification ;
        sounds[5]="android.resource://" + context.getPackageName() + "/" + com.aliyun.iot.demo.R.raw.push_notification ;
        sounds[6]="android.resource://" + context.getPackageName() + "/" + com.aliyun.iot.demo.R.raw.push_notification ;
        sounds[7]="android.resource://" + context.getPackageName() + "/" + com.aliyun.iot.demo.R.raw.push_notification ;
        sounds[8]="android.resource://" + context.getPackageName() + "/" + com.aliyun.iot.demo.R.raw.push_notification ;
        // Pairs the i-th ID with the i-th name and sound; with nine IDs, i runs from 0 to 8 and
        // stays inside both arrays.
        for (int i = 0; i<notificationChannelIDs.size(); i++){
            createNotificationChannel(notificationChannelIDs.get(i),notificationChannelNames[i],
                    NotificationManager.IMPORTANCE_DEFAULT, sounds[i]);
        }

    }

    /**
     * Creates one channel with a custom sound, a fixed vibration pattern, Do Not Disturb bypass
     * and secret lock-screen visibility; before API 26 it returns without doing anything.
     */
    private static void createNotificationChannel(String channelId, String channelName,
                                                  int importance, String sound) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // Channels do not exist before API 26, so without this return the NotificationChannel
            // calls below would fail on older devices.
            return;
        }
        NotificationChannel channel;
        // Create the notification channel.
        channel = new NotificationChannel(channelId, channelName, importance);
        // USAGE_NOTIFICATION is required so the custom sound plays through the notification audio
        // stream.
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .build();
        channel.setSound(Uri.parse(sound), audioAttributes);
        // The delay comes first, then on/off periods: wait 300 ms, vibrate 1000 ms, pause 300 ms,
        // vibrate 1000 ms.
        channel.setVibrationPattern(new long[]{300, 1000, 300, 1000});
        channel.setBypassDnd(true);
        channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
        // Uses MicroContext's application rather than any caller context; if a channel with this
        // ID already exists, Android only updates its name and description, so the sound and
        // vibration set above do not change on existing installs.
        NotificationManager notificationManager = (NotificationManager) MicroContext.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(channel);
    }

    /**
     * Reports the OPPO register ID to ThingHomeSdk under provider "oppo"; the outcome is only
     * logged.
     */
    private static void registerPushOppo(String token) {
        ThingHomeSdk.getPushInstance().registerDevice(token, "oppo", new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                Log.d(TAG, "registerPushOppo failed: code = " + code + ". error = " + error);
            }

            @Override
            public void onSuccess() {
                Log.d(TAG, "registerPushOppo success");
            }
        });
    }

    /**
     * Flow: initialize, then turnOnPush; on state 0 it fetches the reg ID, which goes both to
     * registerDevice (alias, then ThingHomeSdk) and straight to MessagePush.
     */
    private static void initVivoPush(Context applicationContext){
        try {
            PushClient.getInstance(applicationContext).initialize(new PushConfig.Builder().agreePrivacyStatement(true).build());
        } catch (VivoPushException e) {
            // The exception is only printed, and turnOnPush below still runs after a failed
            // initialize.
            e.printStackTrace();
        }
        PushClient.getInstance(applicationContext).turnOnPush(new IPushActionListener() {
            @Override
            public void onStateChanged(int state) {
                Log.d(TAG,"state = " + state);
                if(state == 0){ //已开启成功
                    PushClient.getInstance(applicationContext).getRegId(new IPushQueryActionListener() {
                        @Override
                        public void onSuccess(String regId) {
                            Log.d(TAG,"regId = " + regId);
                            // The ThingHomeSdk registration waits on the alias binding inside
                            // registerDevice, but the MessagePush binding below does not.
                            registerDevice(applicationContext,regId);

                            MessagePush.requireBinding(regId, MessagePush.PushChannel.VIVO, ret -> {
                                Log.d(TAG, "initVivoPush requireBinding onSuccess: " + ret);
                            });

                        }

                        @Override
                        public void onFail(Integer errState) {
                            Log.d(TAG, "initVivoPush getRegId failed: errState = " + errState);
                        }
                    });
                }

            }
        });

    }

    /**
     * Binds the reg ID as the vivo alias; only a state of 0 goes on to registerPushVivo, and any
     * other state is logged and stops there.
     */
    private static void registerDevice(Context applicationContext,String regId){

        PushClient.getInstance(applicationContext).bindAlias(regId, new IPushActionListener() {
            @Override
            public void onStateChanged(int state) {
                if (state != 0) {
                    Log.d(TAG,"set regId error [" + state + "]");
                } else {
                    registerPushVivo(regId);
                    Log.d(TAG,"set regId success");
                }
            }
        });
    }

    /**
     * Called only after a successful bindAlias; the result is logged and not retried.
     */
    private static void registerPushVivo(String token) {
        ThingHomeSdk.getPushInstance().registerDevice(token, "vivo", new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                Log.d(TAG, "registerPushVivo failed: code = " + code + ". error = " + error);
            }

            @Override
            public void onSuccess() {
                Log.d(TAG, "registerPushVivo success");
            }
        });
    }


    /**
     * getToken returns the token synchronously, so it runs on a new single-thread executor instead
     * of the caller's thread.
     */
    private static void initHuaweiPush(Context applicationContext) {
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.submit(() -> {
            try {


                String pushToken = HmsInstanceId.getInstance(applicationContext)
                        .getToken(HUAWEI_APP_ID, "HCM");
                // A null or empty token skips both registrations without any log line.
                if (pushToken != null && !pushToken.isEmpty()) {
                    Log.d(TAG, "initHuaweiPush: pushToken: " + pushToken);
                    // Posts the registrations back to the main looper, so registerPushHuawei
                    // always runs on the main thread.
                    new Handler(Looper.getMainLooper()).post(() -> {
                        registerPushHuawei(pushToken);
                    });
                }
            } catch (Exception e) {
                // Catches every exception that getToken throws; the error is logged and nothing
                // retries.
                Log.d(TAG, "initHuaweiPush failed: e = ", e);
            }
        });
        // shutdown still lets the submitted task finish and only refuses new tasks, so the worker
        // thread ends once the token call returns; each call builds its own executor.
        executorService.shutdown();
    }

    /**
     * Fires the ThingHomeSdk registration and the MessagePush binding back to back; neither waits
     * for the other or depends on its result.
     */
    private static void registerPushHuawei(String token) {
        ThingHomeSdk.getPushInstance().registerDevice(token, PUSH_PROVIDER_HUAWEI, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                Log.d(TAG, "registerPushHuawei failed: code = " + code + ". error = " + error);
            }

            @Override
            public void onSuccess() {
                Log.d(TAG, "registerPushHuawei push token success");
            }
        });
        MessagePush.requireBinding(token, MessagePush.PushChannel.HUAWEI, ret -> {
            Log.d(TAG, "registerPushHuawei requireBinding onSuccess: " + ret);
        });
    }


    /**
     * Calls from any process other than the main one return without registering.
     */
    public static void initXiaomiPush(Context applicationContext) {
        if (isMainProcess(applicationContext)) {
            registerPushMi(applicationContext);
        }
    }

    /**
     * Matches the current PID to a running process whose name equals the package name; for
     * example, in package "com.x" the main process "com.x" matches, but "com.x:push" does not.
     */
    private static boolean isMainProcess(Context applicationContext) {
        ActivityManager am = ((ActivityManager) applicationContext.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = applicationContext.getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }


    /**
     * The token goes only to MessagePush; a failure is logged and nothing else is done.
     */
    public static void initHonorPush(Context applicationContext){
        HonorPushClient.getInstance().init(applicationContext,true);

        HonorPushClient.getInstance().getPushToken(new HonorPushCallback<String>() {
            @Override
            public void onSuccess(String token) {
                Log.d(TAG, "getHonorPushToken onSuccess: token = " + token);
                MessagePush.requireBinding(token, MessagePush.PushChannel.HONOR, ret -> {
                    Log.d(TAG, "registerPushHonor requireBinding onSuccess: " + ret);
                });
            }

            @Override
            public void onFailure(int errorCode, String errorString) {
                Log.d(TAG, "getHonorPushToken onFailed: errorCode = " + errorCode + ", errorMessage = " + errorString);
            }
        });

    }

    /**
     * The Ali token goes to MessagePush only. The bound ID is read from getDeviceId(), not from
     * the success argument response.
     */
    private static void registerPushAli(Context applicationContext){

        
        // The same service instance is captured so the callback can read getDeviceId after
        // registration succeeds.
        final CloudPushService pushService = PushServiceFactory.getCloudPushService();
        pushService.register(applicationContext, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                String pushId = pushService.getDeviceId();
                Log.d(TAG, "registerPushAli onSuccess: " + response + ", pushId = "+ pushId);

                // The binding runs only in onSuccess; onFailed just logs.
                MessagePush.requireBinding(pushId, MessagePush.PushChannel.ALI, ret -> {
                    Log.d(TAG, "registerPushAli requireBinding onSuccess: " + ret);
                });
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                Log.d(TAG, "registerPushAli onFailed: errorCode = " + errorCode + ", errorMessage = " + errorMessage);
            }
        });
    }

    /**
     * Order: registerToken with its callback, then registerPush, then enablePush; the callback may
     * fire after all three have returned.
     */
    private static void registerPushMi(Context applicationContext) {
        MiPushClient.registerToken(applicationContext, XIAOMI_APP_ID, XIAOMI_APP_KEY, null, new MiPushClient.UPSRegisterCallBack() {
            @Override
            public void onResult(MiPushClient.TokenResult tokenResult) {
                // The ID comes from MiPushClient.getRegId instead of tokenResult, and tokenResult
                // is not checked, so the binding is attempted whatever the result.
                String pushId =  MiPushClient.getRegId(applicationContext);
                Log.d(TAG, "registerPushMi tokenResult: " + tokenResult + ", pushId = " + pushId);

                MessagePush.requireBinding(pushId, MessagePush.PushChannel.XIAOMI, ret -> {
                    Log.d(TAG, "registerPushMi requireBinding onSuccess: " + ret);
                });
            }
        });
        MiPushClient.registerPush(applicationContext, XIAOMI_APP_ID, XIAOMI_APP_KEY);
        MiPushClient.enablePush(applicationContext);
    }

    /**
     * Asks FirebaseMessaging for the current token asynchronously; on success it sends the token
     * to both ThingHomeSdk under "fcm" and MessagePush.
     */
    private static void registerFCM() {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                // On failure it returns early, so neither sink is called; task.getException() is
                // only logged.
                if (!task.isSuccessful()) {
                    Log.w(TAG, "registerFCM Fetching FCM registration token failed", task.getException());
                    return;
                }
                // Get new FCM registration token
                String token = task.getResult();
                Log.d(TAG, "registerFCM onComplete: token = " + token);
                // Both registrations below run without waiting for each other.
                ThingHomeSdk.getPushInstance().registerDevice(token, "fcm", new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        Log.d(TAG, "registerFCM onError: code = " + code + ". error = " + error);
                    }

                    @Override
                    public void onSuccess() {
                        Log.d(TAG, "registerFCM onSuccess: ");
                    }
                });

                MessagePush.requireBinding(token, MessagePush.PushChannel.FCM, ret -> {
                    Log.d(TAG, "registerFCM requireBinding onSuccess: " + ret);
                });
            }
        });
    }
}
