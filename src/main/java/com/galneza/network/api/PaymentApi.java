/*
 * Declares the Retrofit call that posts pay info as form fields to a URL supplied per call.
 */
package com.galneza.network.api;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;
import rx.Observable;

/**
 * No ApiResult wraps this reply, so the caller must judge success from the text itself;
 * RetrofitClient's scalars converter is what yields it as a String.
 */
public interface PaymentApi {

    /**
     * The reply body comes back as plain text.
     */
    @FormUrlEncoded
    @POST
    Observable<String> postPayInfo(@Url String url,
                                   @Field("appid") String appId,
                                   @Field("platform") String platform,
                                   @Field("sign") String sign,
                                   @Field("devicetype") String deviceType,
                                   @Field("debug") String debug,
                                   @Field("sdkver") String sdkVersion,
                                   @Field("uid") String uid,
                                   @Field("product") String product);
}
