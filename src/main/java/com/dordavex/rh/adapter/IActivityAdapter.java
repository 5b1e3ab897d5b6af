/*
 * Implementations receive each Activity lifecycle event with the Activity it concerns; onNewIntent
 * alone receives only the Intent.
 */
package com.dordavex.rh.adapter;

import android.app.Activity;
import android.content.Intent;

/**
 * The game Activity's lifecycle, handed on to the channel.
 */
public interface IActivityAdapter {
	void onCreate(Activity activity);

	void onStop(Activity activity);

	void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

	void onNewIntent(Intent intent);

	void onDestroy(Activity activity);

	void onResume(Activity activity);

	void onPause(Activity activity);

	void onRestart(Activity activity);
}
