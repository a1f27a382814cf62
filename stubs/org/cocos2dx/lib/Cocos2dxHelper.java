// Stand-in for the Cocos2d-x engine's helper: its key/value store, kept in the activity's SharedPreferences.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class Cocos2dxHelper {
	private static SharedPreferences prefs;

	static void init(Activity activity) {
		// Activity-private file here; Cocos2d-x uses Cocos2dxPrefsFile.
		prefs = activity.getPreferences(Context.MODE_PRIVATE);
	}

	public static String getStringForKey(String key, String defaultValue) {
		return prefs.getString(key, defaultValue);
	}

	public static void setStringForKey(String key, String value) {
		prefs.edit().putString(key, value).apply();
	}
}
