/*
 * Declares the Retrofit login call, a form-encoded POST to a URL passed per call, returning an
 * Observable of ApiResult wrapping LoginResult.
 */
package com.galneza.network.api;

import com.galneza.network.http.result.ApiResult;
import com.galneza.network.model.LoginResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;
import rx.Observable;

public interface LoginApi {

    @FormUrlEncoded
    @POST
    Observable<ApiResult<LoginResult>> login(@Url String url,
                                             @Field("appid") String appId,
                                             @Field("platform") String platform,
                                             @Field("sign") String sign,
                                             @Field("devicetype") String deviceType,
                                             @Field("debug") String debug,
                                             @Field("sdkver") String sdkVersion,
                                             @Field("netinfo") String netInfo,
                                             @Field("vcode") String versionCode,
                                             @Field("product") String product);
}
