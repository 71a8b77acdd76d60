/*
 * Callbacks for a sign-in's outcome; PersonCenter also calls onCloseState when its dialog closes.
 */
package com.ralvavel.usercenter.interfaces;

import com.ralvavel.usercenter.entity.UserInfo;

public interface LoginListener {
	void onSuccess(UserInfo userInfo);

	void onFailure(int code);

	void onCloseState();
}
