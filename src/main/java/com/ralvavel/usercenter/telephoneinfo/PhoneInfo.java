/*
 * Reads the device's SIM and network state into static fields and answers network checks. init
 * fills TerminalInfo.imei and Sim. Sim holds at most one SimInfo, for the SIM the TelephonyManager
 * reports, and none when that SIM is not ready.
 */
package com.ralvavel.usercenter.telephoneinfo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.ralvavel.usercenter.TerminalInfo;

import java.util.UUID;

/**
 * The device's SIMs and network.
 */
public class PhoneInfo {

	public static class SimInfo {
		/** "1" China Mobile, "2" China Unicom, "3" China Telecom, "0" another operator. */
		public String operators;

		SimInfo(String operators) {
			this.operators = operators;
		}
	}

	/** The device's SIMs; empty when it has none. */
	public static SimInfo[] Sim = new SimInfo[0];

	/** Reads the SIMs and TerminalInfo.imei from the device. */
	public static void init(Context context) {
		TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			// getImei throws SecurityException without the phone-state permission; the IMEI is
			// then left empty rather than failing init.
			TerminalInfo.imei = telephony.getImei();
		} catch (SecurityException e) {
			TerminalInfo.imei = "";
		}
		if (telephony.getSimState() == TelephonyManager.SIM_STATE_READY)
			Sim = new SimInfo[] { new SimInfo(operatorOf(telephony.getSimOperator())) };
		else
			Sim = new SimInfo[0];
	}

	/** The operator of an MCC and MNC such as "46000". */
	static String operatorOf(String mccMnc) {
		if (mccMnc == null || !mccMnc.startsWith("460"))
			return "0";
		// The two digits after 460 choose the group: 46000 gives 1, 46001 gives 2 and 46003 gives
		// 3. A code not starting with 460, a bare 460 or a three-digit suffix gives 0.
		switch (mccMnc.substring(3)) {
		case "00": case "02": case "04": case "07": case "08":
			return "1";
		case "01": case "06": case "09":
			return "2";
		case "03": case "05": case "11":
			return "3";
		default:
			return "0";
		}
	}

	/** A new one-time id. */
	public static String getUUID() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = manager.getActiveNetworkInfo();
		return network != null && network.isConnected();
	}

	/**
	 * Waits for the network up to tries seconds, since a radio may hold data back while an SMS
	 * goes out. Not for the UI thread.
	 */
	public static boolean isNetworkAvailable(Context context, int tries) {
		// With tries 3 the network is checked at most three times, with two one-second sleeps
		// between checks; a value of 1 or less checks once. An interrupt ends the wait with false.
		for (int i = 1; i < tries && !isNetworkAvailable(context); i++) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				return false;
			}
		}
		return isNetworkAvailable(context);
	}
}
