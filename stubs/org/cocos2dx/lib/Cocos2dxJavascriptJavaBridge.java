// Stand-in for the Cocos2d-x JavaScript bridge: there is no script engine here, so the script text
// is logged under the tag "Cocos2dxJS" to show what the game's script would have received.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {

    /**
     * The engine's version is a native method that returns an int.
     */
    public static void evalString(String value) {
        Log.i("Cocos2dxJS", value);
    }
}
