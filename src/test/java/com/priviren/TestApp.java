/*
 * Drives the app under Robolectric for the tests. start clears the native event log, builds and
 * sets up the Bubble activity, then drains the main looper. await alternates real sleeps, which
 * let background threads progress, with advancing the looper clock. received filters the recorded
 * native calls by method name.
 */
package com.priviren;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.priviren.biscuit.Bubble;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import nativegame.ShadowNativeInterface;

/** Starts the app as Android does and reads what native code received. */
public final class TestApp {

	public static Bubble start() {
		// events is static, so without this clear one test's native calls would show up in the
		// next test's received.
		ShadowNativeInterface.events.clear();
		Bubble bubble = Robolectric.buildActivity(Bubble.class).setup().get();
		idle();
		return bubble;
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the UI thread until done holds, for at most 20 seconds. */
	public static void await(BooleanSupplier done) throws InterruptedException {
		// 400 rounds of 50 ms make the 20 seconds. If done never holds, the loop just ends
		// quietly, so the caller's next assertion is what fails.
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
		}
	}

	/** The params native code received for method, oldest first. */
	public static List<String> received(String method) {
		List<String> params = new ArrayList<String>();
		// Each event is {method, param}, and the method must match exactly.
		for (String[] event : ShadowNativeInterface.events)
			if (event[0].equals(method))
				params.add(event[1]);
		return params;
	}
}
