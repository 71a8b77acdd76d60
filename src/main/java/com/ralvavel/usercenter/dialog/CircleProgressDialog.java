/*
 * Wraps a dialog showing a ProgressBar that neither the back key nor an outside touch can cancel;
 * only dismiss closes it. show and dismiss touch the dialog directly and so belong on the UI
 * thread, while setProgress posts its change there through the activity.
 */
package com.ralvavel.usercenter.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;

import com.priviren.biscuit.wdj.R;
import com.ralvavel.usercenter.interfaces.LoginListener;

/**
 * The progress of a sign-in; setProgress may be called off the UI thread.
 */
public class CircleProgressDialog {
	private Activity mActivity;
	private Dialog mDialog;
	private ProgressBar mProgressBar;

	/** type and orientation are the caller's; the dialog looks the same for each. */
	public CircleProgressDialog(Activity activity, int type, int orientation, LoginListener listener) {
		mActivity = activity;
		mDialog = new Dialog(activity);
		mDialog.setCancelable(false);
		mDialog.setContentView(R.layout.uc_layout_circle_progress);
		mProgressBar = (ProgressBar) mDialog.findViewById(R.id.uc_donut_progress);
	}

	public void show() {
		mDialog.show();
	}

	public void dismiss() {
		mDialog.dismiss();
	}

	public void setProgress(final int progress) {
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				mProgressBar.setProgress(progress);
			}
		});
	}
}
