package com.zhrt.android.commonadapter.listeners;

import com.zhrt.android.commonadapter.entities.PayResult;
import com.zhrt.android.commonadapter.entities.ZHBindPhoneRes;
import com.zhrt.android.commonadapter.entities.ZHLoginRes;
import com.zhrt.android.commonadapter.entities.ZHSDKInitialRes;

/**
 * Stand-in for the ZH platform SDK's listener, not the SDK: every callback does nothing until a
 * caller overrides it.
 */
public abstract class ICommonListener {

	public void onInitFinished(ZHSDKInitialRes zhsdkInitialRes) {
	}

	public void onLoginFinished(ZHLoginRes zhLoginRes) {
	}

	public void onCloseState() {
	}

	public void onShowAgreementClose() {
	}

	public void onPayFinished(PayResult payResult) {
	}

	public void onUploadAccessBookFinished(int code) {
	}

	public void onShareFinished(String code) {
	}

	public void onShareCancel() {
	}

	public void onPhoneBindFinished(ZHBindPhoneRes zhBindPhoneRes) {
	}
}
