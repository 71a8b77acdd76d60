package org.cocos2dx.lib;

import android.util.Log;

/**
 * Stand-in for the cocos2d-x engine's helper, not a rebuild of the engine: end() only logs that
 * the engine was asked to end, since no native director runs here.
 */
public class Cocos2dxHelper {

	public static void end() {
		Log.d("cocos2d-x", "Cocos2dxHelper.end");
	}
}
