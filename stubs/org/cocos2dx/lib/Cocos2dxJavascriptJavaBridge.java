// Stand-in for the Cocos2d-x script bridge: there is no script engine, so it logs each script
// the game would run.
package org.cocos2dx.lib;

import android.util.Log;

/**
 * Callable from any thread, unlike Cocos2d-x.
 */
public class Cocos2dxJavascriptJavaBridge {
    public static void evalString(String script) {
        Log.d("Cocos2dxJavascriptJavaBridge", script);
    }
}
