/*
 * Five GET calls that each send the user name as a query parameter and decode an IotPinePath,
 * differing only in path.
 */
package com.torrevan.jscam1688.retrofit;

import com.torrevan.jscam1688.entity.IotPinePath;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SimService {

    /**
     * A null userName drops the query parameter instead of sending an empty one.
     */
    @GET("/api/4g/cards")
    Single<IotPinePath> cards(@Query("userName") String userName);

    @GET("/api/4g/certify")
    Single<IotPinePath> certify(@Query("userName") String userName);

    @GET("/api/4g/homepage")
    Single<IotPinePath> homepage(@Query("userName") String userName);

    @GET("/api/4g/navigatePage")
    Single<IotPinePath> navigatePage(@Query("userName") String userName);

    @GET("/api/4g/orders")
    Single<IotPinePath> orders(@Query("userName") String userName);

}
