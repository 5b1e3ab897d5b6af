package com.dordavex.rh.http;

import com.dordavex.rh.model.ApiResult;
import com.galneza.network.http.util.EncryptUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.security.GeneralSecurityException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Reads a fusion reply {"code", "msg", "data"}, DES-encrypted with the key its request used.
 */
public class ResponseParser {

    /**
     * The key comes from the request's tag; secretKey is used only for a request without one.
     */
    public static ApiResult parse(String secretKey, String body, DESType type)
            throws GeneralSecurityException, IOException, JSONException {
        String key = type != null ? type.key : secretKey;
        JSONObject json = new JSONObject(key != null ? EncryptUtil.decrypt(key, body.trim()) : body);
        ApiResult result = new ApiResult();
        result.setCode(json.getInt("code"));
        result.setMsg(json.optString("msg"));
        result.setData(json.optJSONObject("data"));
        return result;
    }

    /**
     * Runs the call on this thread and parses its reply. A failed call gives code -1, an HTTP error
     * its status, and an unreadable reply 9001.
     */
    public static ApiResult execute(Call call, String secretKey) {
        ApiResult result = new ApiResult();
        try (Response response = call.execute()) {
            if (response.code() == HttpURLConnection.HTTP_OK) {
                return parse(secretKey, response.body().string(), (DESType) call.request().tag());
            }
            result.setCode(response.code());
            result.setMsg("network error:" + response.code());
        } catch (IOException e) {
            result.setCode(-1);
            result.setMsg("network error:" + e.getMessage());
        } catch (Exception e) {
            result.setCode(9001);
            result.setMsg(String.valueOf(e.getMessage()));
        }
        return result;
    }
}
