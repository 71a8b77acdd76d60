package com.zhrt.android.commonadapter.entities;

/** Stand-in for the ZH platform SDK's init result, not the SDK: holds what it was built with. */
public class ZHSDKInitialRes {
	private final int code;
	private final String chanAppVerSeq;
	private final boolean offLine;

	public ZHSDKInitialRes(int code, String chanAppVerSeq, boolean offLine) {
		this.code = code;
		this.chanAppVerSeq = chanAppVerSeq;
		this.offLine = offLine;
	}

	public int getCode() {
		return code;
	}

	public String getChanAppVerSeq() {
		return chanAppVerSeq;
	}

	public boolean isOffLine() {
		return offLine;
	}
}
