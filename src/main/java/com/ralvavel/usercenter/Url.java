/*
 * server is read once, when the class loads, so setting usercenter.server later changes none of
 * these addresses; each address is server followed by its path.
 */
package com.ralvavel.usercenter;

/**
 * The user center server's addresses. Where the server is comes from the setting
 * "usercenter.server", this machine by default.
 */
public class Url {
	public static final String server = System.getProperty("usercenter.server", "http://localhost:18765");
	public static final String getAccountMonery = server + "/account/money";
	public static final String balancePay = server + "/account/pay";
	public static final String getQuickRegistUrl = server + "/sms/quickregist";
	public static final String userBehavior = server + "/behaviour";
}
