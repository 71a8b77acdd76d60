/*
 * Checks the outer code, then parses the info text as a second JSON object and reads fields from
 * it. Any failure becomes null or state -1 rather than an exception.
 */
package com.ralvavel.usercenter.jsonresolver;

import com.ralvavel.usercenter.entity.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the user center server's answers: {"code":"10000","info":"<JSON text>"}.
 */
public class UserCenterJsonResolver {

	private static JSONObject info(String result) throws JSONException {
		JSONObject json = new JSONObject(result);
		if (!json.getString("code").equals("10000"))
			throw new JSONException("code " + json.getString("code"));
		// For code 10000 with info holding the text of an object with status 1 and money 25,
		// getAccountMoney returns 25; with status 0 it returns null.
		return new JSONObject(json.getString("info"));
	}

	/** The account's balance when the server answers status 1, else null. */
	public static String getAccountMoney(String result) {
		try {
			JSONObject info = info(result);
			return info.getString("status").equals("1") ? info.getString("money") : null;
		} catch (Exception e) {
			return null;
		}
	}

	/** Sets the user's state from the answer, and on status 1 the userId and token; -1 if unreadable. */
	public static void GetLoginData(UserInfo userInfo, String result) {
		try {
			JSONObject info = info(result);
			userInfo.setState(Integer.parseInt(info.getString("status")));
			if (userInfo.getState() == 1) {
				userInfo.setUserId(info.getString("userId"));
				userInfo.setToken(info.getString("token"));
				// optString gives an empty string when fromFlag is absent. A missing userId or
				// token instead throws and sets state to -1, though a userId already read stays
				// set.
				userInfo.setFromFlag(info.optString("fromFlag"));
			}
		} catch (Exception e) {
			userInfo.setState(-1);
		}
	}
}
