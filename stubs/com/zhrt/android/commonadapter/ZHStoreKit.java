package com.zhrt.android.commonadapter;

import android.app.Activity;

import com.zhrt.android.commonadapter.entities.PayResult;
import com.zhrt.android.commonadapter.listeners.ICommonListener;

/**
 * Stand-in for the ZH platform SDK's store, a billing service that is not rebuilt here: every
 * order answers unpaid (code 0) unless a test's own call has set the store paid.
 */
public class ZHStoreKit {
	private static final ZHStoreKit instance = new ZHStoreKit();
	private boolean paid = false;

	public static ZHStoreKit getInstance() {
		return instance;
	}

	public void setPaid(boolean paid) {
		this.paid = paid;
	}

	public void paymentWithCPOrderid(Activity activity, String serial, String propId, ICommonListener listener) {
		listener.onPayFinished(new PayResult(paid ? 1 : 0, serial, propId, 1));
	}
}
