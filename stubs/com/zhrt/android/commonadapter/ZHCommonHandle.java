package com.zhrt.android.commonadapter;

import android.app.Activity;

import com.zhrt.android.commonadapter.entities.ZHBindPhoneRes;
import com.zhrt.android.commonadapter.listeners.ICommonListener;

/**
 * Stand-in for the ZH platform SDK's common services, not rebuilt here: contact upload and phone
 * binding answer the code that a caller set beforehand, and a failure (0) until then; the
 * agreement and gamePause keep the activity they were given.
 */
public class ZHCommonHandle {
	private static final ZHCommonHandle instance = new ZHCommonHandle();
	private int uploadCode = 0;
	private int bindCode = 0;
	/** The activity that the agreement was last shown on. */
	public Activity agreementShownOn;
	/** The activity that the game was last paused on. */
	public Activity pausedOn;

	public static ZHCommonHandle getInstance() {
		return instance;
	}

	public void setUploadCode(int uploadCode) {
		this.uploadCode = uploadCode;
	}

	public void setBindCode(int bindCode) {
		this.bindCode = bindCode;
	}

	public void showAgreementDialog(Activity activity, ICommonListener listener) {
		agreementShownOn = activity;
	}

	public void upLoadAddressList(Activity activity, ICommonListener listener) {
		listener.onUploadAccessBookFinished(uploadCode);
	}

	public void relevancyPhone(Activity activity, ICommonListener listener) {
		listener.onPhoneBindFinished(new ZHBindPhoneRes(bindCode));
	}

	public void gamePause(Activity activity) {
		pausedOn = activity;
	}
}
