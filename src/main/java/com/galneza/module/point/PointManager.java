/*
 * Main-thread timer singleton for play-time reports. start reads the interval from PointInfo and
 * enables reporting only when it is positive. start, onStart and onResume each restart the
 * countdown, and onPause cancels it. Each report sends the uid, the token and the interval in
 * seconds, signed with the app key on an IO thread, and then schedules the next report. If no user
 * is signed in, reports stop until start runs again.
 */
package com.galneza.module.point;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.galneza.config.GameConfig;
import com.galneza.network.RequestParamsBuilder;
import com.galneza.network.api.ReportApi;
import com.galneza.network.http.RetrofitClient;
import com.galneza.network.http.util.EncryptUtil;
import com.galneza.network.model.PointInfo;
import com.galneza.user.UserInfo2;
import com.galneza.user.UserManager;
import com.galneza.utils.Logger;

import java.util.HashMap;
import java.util.Map;

import rx.schedulers.Schedulers;

/**
 * Reports the signed-in player's play time every interval seconds while the game is in front.
 */
public class PointManager {

    /**
     * Created lazily by getInstance under the class lock.
     */
    private static PointManager instance;

    /**
     * All posts and removals go through this one main-looper queue, so report runs on the main
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable reportTask = new Runnable() {
        @Override
        public void run() {
            report();
        }
    };
    private int interval;
    private boolean started;

    public static synchronized PointManager getInstance() {
        if (instance == null) {
            instance = new PointManager();
        }
        return instance;
    }

    public void start(Activity activity, PointInfo info) {
        interval = info.getInterval();
        // An interval of 0 or less leaves started false, and then schedule only clears pending
        // posts.
        started = interval > 0;
        schedule();
    }

    public void onStart(Context context) {
        schedule();
    }

    public void onResume(Activity activity) {
        schedule();
    }

    public void onPause(Activity activity) {
        handler.removeCallbacks(reportTask);
    }

    /**
     * Restarts the countdown; time spent in the background is not counted.
     */
    private void schedule() {
        // Removing first keeps at most one report pending, even when onStart and onResume both
        // fire.
        handler.removeCallbacks(reportTask);
        if (started) {
            // The 1000L keeps the product a long; an interval of 60 gives a delay of 60000 ms.
            handler.postDelayed(reportTask, interval * 1000L);
        }
    }

    private void report() {
        UserInfo2 user = UserManager.getInstance().getCurrentUser();
        if (user == null) {
            // Logged out: stop until the next login starts reporting again.
            started = false;
            return;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("uid", user.uid);
        params.put("token", UserManager.getInstance().getToken());
        // The reported seconds is the configured interval, not measured time, so every tick
        // reports 60 when the interval is 60.
        params.put("seconds", interval);
        String sign = EncryptUtil.sign(params, GameConfig.appKey, "");
        // Fire and forget: the reply is only logged, and a failed report is neither retried nor
        // allowed to stop later ones.
        RetrofitClient.getInstance().getRetrofit(1)
                .create(ReportApi.class)
                .report(RequestParamsBuilder.getInstance().getUrl(4), String.valueOf(GameConfig.appId), sign)
                .subscribeOn(Schedulers.io())
                .subscribe(Logger::debug, Logger::error);
        // The next report is rescheduled right after the request is sent, without waiting for its
        // reply.
        schedule();
    }
}
