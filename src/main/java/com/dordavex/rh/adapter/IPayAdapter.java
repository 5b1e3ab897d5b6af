package com.dordavex.rh.adapter;

import android.app.Activity;

import com.dordavex.rh.entity.GameRoleInfo;
import com.dordavex.rh.listener.RHPayLisenter;
import com.galneza.pay.SjyxPaymentInfo;

import org.json.JSONObject;

public interface IPayAdapter {
	/**
	 * Pays an order the fusion server accepted; payParams is its "payparams" object.
	 */
	void pay(Activity activity, JSONObject payParams, SjyxPaymentInfo paymentInfo, GameRoleInfo roleInfo,
			RHPayLisenter listener);
}
