package com.galneza.network.http.result;

/**
 * The SDK server's reply: {"code", "msg", "data"}; code 0 is success.
 */
public class ApiResult<T> {
    int code;
    String msg;
    T data;

    public boolean isSuccess() {
        return code == 0;
    }

    public String getMessage() {
        return msg;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "ApiResult{code=" + code + ", msg=" + msg + ", data=" + data + "}";
    }
}
