/*
 * Sends one text SMS through the default SmsManager. When asked, it also listens for the radio's
 * sent broadcast and passes the result, on a new thread, to the ISmsResult set by setIResult. The
 * application context is kept so the registration does not depend on an activity.
 */
package com.ralvavel.usercenter.telephoneinfo;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.SmsManager;

/**
 * Sends an SMS and reports the radio's sent result to the ISmsResult, off the UI thread.
 */
public class SmsHandler {
	private static final String ACTION_SENT = "com.ralvavel.usercenter.SMS_SENT";

	private Context mContext;
	private ISmsResult mResult;

	public SmsHandler(Context context) {
		mContext = context.getApplicationContext();
	}

	public void setIResult(ISmsResult result) {
		mResult = result;
	}

	/** flag: whether the radio's sent result is reported; without it nothing is. */
	public void sendSms(String number, String body, PhoneInfo.SimInfo sim, boolean flag) {
		PendingIntent sentIntent = null;
		if (flag) {
			mContext.registerReceiver(new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					// Each receiver unregisters on its first broadcast, so a send is reported
					// once; RESULT_OK from the radio means sent, and any other code means not
					// sent.
					mContext.unregisterReceiver(this);
					final boolean sent = getResultCode() == Activity.RESULT_OK;
					new Thread(new Runnable() {
						@Override
						public void run() {
							mResult.smsCallback(sent);
						}
					}).start();
				}
			}, new IntentFilter(ACTION_SENT), Context.RECEIVER_NOT_EXPORTED);
			// setPackage and RECEIVER_NOT_EXPORTED keep the sent broadcast within this app.
			sentIntent = PendingIntent.getBroadcast(mContext, 0,
					new Intent(ACTION_SENT).setPackage(mContext.getPackageName()), PendingIntent.FLAG_IMMUTABLE);
		}
		SmsManager.getDefault().sendTextMessage(number, null, body, sentIntent, null);
	}
}
