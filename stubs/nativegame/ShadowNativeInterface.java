package nativegame;

import android.util.Log;

import com.priviren.NativeInterface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the game's native (C++) library, not a rebuild of it: a Robolectric shadow that
 * receives NativeInterface.callC, logs each event and keeps every (method, param) pair it got.
 */
@Implements(NativeInterface.class)
public class ShadowNativeInterface {

	/** Every event that native code received, oldest first, as {method, param}. */
	public static final List<String[]> events = new CopyOnWriteArrayList<String[]>();

	@Implementation
	protected static void callC(String method, String param) {
		Log.i("native", "callC " + method + " \"" + param + "\"");
		events.add(new String[] { method, param });
	}
}
