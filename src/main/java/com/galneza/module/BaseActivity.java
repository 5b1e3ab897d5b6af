package com.galneza.module;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;

import rx.subscriptions.CompositeSubscription;

/**
 * Base of the SDK's screens: sets the subclass's layout and places fragments in it.
 */
public abstract class BaseActivity extends Activity {

    /**
     * Requests started by the screen; public because listeners in other packages clear it.
     */
    public CompositeSubscription mSubscription = new CompositeSubscription();

    public abstract int getContentViewId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewId());
    }

    public void addFragmentToActivity(FragmentManager fragmentManager, Fragment fragment, int frameId) {
        fragmentManager.beginTransaction().add(frameId, fragment).commit();
    }

    public void replaceFragmentToActivity(FragmentManager fragmentManager, Fragment fragment, int frameId) {
        fragmentManager.beginTransaction().replace(frameId, fragment).commit();
    }
}
