/*
 * Gson model for a record file list response: code, id and message texts at the top, and a DataDTO
 * whose RecordList entries each describe one file by begin and end time, size, type and name.
 */
package com.torrevan.jscam1688.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TFFileRsp {


    /**
     * code : 200
     * data : {"RecordList":[{"EndTime":1652343896,"BeginTime":1650439831,"Size":21118,"Type":1,"FileName":"20220420120351_cloud.mp4"},{"EndTime":1652344329,"BeginTime":1652343897,"Size":27139,"Type":1,"FileName":"20220512121137_cloud.mp4"},{"EndTime":1652344578,"BeginTime":1652344330,"Size":27708,"Type":1,"FileName":"20220512121611_cloud.mp4"},{"EndTime":1652345509,"BeginTime":1652344579,"Size":35425,"Type":1,"FileName":"20220512123128_cloud.mp4"},{"EndTime":1652345697,"BeginTime":1652345510,"Size":30013,"Type":1,"FileName":"20220512123455_cloud.mp4"},{"EndTime":1652345754,"BeginTime":1652345698,"Size":37639,"Type":1,"FileName":"20220512123455_cloud.mp4"},{"EndTime":1652345996,"BeginTime":1652345755,"Size":47396,"Type":1,"FileName":"20220512123914_cloud.mp4"},{"EndTime":1652349277,"BeginTime":1652349000,"Size":21128,"Type":2,"FileName":"fEpXUO4/b,媫##.mp4"}]}
     * id : b2a69e72712b4b888f5faf3f0acb71ca
     * localizedMsg :
     * message :
     */

    public int code;
    public DataDTO data;
    public String id;
    public String localizedMsg;
    public String message;


    public static class DataDTO {
        @SerializedName("RecordList")
        public List<RecordListDTO> recordList;

        public static class RecordListDTO {
            /**
             * EndTime : 1652343896
             * BeginTime : 1650439831
             * Size : 21118
             * Type : 1
             * FileName : 20220420120351_cloud.mp4
             */

            @SerializedName("EndTime")
            public int endTime;
            /**
             * Times are int; ten-digit values like 1652343896 fit below 2147483647, and beginTime
             * 1650439831 to endTime 1652343896 spans 1904065 units.
             */
            @SerializedName("BeginTime")
            public int beginTime;
            /**
             * A value above 2147483647 does not fit this int field, and Gson fails to parse the
             * response.
             */
            @SerializedName("Size")
            public int size;
            @SerializedName("Type")
            public int type;
            @SerializedName("FileName")
            public String fileName;
        }
    }
}
