/*
 * imei holds the device IMEI, or an empty string when reading it is not permitted.
 */
package com.ralvavel.usercenter;

/**
 * The device's identity, read by PhoneInfo.init.
 */
public class TerminalInfo {
	public static String imei = "";
}
