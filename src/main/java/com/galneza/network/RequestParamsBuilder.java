/*
 * Turns an API number into a full request URL by appending a path to HOST. One eagerly built
 * instance serves every caller, and the result goes to the Retrofit interfaces as their @Url
 * argument.
 */
package com.galneza.network;

/**
 * The SDK server's address for each API, by number.
 */
public class RequestParamsBuilder {
    public static final String HOST = "http://api.sdk.example/";

    /**
     * Created when the class loads, so getInstance never returns null and needs no locking.
     */
    private static final RequestParamsBuilder instance = new RequestParamsBuilder();

    public static RequestParamsBuilder getInstance() {
        return instance;
    }

    /**
     * An unknown number throws IllegalArgumentException.
     */
    public String getUrl(int api) {
        // Numbers 6 to 8, 0 and negatives have no case and reach default; for example, getUrl(9)
        // gives HOST followed by sdk/payinfo.
        switch (api) {
            case 1:
                return HOST + "sdk/init";
            case 2:
                return HOST + "sdk/login";
            case 3:
                return HOST + "sdk/page";
            case 4:
                return HOST + "sdk/point";
            case 5:
                return HOST + "sdk/stat";
            case 9:
                return HOST + "sdk/payinfo";
            case 10:
                return HOST + "sdk/cashier";
            default:
                throw new IllegalArgumentException("unknown api " + api);
        }
    }
}
