package com.torrevan.jscam1688.activity.v2.sdk_wrapper.event;

import java.util.List;

/**
 * Response of an event query. The events are in data.eventList, and data also carries nextValid
 * and nextBeginTime.
 */
public class EventQueryRsp {

    public String id;
    public DataDTO data;
    public int code;

    public static class DataDTO {
        /**
         * nextBeginTime : 0
         * eventList : [EventListDTO, ...]
         * nextValid : false
         */

        public long nextBeginTime;
        public boolean nextValid;
        public List<EventListDTO> eventList;

        public static class EventListDTO {
            /**
             * eventPicThumbUrl :
             * eventType : 0
             * eventData :
             * eventId : 61 04 FB 0D 07 F2 D7 AA D5 AE 08 76 B3 8F 75 BD
             * eventPicUrl :
             * eventTime : 2022-11-16 01:12:56
             * eventPicId : 3962b4d6fbd193a1d115636347177c5f
             * eventDesc :
             * eventTimeUTC : 1668561176
             */
            public String eventPicThumbUrl;
            /**
             * eventType is an int while all other event fields are strings.
             */
            public int eventType;
            public String eventData;
            public String eventId;
            public String eventPicUrl;
            public String eventTime;
            public String eventPicId;
            public String eventDesc;
            /**
             * Epoch seconds kept as a string, e.g. 1668561176; parse it with Long.parseLong before
             * comparing it with nextBeginTime, which is already a long.
             */
            public String eventTimeUTC;
        }
    }
}
