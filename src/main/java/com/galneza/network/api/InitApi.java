/*
 * Declares the Retrofit init call, a form-encoded POST of the app id and sign to a URL given per
 * call, whose reply Gson reads into an ApiResult of UserInfoResult.
 */
package com.galneza.network.api;

import com.galneza.network.http.result.ApiResult;
import com.galneza.network.model.UserInfoResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;
import rx.Observable;

public interface InitApi {

    @FormUrlEncoded
    @POST
    Observable<ApiResult<UserInfoResult>> init(@Url String url,
                                               @Field("appid") String appId,
                                               @Field("sign") String sign);
}
