/*
 * Holds the objects native code reaches through static fields and carries calls both ways.
 * callHandle posts a method name and parameter to the handle as a Message, and callC sends events
 * back to native code.
 */
package com.priviren;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;

import com.priviren.biscuit.BSHandle;

/**
 * The bridge between the game's native code and Java. Bubble sets it up in onCreate.
 */
public class NativeInterface {

	public static Activity activity;
	public static GpsManager gpsManager;
	public static SdkUtils sdkUtils;
	public static BSHandle handle;

	/**
	 * Native code calls this to run a BSHandle method; the handle runs it on the UI thread.
	 */
	public static void callHandle(String method, String param) {
		// handle must already be set, as Bubble.onCreate does; the Bundle keys method and param
		// carry the call.
		Message msg = handle.obtainMessage();
		Bundle data = new Bundle();
		data.putString("method", method);
		data.putString("param", param);
		msg.setData(data);
		handle.sendMessage(msg);
	}

	/** Sends an event to native code. Each event's text format is in SdkUtils' comments. */
	public static native void callC(String method, String param);
}
