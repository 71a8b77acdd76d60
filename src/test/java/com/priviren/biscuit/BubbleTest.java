/*
 * Each test resets the static Migu flag and the stubbed SDK init result, then starts Bubble. The
 * tests drive the bridge through NativeInterface.callHandle and check what follows: native calls,
 * started intents, dialogs and pinned shortcuts.
 */
package com.priviren.biscuit;

import static com.priviren.TestApp.idle;
import static com.priviren.TestApp.received;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import com.priviren.NativeInterface;
import com.priviren.TestApp;
import com.zhrt.android.commonadapter.ZHGMServerSDK;
import com.zhrt.android.commonadapter.entities.ZHSDKInitialRes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BubbleTest {
	private Bubble bubble;

	@Before
	public void start() {
		// isMigu is static, so miguExitClosesTheActivityWithoutDialog would otherwise leave it
		// true for later tests.
		Bubble.isMigu = false;
		// The first test expects this result's "chan7" to reach native code as the only sdkinitok
		// param.
		ZHGMServerSDK.getInstance().setResult(new ZHSDKInitialRes(1, "chan7", false));
		bubble = TestApp.start();
	}

	private void handle(String method, String param) {
		NativeInterface.callHandle(method, param);
		// Work that the call posts to the main looper runs only when the looper is idled, so
		// assertions come after this.
		idle();
	}

	/**
	 * Presses a button on the most recently shown dialog, then idles so its handler's posted work
	 * runs.
	 */
	private void click(int button) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
		idle();
	}

	@Test
	public void startSetsTheBridgeUpAndInitsTheUserCenter() {
		assertSame(bubble, NativeInterface.activity);
		assertEquals("[chan7]", received("sdkinitok").toString());
	}

	@Test
	public void quitDialogConfirmedQuitsAndCancelledSendsNothing() {
		handle("ShowQuitDialog", "");
		// Cancel comes first and must send nothing. The later confirm must then add exactly one
		// QuitGame.
		click(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(received("QuitGame").isEmpty());
		handle("ShowQuitDialog", "");
		click(DialogInterface.BUTTON_POSITIVE);
		assertEquals(1, received("QuitGame").size());
	}

	@Test
	public void miguExitClosesTheActivityWithoutDialog() {
		Bubble.isMigu = true;
		handle("ShowQuitDialog", "");
		assertTrue(bubble.isFinishing());
		// With isMigu set, the activity finishes and no dialog was ever shown.
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void webBrowserViewsTheUrl() {
		handle("WebBrowser", "http://localhost/news");
		Intent intent = shadowOf(bubble).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://localhost/news", intent.getDataString());
	}

	@Test
	public void locationFixReachesNativeCode() {
		// Fine location is granted before updates are requested.
		shadowOf(bubble.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		handle("startUpdateLocation", "");
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(30.5);
		fix.setLongitude(114.25);
		shadowOf(bubble.getSystemService(LocationManager.class)).simulateLocation(fix);
		// The simulated fix is delivered through the main looper, so it reaches native code only
		// after idling.
		idle();
		// Native code gets latitude and longitude joined by ';': 30.5 and 114.25 give
		// "30.5;114.25".
		assertEquals("[30.5;114.25]", received("updateLocation").toString());
	}

	@Test
	public void gpsDialogYesOpensLocationSettings() {
		handle("OpenGpsSetting", "");
		click(DialogInterface.BUTTON_POSITIVE);
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(bubble).getNextStartedActivity().getAction());
	}

	@Test
	public void shortcutIsPinnedOnce() {
		handle("makeShortcut", "");
		// The second request must not pin a second shortcut.
		handle("makeShortcut", "");
		ShortcutManager shortcuts = bubble.getSystemService(ShortcutManager.class);
		assertEquals(1, shortcuts.getPinnedShortcuts().size());
		assertEquals("Biscuit", shortcuts.getPinnedShortcuts().get(0).getShortLabel());
	}
}
