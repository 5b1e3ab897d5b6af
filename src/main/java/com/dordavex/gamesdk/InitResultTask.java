/*
 * Reports an init outcome to SdkManager's initListener: code 0 calls Success, any other code calls
 * fail, and a missing listener only logs an error.
 */
package com.dordavex.gamesdk;

import com.dordavex.rh.utils.LogUtils;

class InitResultTask implements Runnable {
	private int code;
	private SdkManager owner;

	InitResultTask(SdkManager manager, int code) {
		this.owner = manager;
		this.code = code;
	}

	public void run() {
		if (0 == code) {
			if (null != owner.initListener) {
				LogUtils.info("init success");
				owner.initListener.Success("success");

			} else {
				LogUtils.error("mInitListener is null");
			}

		} else {
			if (null != owner.initListener) {
				LogUtils.info("init fail");
				owner.initListener.fail("fail");
			} else {
				LogUtils.error("mInitListener is null");
			}
		}
	}
}
