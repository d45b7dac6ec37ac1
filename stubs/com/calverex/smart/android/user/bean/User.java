// Stand-in for the renamed vendor camera SDK (account user): no registry serves it; a plain in-process stand-in.
package com.calverex.smart.android.user.bean;

public class User {
    private String uid;
    private String username;
    private String email;
    private String mobile;
    private String nickName;
    private String phoneCode;
    private String headPic = "";
    private String timezoneId = "Asia/Shanghai";
    private String sid;

    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public String getMobile() { return mobile; }
    public void setMobile(String mobile) { this.mobile = mobile; }
    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public String getPhoneCode() { return phoneCode; }
    public void setPhoneCode(String phoneCode) { this.phoneCode = phoneCode; }
    public String getHeadPic() { return headPic; }
    public String getTimezoneId() { return timezoneId; }
    public void setTimezoneId(String timezoneId) { this.timezoneId = timezoneId; }
    public String getSid() { return sid; }
    public void setSid(String sid) { this.sid = sid; }
}
