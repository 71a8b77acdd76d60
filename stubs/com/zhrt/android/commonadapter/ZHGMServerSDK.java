package com.zhrt.android.commonadapter;

import android.app.Activity;

import com.zhrt.android.commonadapter.entities.ZHSDKInitialRes;
import com.zhrt.android.commonadapter.listeners.ICommonListener;

/**
 * Stand-in for the ZH platform SDK's init, a sign-in service that is not rebuilt here: initSDK
 * answers the result that a caller set beforehand, and a failure (code 0) until then.
 */
public class ZHGMServerSDK {
	private static final ZHGMServerSDK instance = new ZHGMServerSDK();
	private ZHSDKInitialRes result = new ZHSDKInitialRes(0, "", false);

	public static ZHGMServerSDK getInstance() {
		return instance;
	}

	public void setResult(ZHSDKInitialRes result) {
		this.result = result;
	}

	public void initSDK(Activity activity, boolean landscape, boolean debug, boolean showLog,
			ICommonListener listener) {
		listener.onInitFinished(result);
	}
}
