package org.cocos2dx.cpp;

import android.app.Application;

/**
 * The Application named in the manifest; getInstance() gives the running one as the app's Context.
 */
public class MyApplication extends Application {
    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set in Application.onCreate, which runs before any activity; until then getInstance()
        // gives null.
        instance = this;
    }
}
