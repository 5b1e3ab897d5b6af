/*
 * Builds and sends the init request on a scheduler thread. It assembles init parameters from the
 * context, request code and user id, and lets the SdkManager singleton adjust them. It then signs
 * them with type 1 and no key, and queues the call on the owner's OkHttpClient with an
 * InitCallback.
 */
package com.dordavex.gamesdk;

import android.content.Context;

import com.dordavex.rh.config.UrlConfig;
import com.dordavex.rh.http.ParamsBuilder;
import com.dordavex.rh.http.RequestBuilder;

import java.util.HashMap;

import okhttp3.Request;

class InitRequestTask implements Runnable {
	final Context context;
	final String appKey;
	final BaseSdkRequestHandler owner;
	final int requestCode;
	private final String userId;

	InitRequestTask(BaseSdkRequestHandler handler, Context context, int requestCode, String userId, String appKey) {
		owner = handler;
		this.context = context;
		this.requestCode = requestCode;
		// Holds the token that BaseSdkRequestHandler.init passes in.
		this.userId = userId;
		this.appKey = appKey;
	}

	public void run() {
		HashMap<String, Object> params = ParamsBuilder.buildInitParams(context, requestCode, userId);
		HashMap<String, Object> map = SdkManager.getInstance().applyInitMap(params);
		String initUrl = "http://api.fusion.example/Api/Fusion/Init_V2";
		Request request = null;
		// run cannot throw checked exceptions, so signing failures are only printed here.
		try {
			request = RequestBuilder.build(1, appKey, null, initUrl,
					UrlConfig.urlKeys.get("http://api.fusion.49app.com/Api/Fusion/Init_V2"), map, requestCode);
		} catch (Exception e) {
			e.printStackTrace();
		}

		owner.httpClient.newCall(request).enqueue(new InitCallback(this, appKey, initUrl));
	}
}
