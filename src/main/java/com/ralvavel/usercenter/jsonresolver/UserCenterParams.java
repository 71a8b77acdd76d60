/*
 * Serializes the map as a JSON object; a HashMap's key order is not fixed, so the body's field
 * order can vary.
 */
package com.ralvavel.usercenter.jsonresolver;

import org.json.JSONObject;

import java.util.Map;

public class UserCenterParams {

	/** The JSON body of a request to the user center server. */
	public static String Params(Map<String, Object> map) {
		return new JSONObject(map).toString();
	}
}
