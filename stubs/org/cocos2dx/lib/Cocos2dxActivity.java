package org.cocos2dx.lib;

import android.app.Activity;

/**
 * Stand-in for the cocos2d-x engine's activity, not a rebuild of the engine: a plain Activity,
 * so that the game's own activity starts without the native renderer.
 */
public abstract class Cocos2dxActivity extends Activity {
}
