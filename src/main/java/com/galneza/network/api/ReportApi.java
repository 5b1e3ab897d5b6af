package com.galneza.network.api;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;
import rx.Observable;

/**
 * Play-time points and statistics; the reply body comes back as plain text.
 */
public interface ReportApi {

    @FormUrlEncoded
    @POST
    Observable<String> report(@Url String url,
                              @Field("appid") String appId,
                              @Field("sign") String sign);
}
