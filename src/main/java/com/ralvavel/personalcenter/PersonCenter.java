/*
 * Shows the user ID from ZHLogin.userInfo in a dialog and tells the listener when the dialog goes
 * away.
 */
package com.ralvavel.personalcenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.ralvavel.usercenter.ZHLogin;
import com.ralvavel.usercenter.interfaces.LoginListener;

/** The signed-in user's personal center. */
public class PersonCenter {

	/** Shows the personal center; listener.onCloseState() is called when it closes. */
	public void doShowPersonalCenter(Activity activity, final LoginListener listener) {
		AlertDialog dialog = new AlertDialog.Builder(activity)
				.setTitle("个人中心")
				.setMessage("用户ID：" + ZHLogin.userInfo.getUserId())
				.setPositiveButton("确定", null)
				.create();
		// A dismiss listener fires however the dialog closes, by its button or by the back key, so
		// onCloseState is called once for each showing.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface d) {
				listener.onCloseState();
			}
		});
		dialog.show();
	}
}
