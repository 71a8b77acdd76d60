/*
 * Each behaveAdd method posts one report naming its behaviour (pay, sms or smsLogin), with the
 * signed-in userId and chanAppVerSeq. Reports are fire and forget: a failed post is only logged
 * under the tag behave, and a success does nothing.
 */
package com.ralvavel.usercenter.utils;

import android.content.Context;

import com.ralvavel.netframework.OkHttpUtils;
import com.ralvavel.netframework.callback.JsonCallback;
import com.ralvavel.netframework.utils.L;
import com.ralvavel.usercenter.PlatmInfo;
import com.ralvavel.usercenter.Url;
import com.ralvavel.usercenter.ZHLogin;
import com.ralvavel.usercenter.jsonresolver.UserCenterParams;

import java.util.HashMap;

import okhttp3.Response;

/**
 * Reports each pay, SMS and SMS-login result to the server. result: 0 success, 1 failure.
 */
public class UserBehaviorUtils {

	public static void behaveAddPay(Context context, int result, String code) {
		report("pay", result, code);
	}

	public static void behaveAddSms(Context context, int result, String code) {
		report("sms", result, code);
	}

	public static void behaveAddSmsLogin(Context context, int result, String code) {
		report("smsLogin", result, code);
	}

	private static void report(String behave, int result, String code) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("platId", "1");
		map.put("userId", ZHLogin.userInfo.getUserId());
		map.put("chanAppVerSeq", PlatmInfo.chanAppVerSeq);
		map.put("behave", behave);
		map.put("result", result);
		map.put("code", code);
		// The post is asynchronous, so callers return at once and a report may reach the server
		// after later ones.
		OkHttpUtils.post(Url.userBehavior).postJson(UserCenterParams.Params(map))
				.execute(new JsonCallback<String>(String.class) {
					@Override
					public void onErrorResponse(Response call, Exception e) {
						L.e("behave", behave + " not reported");
					}

					@Override
					public void onSuccessResponse(String result) {
					}
				});
	}
}
