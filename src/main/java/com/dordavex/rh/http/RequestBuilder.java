/*
 * Both overloads end in the eight-argument build, and the shorter one only supplies a null token.
 * The form always has the data, type and requestcode fields, with token added only when it is
 * non-null. Any encryption failure propagates as one of the declared checked exceptions.
 */
package com.dordavex.rh.http;

import com.galneza.network.http.util.EncryptUtil;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.HashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * Builds a fusion request: a form POST whose "data" field is the params' JSON, DES-encrypted with
 * urlKey, else key, and sent plain when both are null. The key used goes with the request as its
 * DESType tag, for reading the reply.
 */
public class RequestBuilder {

    public static Request build(int type, String appKey, String key, String url, String urlKey,
            HashMap<String, Object> params, int requestCode) throws UnsupportedEncodingException,
            InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        return build(type, appKey, key, url, urlKey, params, requestCode, null);
    }

    public static Request build(int type, String appKey, String key, String url, String urlKey,
            HashMap<String, Object> params, int requestCode, String token) throws UnsupportedEncodingException,
            InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // urlKey wins over key. For example, urlKey null and key "k" gives "k"; both null gives a
        // plain request and a plain reply.
        String desKey = urlKey != null ? urlKey : key;
        // JSONObject serialises the map as it stands, and a HashMap gives no fixed key order in
        // the JSON.
        String json = new JSONObject(params).toString();
        FormBody.Builder form = new FormBody.Builder()
                .add("data", desKey != null ? EncryptUtil.encrypt(desKey, json) : json)
                .add("type", String.valueOf(type))
                .add("requestcode", String.valueOf(requestCode));
        if (token != null) {
            form.add("token", token);
        }
        // The tag is set even when desKey is null, so ResponseParser then reads the reply as plain
        // text instead of falling back to its secretKey.
        return new Request.Builder().url(url).post(form.build()).tag(new DESType(desKey)).build();
    }
}
