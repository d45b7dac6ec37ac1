/*
 * Base for Gson replies; isSuccess treats only status 200 as success and, on failure, can show msg
 * to the user as a toast.
 */
package com.torrevan.jscam1688.retrofit.api2.rspBody;

import android.os.Looper;
import android.widget.Toast;

import com.aliyun.iot.demo.R;
import com.blankj.utilcode.util.Utils;
import com.google.gson.annotations.SerializedName;

// 所有response都包含这两个字段
public class BaseRsp {

    @SerializedName("status")
    public int status;
    @SerializedName("msg")
    public String msg;


    public boolean isSuccess(){
        return isSuccess(true);
    }
    public boolean isSuccess(boolean showError){
        boolean success = status == 200;
        // The toast is shown only on the main looper thread; on any other thread a failure returns
        // false with no toast.
        if(!success && showError && Looper.myLooper()==Looper.getMainLooper()){

            // A null or empty msg falls back to a generic string resource, and one exact server
            // message is replaced by a resource string instead.
            if(msg == null || "".equals(msg)){
                Toast.makeText(Utils.getApp(), R.string.request_error, Toast.LENGTH_SHORT).show();
            }else{

                if(msg.equals("订单支付异常！")){
                    Toast.makeText(Utils.getApp(), R.string.cloud_pay_status_4, Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(Utils.getApp(), msg, Toast.LENGTH_SHORT).show();
                }
            }

        }
        return success;
    }
}
