/*
 * Stand-in for the Cocos engine's CocosHelper: there is no game thread here, so the task runs at
 * once on the calling thread.
 */
package com.cocos.lib;

public class CocosHelper {
    public static void runOnGameThread(Runnable runnable) {
        // The call returns only after the task has run.
        runnable.run();
    }
}
