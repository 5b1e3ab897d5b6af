package com.galneza.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dordavex.rh.utils.ConfigUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DeviceUtil {
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * ANDROID_ID, or "" when the device has none.
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getCurrentTime() {
        return new SimpleDateFormat(TIME_FORMAT, Locale.US).format(new Date());
    }

    /**
     * time is in getCurrentTime's format, whose first 10 characters are the date.
     */
    public static boolean isToday(String time) {
        return time != null && time.startsWith(getCurrentTime().substring(0, 10));
    }

    /**
     * Only http and https addresses count.
     */
    public static boolean isUrl(String link) {
        return URLUtil.isNetworkUrl(link);
    }

    public static String getNetInfo() {
        return DeviceInfoCollector.collected;
    }

    public static String getAgent(Context context) {
        return ConfigUtils.getString(context, "agent", "");
    }

    /**
     * The agent a game box gave this install ("boxagent"), else the given one.
     */
    public static String getBoxAgent(Context context, String agent) {
        return ConfigUtils.getString(context, "boxagent", agent);
    }

    /**
     * Lays the named drawable over the activity's content and takes it away after ms. The image
     * takes the touches while it is shown.
     */
    public static void showWelcomeImage(Activity activity, String drawableName, int ms) {
        final ViewGroup content = activity.findViewById(android.R.id.content);
        final ImageView image = new ImageView(activity);
        image.setImageResource(ResourceUtil.getIdentifier(activity, drawableName, "drawable"));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setClickable(true);
        content.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                content.removeView(image);
            }
        }, ms);
    }
}
