/*
 * Fakes a phone with a ready SIM, an operator code and an IMEI, then starts the app and a
 * UserCenterServer. PlatmInfo is filled with the SMS login settings. The tests drive
 * QuickRegisterDialog through its SMS send, the radio's sent report, the server round trip, and
 * its response parser and decoder. The listener keeps either the signed-in user or the failure
 * code.
 */
package com.ralvavel.usercenter.dialog;

import static com.priviren.TestApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.util.Base64;

import com.priviren.TestApp;
import com.priviren.biscuit.Bubble;
import com.ralvavel.netframework.utils.CryptDataUtils;
import com.ralvavel.usercenter.PlatmInfo;
import com.ralvavel.usercenter.Url;
import com.ralvavel.usercenter.ZHLogin;
import com.ralvavel.usercenter.entity.UserInfo;
import com.ralvavel.usercenter.interfaces.LoginListener;
import com.ralvavel.usercenter.utils.SharedPreferencesUtil;
import com.sun.net.httpserver.HttpServer;
import com.zhrt.qing.crypto.QingCrypto;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;

import usercenterserver.UserCenterServer;

@RunWith(RobolectricTestRunner.class)
public class QuickRegisterDialogTest {
	private Bubble bubble;
	private UserCenterServer server;
	private UserInfo signedIn;
	private Integer failure;
	private final LoginListener listener = new LoginListener() {
		public void onSuccess(UserInfo userInfo) {
			signedIn = userInfo;
		}

		public void onFailure(int code) {
			failure = code;
		}

		public void onCloseState() {
		}
	};

	@Before
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// SIM state, operator and IMEI are set before the app starts. The IMEI later ends the SMS
		// body.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		TelephonyManager telephony = app.getSystemService(TelephonyManager.class);
		shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY);
		shadowOf(telephony).setSimOperator("46000");
		shadowOf(telephony).setImei("861234567890123");
		bubble = TestApp.start();
		server = new UserCenterServer(URI.create(Url.server).getPort());
		// "1" switches SMS login on; with "0", the constructor fails at once with 3004.
		PlatmInfo.ShowZHSMSLogin = "1";
		PlatmInfo.smsCenterSign = "ZHSMS";
		PlatmInfo.platKey = "key9";
		// The SMS goes to this port; an empty port fails with 1202.
		PlatmInfo.cmccPort = "10690001";
		PlatmInfo.chanAppVerSeq = "c1";
		// The user id "7" becomes the first field of the SMS body.
		ZHLogin.userInfo = new UserInfo();
		ZHLogin.userInfo.setUserId("7");
	}

	@After
	public void stop() {
		server.stop();
	}

	/** Starts the SMS login and answers the radio's sent report with result. */
	private ShadowSmsManager.TextSmsParams smsLogin(int result) throws Exception {
		ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
		// Cleared so that the await below can only be met by the message this run sends.
		sms.clearLastSentTextMessageParams();
		// This four-argument form starts the SMS login at once.
		new QuickRegisterDialog(bubble, 1, listener, true);
		await(() -> sms.getLastSentTextMessageParams() != null);
		ShadowSmsManager.TextSmsParams sent = sms.getLastSentTextMessageParams();
		// Sending the sent-report PendingIntent with a result code plays the radio's answer.
		// RESULT_OK lets the login go on to the server, while an error code ends it.
		sent.getSentIntent().send(bubble, result, null);
		// Waits for either outcome, since the server round trip takes real time.
		await(() -> signedIn != null || failure != null);
		return sent;
	}

	@Test
	public void smsLoginSwitchedOff() {
		PlatmInfo.ShowZHSMSLogin = "0";
		new QuickRegisterDialog(bubble, listener);
		assertEquals(3004, (int) failure);
	}

	@Test
	public void smsSignsThePhoneIn() throws Exception {
		ShadowSmsManager.TextSmsParams sent = smsLogin(Activity.RESULT_OK);
		assertEquals("10690001", sent.getDestinationAddress());
		// The limit of 2 keeps everything after the first '|' together as the encoded part after
		// the sign.
		String[] body = sent.getText().split("\\|", 2);
		assertEquals("ZHSMS", body[0]);
		// The decoded body is user id, chanAppVerSeq, a 32-digit hex value and the IMEI, joined by
		// '|'.
		assertTrue(CryptDataUtils.DecCodeData(body[1].getBytes()).matches("7\\|c1\\|[0-9a-f]{32}\\|861234567890123"));
		assertNull(failure);
		// The server hands out "100000" as the new user id, with a 32-character token.
		assertEquals("100000", signedIn.getUserId());
		assertEquals(32, signedIn.getToken().length());
		assertTrue(SharedPreferencesUtil.getValue(bubble, "isLogin", false));
		assertEquals("100000", ((UserInfo) SharedPreferencesUtil.getObject(bubble, "UserInfo")).getUserId());
		// The two reports arrive asynchronously, "sms" first and then "smsLogin".
		await(() -> server.reports.size() == 2);
		assertEquals("sms", server.reports.get(0).getString("behave"));
		assertEquals("smsLogin", server.reports.get(1).getString("behave"));
	}

	@Test
	public void radioFailureOrNoPortFails1202() throws Exception {
		smsLogin(SmsManager.RESULT_ERROR_GENERIC_FAILURE);
		assertEquals(1202, (int) failure);
		// Reset so that the await below waits for the new code instead of the old 1202.
		failure = null;
		PlatmInfo.cmccPort = "";
		new QuickRegisterDialog(bubble, 1, listener, true);
		await(() -> failure != null);
		assertEquals(1202, (int) failure);
	}

	@Test
	public void unreachableServerFails2() throws Exception {
		// With the server down, the login fails with 2 and isLogin stays false.
		server.stop();
		smsLogin(Activity.RESULT_OK);
		assertEquals(2, (int) failure);
		assertFalse(SharedPreferencesUtil.getValue(bubble, "isLogin", false));
	}

	@Test
	public void quickRegistDataReadsStatus() {
		PlatmInfo.ShowZHSMSLogin = "0";
		QuickRegisterDialog dialog = new QuickRegisterDialog(bubble, listener);
		// Format string for a JSON object whose quotes stay backslash-escaped. Set into the outer
		// "info" field, it is therefore carried as JSON text in a string.
		String info = "{\\\"status\\\":\\\"%s\\\",\\\"userId\\\":\\\"88\\\",\\\"token\\\":\\\"t8\\\"}";
		// Code "10000" with status "1" gives 1 and copies userId "88" and token "t8" into
		// ZHLogin.userInfo.
		assertEquals(1, dialog.getQuickRegistData("{\"code\":\"10000\",\"info\":\"" + String.format(info, "1") + "\"}"));
		assertEquals("88", ZHLogin.userInfo.getUserId());
		assertEquals("t8", ZHLogin.userInfo.getToken());
		// Any other status is returned as is. A code other than "10000", an empty body or broken
		// JSON gives -1.
		assertEquals(10106, dialog.getQuickRegistData("{\"code\":\"10000\",\"info\":\"" + String.format(info, "10106") + "\"}"));
		assertEquals(-1, dialog.getQuickRegistData("{\"code\":\"20000\",\"info\":\"" + String.format(info, "1") + "\"}"));
		assertEquals(-1, dialog.getQuickRegistData(""));
		assertEquals(-1, dialog.getQuickRegistData("{"));
	}

	@Test
	public void postUncodeDataDecodesA200Answer() throws Exception {
		// Port 0 lets the system pick a free port.
		HttpServer echo = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		echo.createContext("/", exchange -> {
			byte[] body = exchange.getRequestBody().readAllBytes();
			// Only /echo answers 200; any other path answers 500. Both send the request body back
			// unchanged.
			exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/echo") ? 200 : 500, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		echo.start();
		try {
			// Encrypts "hello" with the same key that @Before sets as PlatmInfo.platKey, then
			// Base64-encodes it without line breaks.
			byte[] encoded = Base64.encode(new QingCrypto().fileEncode("hello".getBytes(), "key9".getBytes()), Base64.NO_WRAP);
			String url = "http://localhost:" + echo.getAddress().getPort();
			assertEquals("hello", QuickRegisterDialog.postUncodeData(url + "/echo", encoded));
			// A non-200 answer gives null even though the body could be decoded.
			assertNull(QuickRegisterDialog.postUncodeData(url + "/fail", encoded));
		} finally {
			echo.stop(0);
		}
	}
}
