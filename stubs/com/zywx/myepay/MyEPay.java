package com.zywx.myepay;

import android.app.Activity;

import java.util.Map;

/**
 * Stand-in for the MyEPay SDK, a billing service that is not rebuilt here: every pay answers
 * unpaid (type 1) unless a test's own call has set it paid, and the last pay's map is kept.
 */
public class MyEPay {
	private static final MyEPay instance = new MyEPay();
	private boolean paid = false;
	/** The map that the last startPay was given. */
	public Map<String, Object> lastPay;

	public static MyEPay getInstance() {
		return instance;
	}

	public void setPaid(boolean paid) {
		this.paid = paid;
	}

	public void startPay(Activity activity, Map<String, Object> map, MyEPayPayListener listener) {
		lastPay = map;
		int payType = Boolean.TRUE.equals(map.get("usePhoneFee")) ? 2 : 1;
		listener.onPayFinished(paid ? 0 : 1, paid ? "paid" : "unpaid", payType);
	}
}
