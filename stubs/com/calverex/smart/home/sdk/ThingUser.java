// Stand-in for the renamed vendor camera SDK (the account part of the home SDK): no registry serves it; a plain in-process stand-in.
package com.calverex.smart.home.sdk;

import com.calverex.smart.android.user.api.IBooleanCallback;
import com.calverex.smart.android.user.api.IGetQRDeviceInfoCallBack;
import com.calverex.smart.android.user.api.ILoginCallback;
import com.calverex.smart.android.user.api.ILogoutCallback;
import com.calverex.smart.android.user.api.IQurryDomainCallback;
import com.calverex.smart.android.user.api.IRegisterCallback;
import com.calverex.smart.android.user.api.IResetPasswordCallback;
import com.calverex.smart.android.user.api.IUidLoginCallback;
import com.calverex.smart.android.user.bean.QRDeviceInfoBean;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.sdk.api.IResultCallback;

/** Accounts: a user logs in with what they registered; the signed-in user is kept. */
public final class ThingUser {
    ThingUser() {}

    public User getUser() { return StandInCloud.current; }

    public boolean isLogin() { return StandInCloud.current != null; }

    private static String register(String countryCode, String account, String passwd, boolean email) {
        if (account == null || account.isEmpty() || passwd == null || passwd.isEmpty()) return "ILLEGAL_PARAM";
        if (StandInCloud.passwords.containsKey(account)) return "USER_NAME_IS_EXIST";
        User user = new User();
        user.setUid(String.valueOf(100000 + StandInCloud.users.size() + 1));
        user.setUsername(account);
        user.setNickName(account);
        user.setPhoneCode(countryCode);
        if (email) user.setEmail(account); else user.setMobile(account);
        StandInCloud.passwords.put(account, new String[]{passwd, countryCode});
        StandInCloud.users.put(account, user);
        return null;
    }

    private static void login(String account, String passwd, ILoginCallback callback) {
        StandInCloud.post(() -> {
            String[] entry = StandInCloud.passwords.get(account);
            if (entry == null) { callback.onError("USER_NOT_EXISTS", "account not registered"); return; }
            if (!entry[0].equals(passwd)) { callback.onError("USER_PASSWD_WRONG", "wrong password"); return; }
            StandInCloud.current = StandInCloud.users.get(account);
            StandInCloud.current.setSid("s" + System.nanoTime());
            callback.onSuccess(StandInCloud.current);
        });
    }

    public void loginWithEmail(String countryCode, String email, String passwd, ILoginCallback callback) {
        login(email, passwd, callback);
    }

    public void loginWithPhonePassword(String countryCode, String phone, String passwd, ILoginCallback callback) {
        login(phone, passwd, callback);
    }

    /** The app's own backend vouches for the uid: registers it on first use, then logs in. */
    public void loginOrRegisterWithUid(String countryCode, String uid, String passwd, boolean createHome, IUidLoginCallback callback) {
        StandInCloud.post(() -> {
            String account = "uid:" + uid;
            if (!StandInCloud.passwords.containsKey(account)) {
                String err = register(countryCode, account, passwd, false);
                if (err != null) { callback.onError(err, "cannot register"); return; }
            } else if (!StandInCloud.passwords.get(account)[0].equals(passwd)) {
                callback.onError("USER_PASSWD_WRONG", "wrong password");
                return;
            }
            StandInCloud.current = StandInCloud.users.get(account);
            long homeId = 0;
            java.util.List<Long> homes = StandInCloud.userHomes.get(StandInCloud.uid());
            if (homes != null && !homes.isEmpty()) homeId = homes.get(0);
            else if (createHome) homeId = StandInCloud.newHome(StandInCloud.uid(), "0").getHomeId();
            callback.onSuccess(StandInCloud.current, homeId);
        });
    }

    /** The code is not delivered anywhere; the cloud remembers that one was asked for. */
    public void sendVerifyCodeWithUserName(String userName, String region, String countryCode, int type, IResultCallback callback) {
        StandInCloud.post(() -> {
            if (userName == null || userName.isEmpty()) { callback.onError("ILLEGAL_PARAM", "empty account"); return; }
            StandInCloud.verifyCodes.put(userName, String.valueOf(type));
            callback.onSuccess();
        });
    }

    private void registerWith(String countryCode, String account, String passwd, String code, boolean email, IRegisterCallback callback) {
        StandInCloud.post(() -> {
            if (code == null || code.isEmpty() || !StandInCloud.verifyCodes.containsKey(account)) {
                callback.onError("VERIFY_CODE_WRONG", "verification code wrong");
                return;
            }
            String err = register(countryCode, account, passwd, email);
            if (err != null) { callback.onError(err, "cannot register"); return; }
            StandInCloud.verifyCodes.remove(account);
            StandInCloud.current = StandInCloud.users.get(account);
            callback.onSuccess(StandInCloud.current);
        });
    }

    public void registerAccountWithEmail(String countryCode, String email, String passwd, String code, IRegisterCallback callback) {
        registerWith(countryCode, email, passwd, code, true, callback);
    }

    public void registerAccountWithPhone(String countryCode, String phone, String passwd, String code, IRegisterCallback callback) {
        registerWith(countryCode, phone, passwd, code, false, callback);
    }

    private void reset(String account, String code, String newPasswd, IResetPasswordCallback callback) {
        StandInCloud.post(() -> {
            String[] entry = StandInCloud.passwords.get(account);
            if (entry == null) { callback.onError("USER_NOT_EXISTS", "account not registered"); return; }
            if (code == null || code.isEmpty() || !StandInCloud.verifyCodes.containsKey(account)) {
                callback.onError("VERIFY_CODE_WRONG", "verification code wrong");
                return;
            }
            StandInCloud.verifyCodes.remove(account);
            entry[0] = newPasswd;
            callback.onSuccess();
        });
    }

    public void resetEmailPassword(String countryCode, String email, String code, String newPasswd, IResetPasswordCallback callback) {
        reset(email, code, newPasswd, callback);
    }

    public void resetPhonePassword(String countryCode, String phone, String code, String newPasswd, IResetPasswordCallback callback) {
        reset(phone, code, newPasswd, callback);
    }

    public void logout(ILogoutCallback callback) {
        StandInCloud.post(() -> {
            StandInCloud.current = null;
            callback.onSuccess();
        });
    }

    public void cancelAccount(IResultCallback callback) {
        StandInCloud.post(() -> {
            User user = StandInCloud.current;
            if (user == null) { callback.onError("USER_SESSION_INVALID", "not logged in"); return; }
            StandInCloud.passwords.remove(user.getUsername());
            StandInCloud.users.remove(user.getUsername());
            StandInCloud.current = null;
            callback.onSuccess();
        });
    }

    /** A login code from another screen: known only to a signed-in user. */
    public void getQRDeviceAppInfo(String countryCode, String token, IGetQRDeviceInfoCallBack callback) {
        StandInCloud.post(() -> {
            if (StandInCloud.current == null || token == null || token.isEmpty()) callback.onError("QR_INVALID", "code expired");
            else callback.onSuccess(new QRDeviceInfoBean());
        });
    }

    public void QRcodeAuth(String countryCode, long homeId, String token, IBooleanCallback callback) {
        StandInCloud.post(() -> {
            if (StandInCloud.current == null || token == null || token.isEmpty()) callback.onError("QR_INVALID", "code expired");
            else callback.onSuccess();
        });
    }

    /** The vendor's service domains are not part of the stand-in. */
    public void queryAllBizDomains(IQurryDomainCallback callback) {
        StandInCloud.post(() -> callback.onError("NOT_AVAILABLE", "not available"));
    }
}
