/*
 * Runs SdkUtils under Robolectric against SDK classes whose results each test sets, and checks the
 * events it sends to native code. Each test sets those results, calls an SdkUtils method and lets
 * queued work run with idle. It then checks what ShadowNativeInterface recorded, what was logged
 * under cocos2d-x, or what the SDK classes were given.
 */
package com.priviren;

import static com.priviren.TestApp.idle;
import static com.priviren.TestApp.received;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;

import com.priviren.biscuit.Bubble;
import com.ralvavel.friendscenter.activity.FriendsCenterActivity;
import com.ralvavel.usercenter.PlatmInfo;
import com.ralvavel.usercenter.ZHLogin;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.zhrt.android.commonadapter.ZHCommonHandle;
import com.zhrt.android.commonadapter.ZHGMServerSDK;
import com.zhrt.android.commonadapter.ZHOpenLoginManager;
import com.zhrt.android.commonadapter.ZHSharedHandle;
import com.zhrt.android.commonadapter.ZHStoreKit;
import com.zhrt.android.commonadapter.entities.ZHLoginRes;
import com.zhrt.android.commonadapter.entities.ZHSDKInitialRes;
import com.zhrt.android.commonadapter.entities.ZHUserLoginInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import nativegame.ShadowNativeInterface;

@RunWith(RobolectricTestRunner.class)
public class SdkUtilsTest {
	private Bubble bubble;
	private SdkUtils sdk;

	@Before
	public void start() {
		// Every test starts from an init result of 1, c1 and true and a login result of 1 with
		// user 42 and token tk. start builds the activity, and logOut clears any sign-in so tests
		// do not depend on each other.
		ZHGMServerSDK.getInstance().setResult(new ZHSDKInitialRes(1, "c1", true));
		ZHOpenLoginManager.getInstance().setResult(new ZHLoginRes(1,
				new ZHUserLoginInfo("42", "tk", "a.png", "Tom", "m", "138")));
		bubble = TestApp.start();
		sdk = NativeInterface.sdkUtils;
		sdk.logOut();
	}

	private static boolean sdkError(int code) {
		// True when Bubble.td_sdkError logged this code, since it writes sdk error and the code
		// under the tag cocos2d-x.
		return ShadowLog.getLogsForTag("cocos2d-x").stream().anyMatch(log -> log.msg.equals("sdk error " + code));
	}

	@Test
	public void initSendsOkThenOffline() {
		// Startup sends sdkinitok, then setoffline with c1. A second init whose result code is 7
		// sends no second sdkinitok and logs error 7.
		assertEquals("sdkinitok", ShadowNativeInterface.events.get(0)[0]);
		assertArrayEquals(new String[] { "setoffline", "c1" }, ShadowNativeInterface.events.get(1));
		ZHGMServerSDK.getInstance().setResult(new ZHSDKInitialRes(7, "c1", false));
		sdk.initUserCenter();
		idle();
		assertEquals(1, received("sdkinitok").size());
		assertTrue(sdkError(7));
	}

	@Test
	public void loginSendsTheUserOnceUntilLogOut() {
		sdk.showSdkLogin();
		idle();
		sdk.showSdkLogin();
		idle();
		// The second showSdkLogin adds no loginResponse while the user is still signed in; the
		// params are the six login values joined with semicolons in their given order.
		assertEquals("[42;tk;a.png;Tom;m;138]", received("loginResponse").toString());
		assertFalse(XGPushConfig.getToken(bubble).isEmpty());
		sdk.logOut();
		sdk.showSdkLogin();
		idle();
		assertEquals(2, received("loginResponse").size());
	}

	@Test
	public void loginFailureSendsLoginFail() {
		ZHOpenLoginManager.getInstance().setResult(new ZHLoginRes(5, null));
		sdk.showSdkLogin();
		idle();
		assertEquals(1, received("loginFail").size());
		assertTrue(sdkError(5));
	}

	@Test
	public void guestLoginAndChangeAccount() {
		sdk.doGuestLogin();
		idle();
		// A guest login sends only the first four values followed by an empty field, and
		// changeAccount then sends a full loginResponse.
		assertEquals("[42;tk;a.png;Tom;]", received("OnGuestResonse").toString());
		sdk.changeAccount();
		idle();
		assertEquals("[42;tk;a.png;Tom;m;138]", received("loginResponse").toString());
	}

	@Test
	public void chargePaidAndUnpaid() {
		ZHStoreKit.getInstance().setPaid(true);
		sdk.charge("p01", "S100");
		idle();
		// A paid charge sends the serial, the prop and 1; an unpaid one sends only the serial
		// under sdkChargefail.
		assertEquals("[S100;p01;1]", received("sdkChargeOk").toString());
		ZHStoreKit.getInstance().setPaid(false);
		sdk.charge("p01", "S101");
		idle();
		assertEquals("[S101]", received("sdkChargefail").toString());
	}

	@Test
	public void uploadContactsSendsOnlySuccess() {
		ZHCommonHandle.getInstance().setUploadCode(0);
		sdk.uploadContacts();
		idle();
		// An upload code of 0 sends nothing, and a code of 1 sends uploadContactsOk.
		assertTrue(received("uploadContactsOk").isEmpty());
		ZHCommonHandle.getInstance().setUploadCode(1);
		sdk.uploadContacts();
		idle();
		assertEquals(1, received("uploadContactsOk").size());
	}

	@Test
	public void friendsCenterOpens() {
		sdk.openFriendCenter();
		idle();
		Intent intent = shadowOf(bubble).getNextStartedActivity();
		assertEquals(FriendsCenterActivity.class.getName(), intent.getComponent().getClassName());
		FriendsCenterActivity friends = Robolectric.buildActivity(FriendsCenterActivity.class, intent).setup().get();
		// The started intent is replayed to show that the activity inflates exactly one view into
		// its content area.
		assertEquals(1, ((ViewGroup) friends.findViewById(android.R.id.content)).getChildCount());
	}

	@Test
	public void userCenterShowsThePersonalCenter() {
		ZHLogin.userInfo.setUserId("42");
		sdk.openUserCenter();
		idle();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The dialog shown is the personal center, whose message carries the user ID 42.
		assertTrue(shadowOf(dialog).getMessage().toString().contains("42"));
	}

	@Test
	public void shareHandsOnTheInvite() {
		PlatmInfo.inviteTitle = "Play";
		PlatmInfo.inviteContent = "Join me";
		PlatmInfo.inviteIcon = "icon.png";
		PlatmInfo.inviteUrl = "http://localhost/invite";
		sdk.onWxShare("");
		idle();
		// The share passes the four invite fields in title, content, icon and URL order.
		assertArrayEquals(new String[] { "Play", "Join me", "icon.png", "http://localhost/invite" },
				ZHSharedHandle.getInstance().lastShare);
	}

	@Test
	public void bindPhoneFailureReports8877() {
		ZHCommonHandle.getInstance().setBindCode(3);
		sdk.bindPhone();
		idle();
		// A bind code of 3 is reported through td_sdkError with 8877.
		assertTrue(sdkError(8877));
	}

	@Test
	public void agreementPushTagsAndPause() {
		sdk.showUserAgreeMent();
		idle();
		assertSame(bubble, ZHCommonHandle.getInstance().agreementShownOn);
		sdk.setMsgTag();
		// setMsgTag adds SdkUtils.msgTag to the push tags, and delMsgTag leaves none.
		assertTrue(XGPushManager.getTags(bubble).contains(SdkUtils.msgTag));
		sdk.delMsgTag();
		assertTrue(XGPushManager.getTags(bubble).isEmpty());
		sdk.callGamePause();
		assertSame(bubble, ZHCommonHandle.getInstance().pausedOn);
	}
}
