/*
 * Runs the SDK's network requests for init, notices, login and payment. Each request builds a
 * parameter map, signs it into an OkHttp Request through RequestBuilder and sends it on the one
 * shared OkHttpClient. Init builds its request inside a task on the three-thread scheduler. Login
 * and pay build the request on the caller's thread and hand only the prepared Call to a task on
 * that scheduler. The notice request is queued straight on OkHttp. Subclasses supply four hooks
 * for the init, login, pay and notice outcomes.
 */
package com.dordavex.gamesdk;

import android.content.Context;

import com.dordavex.rh.config.SdkKeys;
import com.dordavex.rh.config.UrlConfig;
import com.dordavex.rh.entity.RHUserInfo;
import com.dordavex.rh.http.ParamsBuilder;
import com.dordavex.rh.http.RequestBuilder;
import com.dordavex.rh.model.Notice;
import com.dordavex.rh.response.LoginResponse;
import com.dordavex.rh.response.PayResponse;
import com.galneza.pay.SjyxPaymentInfo;
import com.galneza.user.LoginInfo;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

abstract class BaseSdkRequestHandler implements SdkRequestHandler {
	/**
	 * Fixed pool of three threads shared by init, login and pay tasks, so at most three of them
	 * run at once.
	 */
	final ScheduledExecutorService scheduler;
	/**
	 * Single client reused for every call; InitRequestTask reaches it through its owner field
	 * rather than holding its own.
	 */
	OkHttpClient httpClient;

	BaseSdkRequestHandler() {
		scheduler = Executors.newScheduledThreadPool(3);
		httpClient = new OkHttpClient();
	}

	abstract void onInit(Context context, int requestCode, String token);

	abstract void onLoginResult(Context context, int requestCode, String token, LoginResponse result);

	abstract void onPayResult(Context context, int requestCode, String token, SjyxPaymentInfo paymentInfo, PayResponse result);

	abstract void onNoticeResult(Context context, int requestCode, String token, Notice result);

	/**
	 * Returns at once and declares no checked exceptions, because parameter building and signing
	 * happen later on a scheduler thread inside InitRequestTask.
	 */
	public void init(Context context, int requestCode, String token, String appKey) {
		scheduler.execute(new InitRequestTask(this, context, requestCode, token, appKey));
	}

	public void fetchNotice(Context context, int requestCode, String token, String appKey, String gameId,
			String channelId) throws UnsupportedEncodingException, InvalidAlgorithmParameterException,
			InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		// Concatenating with "" means a null token is sent as the text "null" rather than as null.
		HashMap<String, Object> params = ParamsBuilder.buildNoticeParams(context, "" + token, appKey, channelId);
		String url = "http://api.sdk.example/V7/News/gonggaoPage";
		Request request = RequestBuilder.build(3, appKey, SdkKeys.defaultKey, url,
				UrlConfig.urlKeys.get("http://api.sdk.49app.com/V7/News/gonggaoPage"), params,
				requestCode, token);
		Call call = httpClient.newCall(request);

		// The call runs on OkHttp's own dispatcher threads, not on the scheduler, and
		// NoticeCallback receives the appKey, URL and context to handle the reply.
		call.enqueue(new NoticeCallback(this, appKey, url, context));
	}

	public void login(final Context context, final int requestCode, final RHUserInfo userInfo, LoginInfo loginInfo)
			throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		// userInfo and loginInfo are dereferenced directly, so both must be non-null, and any
		// signing failure below propagates to the caller as a checked exception.
		HashMap<String, Object> params = ParamsBuilder.buildLoginParams(context, requestCode, userInfo.getUid(),
				loginInfo.getServer_id(), userInfo.getUserName(), userInfo.getToken(), userInfo.getMoney(),
				userInfo.getLaString(), userInfo.getIcon(), userInfo.getNick());
		// The map actually sent is whatever the SdkManager singleton returns after adjusting the
		// built login parameters.
		HashMap<String, Object> map = SdkManager.getInstance().applyLoginMap(params);
		String url = "http://api.fusion.example/Api/Fusion/Login_V2";
		// Login passes null as the key argument, whereas pay passes SdkKeys.defaultKey.
		Request request = RequestBuilder.build(SdkRequestHandler.TYPE_LOGIN, loginInfo.getAppkey(), null, url,
				UrlConfig.urlKeys.get("http://api.fusion.49app.com/Api/Fusion/Login_V2"), map, requestCode);
		Call call = httpClient.newCall(request);

		// The Call is only created here; LoginTask receives it on a scheduler thread together with
		// loginInfo and the context.
		scheduler.execute(new LoginTask(this, call, loginInfo, context));
	}

	public void pay(final Context context, final int requestCode, SjyxPaymentInfo paymentInfo)
			throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		HashMap<String, Object> params = ParamsBuilder.buildPayParams(context, requestCode, paymentInfo.getUid(),
				paymentInfo.getServerId(), paymentInfo.getBillNo(), paymentInfo.getExtraInfo(),
				paymentInfo.getAmount(), paymentInfo.getProductId());
		HashMap<String, Object> map = SdkManager.getInstance().applyPayMap(params);
		String url = "http://api.fusion.example/Api/Fusion/Pay_V2";
		Request request = RequestBuilder.build(SdkRequestHandler.TYPE_PAY, paymentInfo.getAppKey(), SdkKeys.defaultKey, url, UrlConfig.urlKeys.get("http://api.fusion.49app.com/Api/Fusion/Login_V2"), map, requestCode);
		Call call = httpClient.newCall(request);
		scheduler.execute(new PayTask(this, call, paymentInfo, context));
	}
}
