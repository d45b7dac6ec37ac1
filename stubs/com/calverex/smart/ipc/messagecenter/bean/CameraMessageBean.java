// Stand-in for the renamed vendor camera SDK (alarm message): no registry serves it; a plain in-process stand-in.
package com.calverex.smart.ipc.messagecenter.bean;

import java.util.ArrayList;
import java.util.List;

public class CameraMessageBean {
    private String id;
    private String devId;
    private String msgTitle = "";
    private String msgContent = "";
    private String msgTypeContent = "";
    /** The kind of alarm (motion, sound, person...), as the device names it. */
    private String msgCode = "";
    private String msgSrcId = "";
    private String attachPics = "";
    private String[] attachVideos = new String[0];
    private int time;
    private String dateTime = "";
    private List<String> attachPicsList = new ArrayList<>();

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getDevId() { return devId; }
    public void setDevId(String devId) { this.devId = devId; }
    public String getMsgTitle() { return msgTitle; }
    public void setMsgTitle(String msgTitle) { this.msgTitle = msgTitle; }
    public String getMsgContent() { return msgContent; }
    public void setMsgContent(String msgContent) { this.msgContent = msgContent; }
    public String getMsgTypeContent() { return msgTypeContent; }
    public void setMsgTypeContent(String v) { this.msgTypeContent = v; }
    public String getMsgCode() { return msgCode; }
    public void setMsgCode(String msgCode) { this.msgCode = msgCode; }
    public String getMsgSrcId() { return msgSrcId; }
    public String getAttachPics() { return attachPics; }
    public void setAttachPics(String attachPics) { this.attachPics = attachPics; }
    public String[] getAttachVideos() { return attachVideos; }
    public void setAttachVideos(String[] v) { this.attachVideos = v; }
    public int getTime() { return time; }
    public void setTime(int time) { this.time = time; }
    public String getDateTime() { return dateTime; }
    public void setDateTime(String dateTime) { this.dateTime = dateTime; }
}
