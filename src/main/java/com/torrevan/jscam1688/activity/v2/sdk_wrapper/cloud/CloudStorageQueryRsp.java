/*
 * Holds a cloud-storage record query response as plain public fields: a status code, messages and
 * a data block whose recordFileList describes each recording's times, type, file name, snapshot
 * URL, stream type and size.
 */
package com.torrevan.jscam1688.activity.v2.sdk_wrapper.cloud;

import java.util.List;

public class CloudStorageQueryRsp {
    public int code;
    public DataDTO data;
    public String id;
    public String localizedMsg;
    public String message;

    public static class DataDTO {
        public int nextBeginTime;
        public boolean nextValid;
        public List<RecordListDTO> recordFileList;

        public static class RecordListDTO {
            /**
             * Times are kept as strings in both local and UTC form; nothing here parses them.
             */
            public String beginTime;
            public String beginTimeUTC;
            public String endTime;
            public String endTimeUTC;
            public int recordType;
            public String fileName;
            public String snapshotUrl;
            public int streamType;
            public int fileSize;
            public String intelligentTypeList;
        }
    }
}
