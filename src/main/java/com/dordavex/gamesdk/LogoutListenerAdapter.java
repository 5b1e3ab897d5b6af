/*
 * Forwards a logout to SdkManager's userApiListener as onLogout with a fixed message, reading the
 * listener at call time.
 */
package com.dordavex.gamesdk;

import com.dordavex.rh.listener.RHLogoutLisenter;

class LogoutListenerAdapter implements RHLogoutLisenter {
	final SdkManager owner;

	LogoutListenerAdapter(SdkManager manager) {
		owner = manager;
	}

	public void logoutSuccess() {
		owner.userApiListener.onLogout("切换用户");
	}
}
