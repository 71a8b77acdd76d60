package com.zhrt.android.commonadapter;

import android.app.Activity;

import com.zhrt.android.commonadapter.entities.ZHLoginRes;
import com.zhrt.android.commonadapter.listeners.ICommonListener;

/**
 * Stand-in for the ZH platform SDK's login, a sign-in service that is not rebuilt here: each
 * login answers the result that a caller set beforehand, and a failure (code 0) until then.
 */
public class ZHOpenLoginManager {
	private static final ZHOpenLoginManager instance = new ZHOpenLoginManager();
	private ZHLoginRes result = new ZHLoginRes(0, null);

	public static ZHOpenLoginManager getInstance() {
		return instance;
	}

	public void setResult(ZHLoginRes result) {
		this.result = result;
	}

	public void presentLoginInterface(Activity activity, ICommonListener listener) {
		listener.onLoginFinished(result);
	}

	public void switchAccountLogin(Activity activity, ICommonListener listener) {
		listener.onLoginFinished(result);
	}
}
