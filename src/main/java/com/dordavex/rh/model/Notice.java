/*
 * Data holder for a notice response: result flag, message, URL, extra info and show type, exposed
 * both as public fields and through getters and setters. result starts false, and toString prints
 * every field except extraInfo.
 */
package com.dordavex.rh.model;

public class Notice {
	public boolean result;
	public String msg;
	public String url;
	public String extraInfo;
	public String showType;

	public Notice() {
		result = false;
	}

	public String getExtraInfo() {
		return extraInfo;
	}

	public void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}

	public void setResult(boolean result) {
		this.result = result;
	}

	public String getShowType() {
		return showType;
	}

	public void setShowType(String showType) {
		this.showType = showType;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public boolean isResult() {
		return result;
	}

	public String getMsg() {
		return msg;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	@Override
	public String toString() {
		return "Notice [result=" + result + ", msg=" + msg + ", url=" + url + ", show_type=" + showType + "]";
	}

}
