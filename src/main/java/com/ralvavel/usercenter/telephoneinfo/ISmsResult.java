/*
 * Receives whether an SMS sent by SmsHandler left the device.
 */
package com.ralvavel.usercenter.telephoneinfo;

public interface ISmsResult {
	/** Called off the UI thread once the radio reports whether the SMS was sent. */
	void smsCallback(boolean isSuccess);
}
