/*
 * Retrofit declarations for cloud storage availability, product and order listing, order status,
 * purchase and PayPal flows, each returning an RxJava Single. Request objects go through
 * Retrofit's converter as bodies, while single-value lookups pass their values as query
 * parameters.
 */
package com.torrevan.jscam1688.retrofit.api2;

import com.torrevan.jscam1688.entity.IotPinePath;
import com.torrevan.jscam1688.retrofit.api2.reqBody.BuyRequest;
import com.torrevan.jscam1688.retrofit.api2.reqBody.CloudBody;
import com.torrevan.jscam1688.retrofit.api2.reqBody.OrderListRequest;
import com.torrevan.jscam1688.retrofit.api2.reqBody.PayPalBuyRequest;
import com.torrevan.jscam1688.retrofit.api2.rspBody.AvailableRsp;
import com.torrevan.jscam1688.retrofit.api2.rspBody.BuyRsp;
import com.torrevan.jscam1688.retrofit.api2.rspBody.OrderList2Rsp;
import com.torrevan.jscam1688.retrofit.api2.rspBody.OrderState2Rsp;
import com.torrevan.jscam1688.retrofit.api2.rspBody.ProduceRsp;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface CloudStorageService {

    /**
     * Sends iotId and userName as URL query parameters rather than form fields.
     */
    @GET("/portal/order/storage/available")
    Single<AvailableRsp> isServerAvailable(@Query("iotId") String iotId,
                                           @Query("userName") String userName);

    /**
     * Hits the same path as productList, but sends form fields instead of a converted CloudBody.
     */
    @FormUrlEncoded
    @POST("/portal/product/list")
    Single<ProduceRsp> productListNew(@Field("iotId") String iotId,
                                      @Field("pageNo") String pageNo,
                                      @Field("pageSize") String pageSize);

    @Headers("Content-Type: application/json")
    @POST("/portal/order/list")
    Single<OrderList2Rsp> orderList(@Body OrderListRequest requestBody);

    /**
     * orderStatus sends orderId in the URL; a null value drops the parameter.
     */
    @GET("/portal/order/status")
    Single<OrderState2Rsp> orderStatus(@Query("orderId") String orderId);

    /**
     * orderBuy and createPayPal take the same BuyRequest and return BuyRsp; only the path selects
     * the payment flow.
     */
    @POST("/portal/order/buy")
    Single<BuyRsp> orderBuy(@Body BuyRequest request);

    @POST("/portal/product/list")
    Single<ProduceRsp> productList(@Body CloudBody cloudBody);

    @POST("/portal/order/paypal/order/create")
    Single<BuyRsp> createPayPal(@Body BuyRequest request);

    /**
     * buyPayPalCloud uses its own PayPalBuyRequest body but decodes the same BuyRsp.
     */
    @POST("/portal/order/paypal/cloudstorage/buy")
    Single<BuyRsp> buyPayPalCloud(@Body PayPalBuyRequest request);

    // 查询PINE用户协议
    @POST("/portal/userAgreement/list")
    Single<IotPinePath> userAgreement(@Query("userName") String userName);

}
