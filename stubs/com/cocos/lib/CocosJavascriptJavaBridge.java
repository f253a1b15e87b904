/*
 * Stand-in for the Cocos engine's script bridge: there is no script engine here, so the script it
 * is handed is written to the log (tag evalString).
 */
package com.cocos.lib;

import android.util.Log;

public class CocosJavascriptJavaBridge {
    public static void evalString(String script) {
        // The tests read these entries back as the list of scripts sent.
        Log.d("evalString", script);
    }
}
