/*
 * Dispatches each Message by the "method" string in its data bundle, on the Looper of the thread
 * that created this Handler. Some names open a URL, start location updates or a GPS dialog through
 * NativeInterface.gpsManager, show a quit prompt, or pin a home-screen shortcut; several others
 * match empty branches and do nothing. Quitting hands off to ZHLogin.exitGame when Bubble.isMigu
 * is set. Otherwise a non-cancelable dialog asks for confirmation, ends the Cocos2d-x engine and
 * sends QuitGame to native code.
 */
package com.priviren.biscuit;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.FrameLayout;

import com.ralvavel.usercenter.ZHLogin;
import com.priviren.NativeInterface;
import com.priviren.biscuit.wdj.R;

import org.cocos2dx.lib.Cocos2dxHelper;

public class BSHandle extends Handler {

	/**
	 * Used both to pin the shortcut and to find it among pinned shortcuts, so both uses must keep
	 * the same value.
	 */
	private static final String SHORTCUT_ID = "bubble";

	@Override
	public void handleMessage(Message msg) {

		// A name that matches no branch falls through all of them and is ignored, like the names
		// whose branches are empty.
		String method = msg.getData().getString("method");
		if (method.equals("LaunchMp") || method.equals("UmengFeedBack")) {
		} else if (method.equals("ShowQuitDialog")) {
			ShowQuitDialog();
		} else if (method.equals("FeedBack")) {
			Feedback();
		} else if (method.equals("WebBrowser")) {
            Intent intent = new Intent();        
            intent.setAction(Intent.ACTION_VIEW);    
            // The "param" string from the same bundle is parsed as a URI and passed to whichever
            // app handles ACTION_VIEW for it.
            Uri content_url = Uri.parse(msg.getData().getString("param"));    
            intent.setData(content_url);  
            NativeInterface.activity.startActivity(intent);
		} else if (method.equals("cpuInfo")) {
			
		} else if (method.equals("PlayVideo")) {
			 FrameLayout rootView = (FrameLayout)NativeInterface.activity.findViewById(android.R.id.content).getRootView();
				} 
		else if (method.equals("WakeupLock")) {
		} else if (method.equals("ReleaseWakeup")) {
		} else if (method.equals("startUpdateLocation")) {
			NativeInterface.gpsManager.StartLocation(NativeInterface.activity);
		} else if (method.equals("OpenGpsSetting")) {
			NativeInterface.gpsManager.showOpenGpsDialog();
		} else if (method.equals("makeShortcut")) {
			// Pinned shortcuts are scanned first so that a repeat request for the same ID does not
			// ask the launcher again.
			if (!isAddShortCut()) {
				makeShortCut();
			}
		}
	}

	private void makeShortCut() {
		ShortcutInfo shortcut = new ShortcutInfo.Builder(NativeInterface.activity, SHORTCUT_ID)
				.setShortLabel(NativeInterface.activity.getString(R.string.app_name))
				.setIcon(Icon.createWithResource(NativeInterface.activity, R.drawable.icon))
				.setIntent(new Intent(Intent.ACTION_MAIN).setClass(NativeInterface.activity, Bubble.class))
				.build();
		// This only asks the launcher to pin; no callback intent is passed, so the user's choice
		// is not reported back.
		NativeInterface.activity.getSystemService(ShortcutManager.class).requestPinShortcut(shortcut, null);
	}

	private boolean isAddShortCut() {
		for (ShortcutInfo shortcut : NativeInterface.activity.getSystemService(ShortcutManager.class).getPinnedShortcuts()) {
			if (shortcut.getId().equals(SHORTCUT_ID)) {
				return true;
			}
		}
		return false;
	}

	private void ShowQuitDialog() {
		if (Bubble.isMigu) {
			ZHLogin.exitGame(NativeInterface.activity);
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					NativeInterface.activity);
			builder.setMessage("确定退出游戏?")
					.setCancelable(false)
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(final DialogInterface dialog, final int id) {
									Log.d("cocos2d-x debug info", "quitgame 1");
									// The engine is ended first, then QuitGame is sent to native
									// code; the numbered logs trace that order.
									Cocos2dxHelper.end();
									Log.d("cocos2d-x debug info", "quitgame 2");
									NativeInterface.callC("QuitGame", "");
									Log.d("cocos2d-x debug info", "quitgame 3");
								}
							})
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								public void onClick(final DialogInterface dialog, final int id) {
									dialog.cancel();
								}
							});
			AlertDialog alert = builder.create();
			alert.show();
		}
	}

	private void Feedback() {
	}

}
