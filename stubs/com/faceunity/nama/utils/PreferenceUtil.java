// Stand-in for the FaceUnity demo module's preference helper (com.faceunity.nama.utils.PreferenceUtil; the
// module is not available): string settings such as "faceunity_is_on" and the saved beauty settings.
package com.faceunity.nama.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtil {

    private static final String NAME = "faceunity";

    /** The stored value, or "" when none is stored. */
    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void persistString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }
}
