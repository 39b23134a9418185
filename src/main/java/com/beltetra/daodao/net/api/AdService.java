/*
 * Declares the single ad request: a POST with a map body whose SSPResponse is meant for
 * ApiClient.handleSspResponse, which fails on any code but 200.
 */
package com.beltetra.daodao.net.api;

import io.reactivex.Observable;

import com.solbelix.framelibrary.net.response.base.SSPResponse;
import com.beltetra.daodao.net.response.AdResponse;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface AdService {
    /**
     * 请求广告
     */
    @Headers("Accept: application/vnd.xxtqapi.v1+json")
    @POST("/req")
    Observable<SSPResponse<AdResponse>> requestAd(@Body Map body);
}
