/*
 * Holds the platform settings as static fields that the caller assigns. chanAppVerSeq goes into
 * every pay request and behaviour report, and platKey's bytes are the key CryptDataUtils decrypts
 * with.
 */
package com.ralvavel.usercenter;

/**
 * The platform's settings, which the library's caller sets.
 */
public class PlatmInfo {
	public static String chanAppVerSeq = "";
	/** "1" switches the SMS login on. */
	public static String ShowZHSMSLogin = "";
	/** The label in front of each SMS login message. */
	public static String smsCenterSign = "";
	/** The platform's key for the SMS login message. */
	public static String platKey = "";
	/** The SMS ports of China Mobile, China Unicom and China Telecom. */
	public static String cmccPort = "";
	public static String cuccPort = "";
	public static String ctccPort = "";
	/** What a share to friends shows. */
	public static String inviteTitle = "";
	public static String inviteContent = "";
	public static String inviteIcon = "";
	public static String inviteUrl = "";
}
