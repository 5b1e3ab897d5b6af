/*
 * Callback for the notice request that turns the parsed reply into a Notice and passes it, with
 * the raw reply code, to the owner.
 */
package com.dordavex.gamesdk;

import android.content.Context;

import com.dordavex.rh.model.ApiResult;
import com.dordavex.rh.model.Notice;

/**
 * Turns the notice reply into a Notice for onNoticeResult.
 */
class NoticeCallback extends ResponseCallback {
    final BaseSdkRequestHandler owner;
    final Context context;

    NoticeCallback(BaseSdkRequestHandler owner, String appKey, String url, Context context) {
        super(url, appKey);
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onResult(ApiResult result) {
        Notice notice = new Notice();
        // Only code 0 is success; the url is "" when data or its url key is missing.
        notice.setResult(result.getCode() == 0);
        notice.setMsg(result.getMsg());
        notice.setUrl(result.optString("url"));
        owner.onNoticeResult(context, result.getCode(), null, notice);
    }
}
