/*
 * Stores booleans and strings in Android shared preferences. getMyPreference lazily builds one
 * instance and opens the "Setting" file with one Editor. The static add and get methods do not use
 * that file: each opens a file named after its key.
 */
package org.cocos2dx.cpp.exit;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class PreferenceHelper {
	static private PreferenceHelper my = null;

	private static SharedPreferences setting = null;
	private static Editor editor = null;

	public static int MODE = Context.MODE_PRIVATE;

	public static void create(Context context) {
		setting = context.getSharedPreferences("Setting", MODE);
		editor = setting.edit();

	}

	public static void addSharedBooleanValue(String key, boolean value,
			Context context) {

		// The key names both the file and the entry inside it, so this value never appears in
		// getSetting's "Setting" file; commit writes before returning.
		Editor editor = context.getSharedPreferences(key, MODE).edit();
		editor.putBoolean(key, value);
		editor.commit();

	}

	public static void addSharedValue(String key, String value, Context context) {

		Editor editor = context.getSharedPreferences(key, MODE).edit();
		editor.putString(key, value);
		editor.commit();

	}

	public static PreferenceHelper getMyPreference(Context context) {

		// Not synchronized, and create runs only on the first call, so contexts passed later are
		// ignored.
		if (my == null) {
			my = new PreferenceHelper();
			create(context);
		}
		return my;
	}

	/**
	 * Null until create or getMyPreference has run.
	 */
	public Editor getEditor() {
		return editor;
	}

	public SharedPreferences getSetting() {
		return setting;
	}

	public static boolean getSharedBooleanValue(String key, Context context) {

		SharedPreferences setting = context.getSharedPreferences(key, MODE);

		// A missing key yields false here, and null in getSharedValue.
		return setting.getBoolean(key, false);

	}

	public static String getSharedValue(String key, Context context) {

		SharedPreferences setting = context.getSharedPreferences(key, MODE);

		return setting.getString(key, null);

	}

}
