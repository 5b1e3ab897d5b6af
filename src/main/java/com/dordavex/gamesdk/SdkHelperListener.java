package com.dordavex.gamesdk;

import android.content.Context;

import com.dordavex.rh.response.InitResponse;
import com.dordavex.rh.response.LoginResponse;
import com.dordavex.rh.response.PayResponse;
import com.galneza.pay.SjyxPaymentInfo;

/**
 * Results of the fusion requests. A state of 4 means the request failed.
 */
interface SdkHelperListener {
    /** The init result: code 1011 means init failed, any other code that it succeeded. */
    void onError(Context context, int code, InitResponse result);

    void onLoginResult(Context context, int state, LoginResponse result);

    void onPayResult(Context context, int state, SjyxPaymentInfo paymentInfo, PayResponse result);

    void onMessage(Context context, int code, String message);
}
