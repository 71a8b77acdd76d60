package com.zhrt.android.commonadapter.entities;

/** Stand-in for the ZH platform SDK's phone-binding result, not the SDK. */
public class ZHBindPhoneRes {
	private final int code;

	public ZHBindPhoneRes(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
