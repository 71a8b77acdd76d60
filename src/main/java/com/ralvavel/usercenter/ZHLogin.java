/*
 * Shared static state: userInfo is one instance for the whole process, read for the userId and
 * token of each pay and report and shown by PersonCenter.
 */
package com.ralvavel.usercenter;

import android.app.Activity;

import com.ralvavel.usercenter.entity.UserInfo;

/**
 * The signed-in user and the last result that the user center reports to the server.
 */
public class ZHLogin {
	public static UserInfo userInfo = new UserInfo();
	public static String code = "";
	/** 0 for success, 1 for failure. */
	public static int behaveResult = 0;

	/** Closes the game's activity. */
	public static void exitGame(Activity activity) {
		activity.finish();
	}
}
