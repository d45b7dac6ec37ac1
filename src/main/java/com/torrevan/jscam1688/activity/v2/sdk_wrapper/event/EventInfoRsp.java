/*
 * Plain response holder for a recorded-clip lookup: a request id and status code, plus a data
 * object whose vodList has one entry per clip with its playback URL, file name, and start and end
 * times in both text and UTC-number form.
 */
package com.torrevan.jscam1688.activity.v2.sdk_wrapper.event;

import java.util.List;

public class EventInfoRsp {

    public String id;
    public DataDTO data;
    public int code;

    public static class DataDTO {
        public List<VodListDTO> vodList;

        public static class VodListDTO {
            /**
             * vodUrl : https://oss.example/vod/sample-0.mp4
             * beginTime : 2022-11-16 09:28:25
             * endTime : 2022-11-16 09:29:25
             * fileName : sample-0.mp4
             * beginTimeUTC : 1668562105
             * endTimeUTC : 1668562165
             */
            public String vodUrl;
            public String beginTime;
            public String endTime;
            public String fileName;
            /**
             * The UTC pair is kept as strings, so callers must parse them before comparing or
             * computing a clip length; in the sample, 1668562165 minus 1668562105 gives a
             * 60-second clip.
             */
            public String beginTimeUTC;
            public String endTimeUTC;
        }
    }
}
