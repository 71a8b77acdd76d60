/*
 * Starts the game activity and wires up NativeInterface's static fields before anything else.
 * PhoneInfo.init then reads the IMEI and SIM, and only after that does the user center start.
 * td_sdkError logs the text sdk error plus the code under the tag cocos2d-x, which is the line
 * SdkUtilsTest searches for.
 */
package com.priviren.biscuit;

import android.os.Bundle;
import android.util.Log;

import com.priviren.GpsManager;
import com.priviren.NativeInterface;
import com.priviren.SdkUtils;
import com.ralvavel.usercenter.telephoneinfo.PhoneInfo;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The launcher activity: it sets NativeInterface up for native code and starts the user center.
 */
public class Bubble extends Cocos2dxActivity {

	/** The Migu channel switch; off in this build. */
	public static boolean isMigu = false;

	/** Reports an SDK error code. */
	public static void td_sdkError(int code) {
		Log.e("cocos2d-x", "sdk error " + code);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		NativeInterface.activity = this;
		NativeInterface.sdkUtils = new SdkUtils();
		NativeInterface.handle = new BSHandle();
		NativeInterface.gpsManager = new GpsManager(this);
		PhoneInfo.init(this);
		NativeInterface.sdkUtils.initUserCenter();
	}
}
