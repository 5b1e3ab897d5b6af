package com.dordavex.rh.adapter;

import android.app.Activity;
import android.content.Context;

import com.dordavex.rh.listener.RHExitListener;
import com.dordavex.rh.listener.RHInitLisener;

import java.util.HashMap;

public interface ISdkAdapter {
	void init(Activity activity, String appId, String appKey, HashMap<String, Object> params, RHInitLisener listener);

	/** Returns true when this adapter showed the welcome screen. */
	boolean startWelcomanie(Activity activity);

	/** Returns true when this adapter handles the exit. */
	boolean exit(Activity activity, RHExitListener listener);

	void applicationDestroy(Context context);

	void onApplicationInit(Context context);
}
