/*
 * Shows the friends list layout and does nothing beyond inflating fc_layout_friendlist.
 */
package com.ralvavel.friendscenter.activity;

import android.app.Activity;
import android.os.Bundle;

import com.priviren.biscuit.wdj.R;

/** The friends center. */
public class FriendsCenterActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fc_layout_friendlist);
	}
}
