package com.dordavex.rh.adapter;

import android.content.Context;
import android.content.res.Configuration;

/**
 * The Application's lifecycle, handed on to the channel.
 */
public interface IApplicationAdapter {
	void onApplicationConfigurationChanged(Configuration configuration);

	void onApplicationCreate();

	void applicationAttachBaseContext(Context context);

	void onApplicationLowMemory();

	void onApplicationTerminate();
}
