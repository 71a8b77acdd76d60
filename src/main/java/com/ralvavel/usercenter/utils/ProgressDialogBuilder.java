/*
 * Keeps the one showing progress dialog in a static field; building a new one first dismisses the
 * old one, and dismissing with none showing does nothing.
 */
package com.ralvavel.usercenter.utils;

import android.app.ProgressDialog;
import android.content.Context;

/** One progress dialog at a time. */
public class ProgressDialogBuilder {
	private static ProgressDialog progressDialog;

	public static void buildProgressDialog(Context context, String message) {
		dismissProgressDialog();
		progressDialog = ProgressDialog.show(context, null, message);
	}

	public static void dismissProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
}
