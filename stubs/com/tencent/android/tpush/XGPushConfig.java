package com.tencent.android.tpush;

import android.content.Context;

/** Stand-in for the XG push SDK's settings: the token that registerPush gave this device. */
public class XGPushConfig {

	public static String getToken(Context context) {
		return XGPushManager.device(context).getString("token", "");
	}
}
