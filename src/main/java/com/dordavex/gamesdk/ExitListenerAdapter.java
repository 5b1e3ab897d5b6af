/*
 * Adapts RHExitListener callbacks to a game-facing ExitListener, forwarding success to ExitSuccess
 * and failure to fail, with fixed strings passed instead of the incoming info text.
 */
package com.dordavex.gamesdk;

import com.dordavex.rh.listener.RHExitListener;
import com.galneza.common.ExitListener;

class ExitListenerAdapter implements RHExitListener {
	final ExitListener exitListener;
	final SdkManager owner;

	ExitListenerAdapter(SdkManager manager, ExitListener listener) {
		owner = manager;
		exitListener = listener;
	}

	public void fail(String info) {
		exitListener.fail("fail");
	}

	public void success(String info) {
		exitListener.ExitSuccess("success");
	}
}
