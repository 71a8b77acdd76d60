package com.zhrt.android.commonadapter;

import android.app.Activity;

import com.zhrt.android.commonadapter.listeners.ICommonListener;

/**
 * Stand-in for the ZH platform SDK's share, not rebuilt here: it keeps what it was last given to
 * share, so that a run can see it.
 */
public class ZHSharedHandle {
	private static final ZHSharedHandle instance = new ZHSharedHandle();
	/** The last share as {title, content, icon, url}. */
	public String[] lastShare;

	public static ZHSharedHandle getInstance() {
		return instance;
	}

	public void showShareFriendView(Activity activity, int type, String title, String content, String icon,
			String url, String imagePath, ICommonListener listener) {
		lastShare = new String[] { title, content, icon, url };
	}
}
