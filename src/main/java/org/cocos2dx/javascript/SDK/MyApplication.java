/*
 * Starts ad SDK initialization, then app setup, when the application is created.
 */
package org.cocos2dx.javascript.SDK;

import android.app.Application;

public class MyApplication  extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        VivoSdkBridge.initSdk(this);
        VivoSdkBridge.setupApp(this);
    }
}
