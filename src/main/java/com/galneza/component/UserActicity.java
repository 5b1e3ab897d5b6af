/*
 * Shows the user web page screen by putting a UserWebfragment into contentFrame. For as long as
 * the activity lives, a DownloadReceiver is registered for DownloadManager completion broadcasts.
 * The getCreateIntent overloads build launch intents carrying the page and appId, and one also
 * carries an isPaymentActivity flag. On recreation the fragment already in contentFrame is reused
 * rather than created again.
 */
package com.galneza.component;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.WindowManager;

import com.galneza.module.BaseActivity;
import com.galneza.module.DownloadReceiver;
import com.galneza.module.user.fragment.UserWebfragment;
import com.galneza.utils.Logger;
import com.galneza.utils.ResourceUtil;

public class UserActicity extends BaseActivity {

    DownloadReceiver receiver;
    UserWebfragment userWebfragment;

    /**
     * appId is stored under the extra key "url", so readers must look it up by that key.
     */
    public static Intent getCreateIntent(Context from, @Page String page, String appId) {
        Intent intent = new Intent(from, UserActicity.class);
        intent.putExtra("page", page);
        intent.putExtra("url", appId);
        return intent;
    }

    /**
     * Same as the other overload, plus the isPaymentActivity boolean extra.
     */
    public static Intent getCreateIntent(Context from, @Page String page, String appId, boolean isPaymentActivity) {
        Intent intent = new Intent(from, UserActicity.class);
        intent.putExtra("page", page);
        intent.putExtra("url", appId);
        intent.putExtra("isPaymentActivity",isPaymentActivity);
        return intent;
    }

    @Override
    public int getContentViewId() {
        return ResourceUtil.getIdentifier(this, "sjactivity_base", "layout");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy. The two must stay paired, because
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered.
        receiver = new DownloadReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        registerReceiver(receiver, filter);
        // The keyboard starts hidden, and the window resizes rather than being covered when the
        // keyboard opens.
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // After recreation the fragment manager has already restored the fragment, so it is looked
        // up instead of building a second one. A fragment of another type in contentFrame would
        // throw ClassCastException.
        if(savedInstanceState != null){
            Logger.info("savedInstanceState isn null");
            userWebfragment = (UserWebfragment) getFragmentManager().findFragmentById(ResourceUtil.getIdentifier(this, "contentFrame", "id"));
        }
        if (userWebfragment == null) {
            Logger.info("userWebfragment is null");
            userWebfragment = UserWebfragment.newInstance(2);
        }
        // Replace rather than add, so contentFrame holds exactly this one fragment, even when it
        // was restored.
        replaceFragmentToActivity(getFragmentManager(), userWebfragment, ResourceUtil.getIdentifier(this, "contentFrame", "id"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }
}
