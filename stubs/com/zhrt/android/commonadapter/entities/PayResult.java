package com.zhrt.android.commonadapter.entities;

/** Stand-in for the ZH platform SDK's pay result, not the SDK: holds what the store gave it. */
public class PayResult {
	private final int code;
	private final String serial;
	private final String propId;
	private final int type;

	public PayResult(int code, String serial, String propId, int type) {
		this.code = code;
		this.serial = serial;
		this.propId = propId;
		this.type = type;
	}

	public int getCode() {
		return code;
	}

	public String getSerial() {
		return serial;
	}

	public String getPropId() {
		return propId;
	}

	public int getType() {
		return type;
	}
}
