package org.cocos2dx.cpp;

import android.app.Activity;
import android.os.Bundle;

import com.lorbetec.bzby.R;

import org.cocos2dx.cpp.exit.Constant;
import org.cocos2dx.cpp.upgrade.UpdateUtils;

/**
 * The launcher activity: the update prompt shows on it, and the version check starts off the
 * main thread.
 */
public class AppActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the check thread starts, because the update prompt is shown on this activity.
        Constant.currentActivity = this;
        final String url = getString(R.string.update_url);
        // checkVersion blocks on the network, and Android refuses network calls on the main
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                UpdateUtils.checkVersion(url);
            }
        }).start();
    }
}
