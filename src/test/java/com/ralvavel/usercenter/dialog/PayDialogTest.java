/*
 * Runs PayDialog against a local UserCenterServer on Url.server's port and the stubbed MyEPay
 * singleton. Setup saves one goods entry, p01 at "600", and sets user id 42. The listener keeps
 * the last success and the last failure result. Type 1 pays with usePhoneFee false and type 2 by
 * phone fee. Type 3 pays from the server balance only when logged in and the balance covers the
 * price, and by phone fee otherwise.
 */
package com.ralvavel.usercenter.dialog;

import static com.priviren.TestApp.await;
import static com.priviren.TestApp.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.net.ConnectivityManager;

import com.priviren.TestApp;
import com.priviren.biscuit.Bubble;
import com.ralvavel.usercenter.Url;
import com.ralvavel.usercenter.ZHLogin;
import com.ralvavel.usercenter.entity.GameTotalGoogsInfo;
import com.ralvavel.usercenter.entity.GoodInfo;
import com.ralvavel.usercenter.entity.PayResultEntity;
import com.ralvavel.usercenter.entity.UserInfo;
import com.ralvavel.usercenter.interfaces.PayListener;
import com.ralvavel.usercenter.utils.SharedPreferencesUtil;
import com.sun.net.httpserver.HttpServer;
import com.zywx.myepay.MyEPay;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.ArrayList;

import usercenterserver.UserCenterServer;

@RunWith(RobolectricTestRunner.class)
public class PayDialogTest {
	private Bubble bubble;
	private UserCenterServer server;
	private PayResultEntity paid;
	private PayResultEntity unpaid;
	private final PayListener listener = new PayListener() {
		public void onPaySuccess(PayResultEntity payResult) {
			paid = payResult;
		}

		public void onPayFailure(PayResultEntity payResult) {
			unpaid = payResult;
		}
	};

	@Before
	public void start() throws Exception {
		bubble = TestApp.start();
		// The port comes from Url.server so that the dialog's requests reach this server.
		server = new UserCenterServer(URI.create(Url.server).getPort());
		ArrayList<GoodInfo> goods = new ArrayList<GoodInfo>();
		goods.add(new GoodInfo("p01", "Gem", "600"));
		// This saved list is where p01's goods money of 600 comes from.
		SharedPreferencesUtil.saveObject(bubble, "GAMEGOOGINFO", new GameTotalGoogsInfo(goods));
		ZHLogin.userInfo = new UserInfo();
		ZHLogin.userInfo.setUserId("42");
		// MyEPay is one shared instance, so its paid flag and last map must be reset for each
		// test.
		MyEPay.getInstance().setPaid(false);
		MyEPay.getInstance().lastPay = null;
	}

	@After
	public void stop() {
		// Frees the port so that the next test's server can bind it.
		server.stop();
	}

	private void pay(int type) {
		// The arguments are propId, serial, pay type, price and prop name. A null price leaves the
		// amount to the saved goods list.
		new PayDialog(bubble, listener).Show("p01", "S1", type, null, "Gem");
		idle();
	}

	@Test
	public void thirdPartyPay() {
		MyEPay.getInstance().setPaid(true);
		pay(1);
		assertEquals("p01", paid.getPropId());
		assertEquals("S1", paid.getSerial());
		// The 600 is p01's price from the saved goods list.
		assertEquals(600, paid.getGoodsMoney());
		assertEquals(false, MyEPay.getInstance().lastPay.get("usePhoneFee"));
		MyEPay.getInstance().setPaid(false);
		// With MyEPay unpaid, the same order now lands in onPayFailure.
		pay(1);
		assertEquals("S1", unpaid.getSerial());
	}

	@Test
	public void phoneFeePay() {
		pay(2);
		assertEquals(true, MyEPay.getInstance().lastPay.get("usePhoneFee"));
		assertEquals("Gem", MyEPay.getInstance().lastPay.get("propName"));
		assertEquals("p01", unpaid.getPropId());
	}

	@Test
	public void defaultPayWithoutLoginPaysByPhoneFee() {
		pay(3);
		assertEquals(true, MyEPay.getInstance().lastPay.get("usePhoneFee"));
	}

	@Test
	public void defaultPayFromTheBalanceChargesEachOrdersAmount() throws Exception {
		SharedPreferencesUtil.putValue(bubble, "isLogin", true);
		server.setBalance("42", 1000);
		PayDialog dialog = new PayDialog(bubble, listener);
		// The balance of 1000 minus p01's 600 leaves 400.
		payFromBalance(dialog, "p01", null);
		assertEquals("S1", paid.getSerial());
		assertEquals(400, server.getBalance("42"));
		// A balance payment never calls MyEPay.
		assertNull(MyEPay.getInstance().lastPay);
		// With an empty propId, the given price "300" is charged: 400 minus 300 leaves 100.
		payFromBalance(dialog, "", "300");
		assertEquals(300, paid.getGoodsMoney());
		assertEquals(100, server.getBalance("42"));
		// p99 has no saved price and no price is given, so this order ends in a phone-fee pay.
		dialog.Show("p99", "S1", 3, null, null);
		// Awaited rather than idled, because the answer comes only after real time passes.
		await(() -> MyEPay.getInstance().lastPay != null);
		assertEquals(true, MyEPay.getInstance().lastPay.get("usePhoneFee"));
	}

	private void payFromBalance(PayDialog dialog, String propId, String price) throws Exception {
		paid = null;
		dialog.Show(propId, "S1", 3, price, null);
		// Waits until the progress dialog has been replaced by the confirm dialog. It then
		// confirms and waits for the success callback; paid was nulled first so that the earlier
		// result cannot satisfy that wait.
		await(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(() -> paid != null);
	}

	@Test
	public void defaultPayBelowThePriceOrWithoutAReadableBalancePaysByPhoneFee() throws Exception {
		SharedPreferencesUtil.putValue(bubble, "isLogin", true);
		server.setBalance("42", 100);
		// A balance of 100 is below p01's 600, so the order falls back to phone fee.
		pay(3);
		await(() -> MyEPay.getInstance().lastPay != null);
		assertEquals(true, MyEPay.getInstance().lastPay.get("usePhoneFee"));
		// With no server answering, the balance is unreadable, which must also fall back to phone
		// fee.
		server.stop();
		MyEPay.getInstance().lastPay = null;
		pay(3);
		await(() -> MyEPay.getInstance().lastPay != null);
		assertEquals(true, MyEPay.getInstance().lastPay.get("usePhoneFee"));
		// Binds the same port again with a server whose every answer is a 200 "{}", a body that
		// carries no balance.
		HttpServer unreadable = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(),
				URI.create(Url.server).getPort()), 0);
		unreadable.createContext("/", exchange -> {
			// The length 2 matches the two bytes of "{}".
			exchange.sendResponseHeaders(200, 2);
			exchange.getResponseBody().write("{}".getBytes());
			exchange.close();
		});
		unreadable.start();
		MyEPay.getInstance().lastPay = null;
		pay(3);
		await(() -> MyEPay.getInstance().lastPay != null);
		unreadable.stop(0);
		assertEquals(true, MyEPay.getInstance().lastPay.get("usePhoneFee"));
	}

	@Test
	public void noNetworkPaysNothing() {
		// A null active network makes the dialog show its no-network toast and start no payment.
		shadowOf(bubble.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		pay(1);
		assertEquals("网络不给力哦！", ShadowToast.getTextOfLatestToast());
		assertNull(MyEPay.getInstance().lastPay);
	}

	@Test
	public void emptySerialGetsARandomOne() {
		// No idle is needed here: with MyEPay unpaid, the failure arrives inside Show.
		new PayDialog(bubble, listener).Show("p01", "", 1, null, null);
		// An empty serial is replaced by 32 random digits.
		assertTrue(unpaid.getSerial().matches("[0-9]{32}"));
	}
}
