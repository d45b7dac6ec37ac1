/*
 * Retrofit declarations for payment and cloud storage calls, each returning an RxJava Single that
 * emits one decoded response or an error. Every path starts with a slash, so it resolves from the
 * host root and drops any path in the base URL.
 */
package com.torrevan.jscam1688.retrofit;

import com.torrevan.jscam1688.entity.AlipayOrder;
import com.torrevan.jscam1688.entity.CloudStorageGood;
import com.torrevan.jscam1688.entity.OrderState;
import com.torrevan.jscam1688.entity.StorageAvailable;
import com.torrevan.jscam1688.entity.StorageOrderJSList;

import io.reactivex.Single;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface PaymentService {
    /**
     * Sends five form fields; copies goes as decimal text, and a null String argument is left out
     * of the body.
     */
    @FormUrlEncoded
    @POST("/api/payment/buy")
    Single<AlipayOrder> getPaymentToken(@Field("iotId") String iotId,
                                        @Field("userName") String userName,
                                        @Field("commodityCode") String commodityCode,
                                        @Field("specification") String specification,
                                        @Field("copies") int copies);

    /**
     * No form annotation because it sends no fields; the POST carries an empty body.
     */
    @POST("/api/cloud/cloud/commodity/query")
    Single<CloudStorageGood> queryCloudStorageGood();

    /**
     * Page values are passed as String, so callers format them; a null leaves the key out.
     */
    @FormUrlEncoded
    @POST("/portal/order/list/cloudstorage")
    Single<StorageOrderJSList> queryOrderList(@Field("iotId") String iotId,
                                              @Field("pageNo") String pageNo,
                                              @Field("pageSize") String pageSize);


    @FormUrlEncoded
    @POST("/api/cloud/order/state/query")
    Single<OrderState> queryOrderState(@Field("outTradeNo") String outTradeNo);

    /**
     * Decodes into the same StorageOrderJSList type as queryOrderList, but sends no pageSize.
     */
    @FormUrlEncoded
    @POST("/api/cloud/storage/order/query")
    Single<StorageOrderJSList> queryStorageOrderList(@Field("iotId") String iotId,
                                                     @Field("pageNo") String pageNo);

    @FormUrlEncoded
    @POST("/api/cloud/storage/available")
    Single<StorageAvailable> available(@Field("iotId") String iotId,
                                       @Field("userName") String userName) ;

}
