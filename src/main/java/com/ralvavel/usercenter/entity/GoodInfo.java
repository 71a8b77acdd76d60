/*
 * One purchasable prop, serializable so a list of them can be stored. The fee is kept as text, so
 * a fee of 6.50 read through CheckFormatUtil.GetMoneyInt gives 6.
 */
package com.ralvavel.usercenter.entity;

import java.io.Serializable;

public class GoodInfo implements Serializable {
	private String propCode;
	private String propName;
	/** The price, in the same unit as the account's balance. */
	private String propFee;

	public GoodInfo(String propCode, String propName, String propFee) {
		this.propCode = propCode;
		this.propName = propName;
		this.propFee = propFee;
	}

	public String getPropCode() {
		return propCode;
	}

	public String getPropName() {
		return propName;
	}

	public String getPropFee() {
		return propFee;
	}
}
