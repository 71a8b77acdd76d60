package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the XG push SDK, a push service that is not rebuilt here: registering gives the
 * device a token, and the device's tags are kept on the device.
 */
public class XGPushManager {

	static SharedPreferences device(Context context) {
		return context.getApplicationContext().getSharedPreferences("xgpush", Context.MODE_PRIVATE);
	}

	public static void registerPush(Context context, String account) {
		device(context).edit().putString("account", account)
				.putString("token", UUID.randomUUID().toString().replace("-", "")).apply();
	}

	public static Set<String> getTags(Context context) {
		return new HashSet<String>(device(context).getStringSet("tags", new HashSet<String>()));
	}

	public static void setTag(Context context, String tag) {
		Set<String> tags = getTags(context);
		tags.add(tag);
		device(context).edit().putStringSet("tags", tags).apply();
	}

	public static void deleteTag(Context context, String tag) {
		Set<String> tags = getTags(context);
		tags.remove(tag);
		device(context).edit().putStringSet("tags", tags).apply();
	}
}
