package com.dordavex.gamesdk;

import com.dordavex.rh.model.ApiResult;
import com.dordavex.rh.response.InitResponse;

/**
 * Hands the fusion init reply on: code 0 as 0, anything else as 1011 (init failed).
 */
class InitCallback extends ResponseCallback {
    final InitRequestTask task;

    InitCallback(InitRequestTask task, String appKey, String url) {
        super(url, appKey);
        this.task = task;
    }

    @Override
    public void onResult(ApiResult result) {
        ((SdkHelper) task.owner).listener.onError(task.context, result.getCode() == 0 ? 0 : 1011, new InitResponse(result));
    }
}
