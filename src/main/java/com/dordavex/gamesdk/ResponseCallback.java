/*
 * Base OkHttp callback that turns every outcome into an ApiResult for the subclass's onResult. A
 * transport failure gives code -1, and any non-200 status gives that status code. A 200 body is
 * decoded by ResponseParser with the secret key and the DESType tag on the request.
 */
package com.dordavex.gamesdk;

import com.dordavex.rh.http.DESType;
import com.dordavex.rh.http.ResponseParser;
import com.dordavex.rh.model.ApiResult;

import java.io.IOException;
import java.net.HttpURLConnection;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

abstract class ResponseCallback implements Callback {
	private String requestUrl;
	private String secretKey;

	/**
	 * Leaves requestUrl and secretKey null, so a later parse receives a null key.
	 */
	ResponseCallback() {
	}

	ResponseCallback(String requestUrl, String secretKey) {
		this.requestUrl = requestUrl;
		this.secretKey = secretKey;
	}

	public void onFailure(Call call, IOException e) {
		ApiResult result = new ApiResult();

		result.setCode(-1);
		result.setMsg("network error:" + e.getMessage());
		onResult(result);
	}

	public void onResponse(Call call, Response response) throws IOException {
		if (response.code() != HttpURLConnection.HTTP_OK) {
			ApiResult result = new ApiResult();
			result.setCode(response.code());
			result.setMsg("network error:" + response.code());
			onResult(result);
			return;
		}
		// The body bytes are decoded with the platform default charset.
		String result = new String(response.body().bytes());
		// The request must carry a DESType tag; any other tag type makes this cast throw, and it
		// sits outside the try.
		DESType type = (DESType) response.request().tag();
		ApiResult returnObj = null;
		try {
			returnObj = ResponseParser.parse(secretKey, result, type);
		} catch (Exception e) {
			e.printStackTrace();
			returnObj = new ApiResult();
			// Parse failures become code 9001, with the raw body appended to the exception message
			// after a colon.
			returnObj.setCode(9001);
			returnObj.setMsg(e.getMessage() + ":" + result);
		}
		onResult(returnObj);
	}

	/**
	 * 返回结果处理
	 *
	 * @param result
	 *            返回消息对象
	 */
	public abstract void onResult(ApiResult result);

}
