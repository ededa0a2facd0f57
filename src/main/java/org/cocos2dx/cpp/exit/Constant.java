package org.cocos2dx.cpp.exit;

import android.app.Activity;

/**
 * A single static reference that background update threads read.
 */
public class Constant {
	/**
	 * The activity in front, set by the launcher activity; the update prompt shows on it.
	 */
	public static Activity currentActivity;
}
