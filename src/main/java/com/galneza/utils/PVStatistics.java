package com.galneza.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.galneza.config.GameConfig;
import com.galneza.network.RequestParamsBuilder;
import com.galneza.network.api.ReportApi;
import com.galneza.network.http.RetrofitClient;
import com.galneza.network.http.RxSchedulerTransformer;
import com.galneza.network.http.util.EncryptUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

/**
 * Gathers usage events once init() has run, and sends them to the SDK server when the game
 * exits.
 */
public class PVStatistics {
    private static final PVStatistics instance = new PVStatistics();

    private final List<String> events = new ArrayList<String>();
    private boolean started = false;

    /**
     * The events are kept in memory, so the context is not needed.
     */
    public static PVStatistics getInstance(Context context) {
        return instance;
    }

    public static PVStatistics getInstance() {
        return instance;
    }

    public void init() {
        started = true;
    }

    /**
     * Dropped before init().
     */
    public void push(String event) {
        if (started) {
            events.add(event);
        }
    }

    public void onResume(Activity activity) {
        push("pv_" + activity.getClass().getSimpleName());
    }

    public void onPause(Activity activity) {
        push("pv_" + activity.getClass().getSimpleName() + "_pause");
    }

    /**
     * Sends the gathered events, comma-joined, and starts a new batch. Nothing is sent when
     * there are none.
     */
    public void onKillProcess(Activity activity) {
        if (events.isEmpty()) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("deviceid", DeviceUtil.getDeviceId(activity));
        params.put("events", TextUtils.join(",", events));
        events.clear();
        String sign = EncryptUtil.sign(params, GameConfig.appKey, "");
        RetrofitClient.getInstance().getRetrofit(1).create(ReportApi.class)
                .report(RequestParamsBuilder.getInstance().getUrl(5), String.valueOf(GameConfig.appId), sign)
                .compose(RxSchedulerTransformer.<String>applySchedulers())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String reply) {
                        Logger.debug(reply);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        Logger.error(e);
                    }
                });
    }
}
