package com.dordavex.rh.model;

import org.json.JSONObject;

/**
 * A fusion reply: code 0 is success; data may be null.
 */
public class ApiResult {
	private int code;
	private String msg;
	private JSONObject data;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public JSONObject getData() {
		return data;
	}

	public void setData(JSONObject data) {
		this.data = data;
	}

	/** A string of data, "" when data or the key is missing. */
	public String optString(String key) {
		return data == null ? "" : data.optString(key);
	}
}
