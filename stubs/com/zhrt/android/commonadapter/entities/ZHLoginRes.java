package com.zhrt.android.commonadapter.entities;

/** Stand-in for the ZH platform SDK's login result, not the SDK: holds what it was built with. */
public class ZHLoginRes {
	private final int code;
	private final ZHUserLoginInfo userInfo;

	public ZHLoginRes(int code, ZHUserLoginInfo userInfo) {
		this.code = code;
		this.userInfo = userInfo;
	}

	public int getCode() {
		return code;
	}

	public ZHUserLoginInfo getUserInfo() {
		return userInfo;
	}
}
