/*
 * Runnable that runs a prepared OkHttp order call on the thread executing it and reports the
 * outcome, with the original payment info, to its owner's onPayResult.
 */
package com.dordavex.gamesdk;

import android.content.Context;

import com.dordavex.rh.http.ResponseParser;
import com.dordavex.rh.model.ApiResult;
import com.dordavex.rh.response.PayResponse;
import com.galneza.pay.SjyxPaymentInfo;

import okhttp3.Call;

/**
 * Runs the fusion order call and hands the reply to onPayResult: state 0, or 4 on failure.
 */
class PayTask implements Runnable {
    final BaseSdkRequestHandler owner;
    final Call call;
    final SjyxPaymentInfo paymentInfo;
    final Context context;

    PayTask(BaseSdkRequestHandler owner, Call call, SjyxPaymentInfo paymentInfo, Context context) {
        this.owner = owner;
        this.call = call;
        this.paymentInfo = paymentInfo;
        this.context = context;
    }

    @Override
    public void run() {
        // The payment's app key is the fallback key, used only when the request carries no DESType
        // tag.
        ApiResult result = ResponseParser.execute(call, paymentInfo.getAppKey());
        // Non-zero codes such as 9001 become state 4, and the token argument is always null.
        owner.onPayResult(context, result.getCode() == 0 ? 0 : 4, null, paymentInfo, new PayResponse(result));
    }
}
