/*
 * GET lookups that pass identifiers as query parameters and decode a SimH5 link or a CameraId.
 */
package com.torrevan.jscam1688.retrofit.api2;

import com.torrevan.jscam1688.retrofit.api2.rspBody.CameraId;
import com.torrevan.jscam1688.retrofit.api2.rspBody.SimH5;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SIMH5Service {
    // 查询 SIM H5 url
    @GET("/portal/camera/link/buySim")
    Single<SimH5> getSimH5(@Query("aliId") String aliId);

    /**
     * Takes deviceSerial, iccId and type directly; any null argument is omitted from the URL.
     */
    @GET("/portal/camera/link/buySim/direct")
    Single<SimH5> getSimH5New(@Query("deviceSerial") String deviceSerial,
                           @Query("iccId") String iccId,
                           @Query("type") String type);

    @GET("/portal/camera")
    Single<CameraId> getCameraId(@Query("aliId") String aliId);
}
