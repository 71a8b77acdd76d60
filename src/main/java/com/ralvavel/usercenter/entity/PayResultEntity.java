/*
 * Carries one payment outcome to a PayListener: the prop, the order serial, the price and whether
 * it was paid. BalancePayDialog fills every field except type, which keeps its default of 0 there.
 */
package com.ralvavel.usercenter.entity;

public class PayResultEntity {
	private String propId;
	private String serial;
	/** "0" when paid. */
	private String state;
	private int goodsMoney;
	private int type;
	private String chanAppVerSeq;

	public String getPropId() {
		return propId;
	}

	public void setPropId(String propId) {
		this.propId = propId;
	}

	public String getSerial() {
		return serial;
	}

	public void setSerial(String serial) {
		this.serial = serial;
	}

	public void setState(String state) {
		this.state = state;
	}

	public int getGoodsMoney() {
		return goodsMoney;
	}

	public void setGoodsMoney(int goodsMoney) {
		this.goodsMoney = goodsMoney;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setChanAppVerSeq(String chanAppVerSeq) {
		this.chanAppVerSeq = chanAppVerSeq;
	}
}
