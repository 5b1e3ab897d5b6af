/*
 * One-shot request for the app's settings. start signs the app id, partner and device id with the
 * app key and sends the request on an IO thread. On the main thread, onError reports the error,
 * and onNext hands the reply to onResult. A successful reply with data is saved into GameConfig,
 * then UserManager reloads, and only then is the listener told. The listener may be null, in which
 * case outcomes reach no one.
 */
package com.galneza.module.init;

import android.content.Context;

import com.galneza.common.InitListener;
import com.galneza.config.GameConfig;
import com.galneza.network.RequestParamsBuilder;
import com.galneza.network.api.InitApi;
import com.galneza.network.http.RetrofitClient;
import com.galneza.network.http.result.ApiResult;
import com.galneza.network.http.util.EncryptUtil;
import com.galneza.network.model.UserInfoResult;
import com.galneza.user.UserManager;
import com.galneza.utils.DeviceUtil;
import com.galneza.utils.Logger;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Asks the SDK server for the app's settings. The listener hears the outcome on the main thread.
 */
public class InitTask {

    private final Context context;
    private final String partner;
    private final InitListener listener;

    public InitTask(Context context, String partner, InitListener listener) {
        this.context = context;
        this.partner = partner;
        this.listener = listener;
    }

    public void start() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("appid", GameConfig.appId);
        params.put("partner", partner);
        params.put("deviceid", DeviceUtil.getDeviceId(context));
        // The params map only feeds the signature. The request itself carries just the URL, the
        // app id as text and the sign.
        String sign = EncryptUtil.sign(params, GameConfig.appKey, DeviceUtil.getNetInfo());
        RetrofitClient.getInstance().getRetrofit(1)
                .create(InitApi.class)
                .init(RequestParamsBuilder.getInstance().getUrl(1), String.valueOf(GameConfig.appId), sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ApiResult<UserInfoResult>>() {
                    // Left empty because each outcome is already handled in onNext or onError.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.error(e);
                        if (listener != null) {
                            // fail receives the throwable's message, or a fixed fallback text when
                            // the exception has none.
                            listener.fail(e.getMessage() != null ? e.getMessage() : "初始化失败");
                        }
                    }

                    @Override
                    public void onNext(ApiResult<UserInfoResult> result) {
                        onResult(result);
                    }
                });
    }

    private void onResult(ApiResult<UserInfoResult> result) {
        // The reply needs both the success flag and non-null data. A success without data counts
        // as failure, and fail receives the server's message.
        if (!result.isSuccess() || result.getData() == null) {
            if (listener != null) {
                listener.fail(result.getMessage());
            }
            return;
        }
        // The data is stored before UserManager reloads from the context. Both steps finish on the
        // main thread before Success is called.
        GameConfig.saveUserInfo(context, result.getData());
        UserManager.getInstance().load(context);
        if (listener != null) {
            listener.Success(result.getMessage());
        }
    }
}
