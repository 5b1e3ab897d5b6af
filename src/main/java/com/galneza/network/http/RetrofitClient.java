package com.galneza.network.http;

import com.galneza.network.RequestParamsBuilder;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetrofitClient {
    private static final RetrofitClient instance = new RetrofitClient();

    private Retrofit retrofit;

    public static RetrofitClient getInstance() {
        return instance;
    }

    /**
     * Every API lives on the same host and each call gives its full URL, so one Retrofit serves
     * all kinds. Scalars comes first, so String replies stay text and the rest go through Gson.
     */
    public synchronized Retrofit getRetrofit(int kind) {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(RequestParamsBuilder.HOST)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
