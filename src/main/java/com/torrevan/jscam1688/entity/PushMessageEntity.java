/*
 * Carries one push event's fields as strings, set together by the seven-argument constructor and
 * then read or replaced through the getters, setters or the public fields directly.
 */
package com.torrevan.jscam1688.entity;

public class PushMessageEntity {
    public String ALIYUN_NOTIFICATION_ID ;
    public String eventId ;
    public String iotId ;
    public String alarmType ;
    public String eventType;
    /**
     * Time values are kept as the raw strings received; nothing here parses or checks their
     * format.
     */
    public String eventTimeUtc;
    public String eventTimestamp;

    /**
     * All seven parameters are String, so passing them in the wrong order still compiles and
     * silently swaps fields; the order is notification id, event id, iot id, alarm type, event
     * type, UTC time, timestamp.
     */
    public PushMessageEntity(String aliyun_notification_id,String eventId,String iotId,
                             String alarmType,String eventType,String eventTimeUtc,String eventTimestamp){
        this.ALIYUN_NOTIFICATION_ID = aliyun_notification_id ;
        this.eventId = eventId ;
        this.iotId = iotId ;
        this.alarmType = alarmType ;
        this.eventType = eventType ;
        this.eventTimeUtc = eventTimeUtc ;
        this.eventTimestamp = eventTimestamp ;
    }

    /**
     * This accessor pair keeps the field's upper-case name, so bean-style tools see the property
     * as ALIYUN_NOTIFICATION_ID.
     */
    public String getALIYUN_NOTIFICATION_ID() {
        return ALIYUN_NOTIFICATION_ID;
    }

    public void setALIYUN_NOTIFICATION_ID(String ALIYUN_NOTIFICATION_ID) {
        this.ALIYUN_NOTIFICATION_ID = ALIYUN_NOTIFICATION_ID;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getIotId() {
        return iotId;
    }

    public void setIotId(String iotId) {
        this.iotId = iotId;
    }

    public String getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(String alarmType) {
        this.alarmType = alarmType;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getEventTimeUtc() {
        return eventTimeUtc;
    }

    public void setEventTimeUtc(String eventTimeUtc) {
        this.eventTimeUtc = eventTimeUtc;
    }

    public String getEventTimestamp() {
        return eventTimestamp;
    }

    public void setEventTimestamp(String eventTimestamp) {
        this.eventTimestamp = eventTimestamp;
    }
}
