/*
 * Static helpers that read and write typed values in the application's private "user"
 * SharedPreferences file. Each method first checks the singleton and creates it on the first call.
 * Its constructor fills the static preferences and editor fields, so every later write goes
 * through that one shared editor. Writes save to disk synchronously with commit, except
 * putStringAsync, which uses apply.
 */
package tf.miyue.xh.util;

import android.content.Context;
import android.content.SharedPreferences;

import tf.miyue.xh.application.MyApplication;

public class UserPreferenceUtil {

    private static final String PREFERENCE_NAME = "user";

    private static UserPreferenceUtil sharedPreferenceUtil;

    private static SharedPreferences mSharedPreference;

    private static SharedPreferences.Editor mEdit;

    /**
     * Runs once because of the null checks in each method; it sets static fields, so the instance
     * only marks that setup is done.
     */
    private UserPreferenceUtil() {
        mSharedPreference = MyApplication.getApplication().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);

        mEdit = mSharedPreference.edit();
    }

    public static String getString(String key, String defValue) {
        if (sharedPreferenceUtil == null) {
            sharedPreferenceUtil = new UserPreferenceUtil();
        }
        return mSharedPreference.getString(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        if (sharedPreferenceUtil == null) {
            sharedPreferenceUtil = new UserPreferenceUtil();
        }
        return mSharedPreference.getInt(key, defValue);
    }

    public static Boolean getBoolean(String key, Boolean defValue) {
        if (sharedPreferenceUtil == null) {
            sharedPreferenceUtil = new UserPreferenceUtil();
        }
        return mSharedPreference.getBoolean(key, defValue);
    }

    public static void putString(String key, String value) {
        if (sharedPreferenceUtil == null) {
            sharedPreferenceUtil = new UserPreferenceUtil();
        }
        mEdit.putString(key, value);
        // commit blocks until the value is written, and its success flag is dropped here.
        mEdit.commit();
    }

    public static void putStringAsync(String key, String value) {
        if (sharedPreferenceUtil == null) {
            sharedPreferenceUtil = new UserPreferenceUtil();
        }
        mEdit.putString(key, value);
        // apply updates memory at once and writes to disk in the background, so the caller does
        // not wait.
        mEdit.apply();
    }

    public static void putInt(String key, int value) {
        if (sharedPreferenceUtil == null) {
            sharedPreferenceUtil = new UserPreferenceUtil();
        }
        mEdit.putInt(key, value);
        mEdit.commit();
    }

    public static void putBoolean(String key, boolean value) {
        if (sharedPreferenceUtil == null) {
            sharedPreferenceUtil = new UserPreferenceUtil();
        }
        mEdit.putBoolean(key, value);
        mEdit.commit();
    }

    public static boolean clear() {
        if (sharedPreferenceUtil == null) {
            sharedPreferenceUtil = new UserPreferenceUtil();
        }
        mEdit.clear();
        // Removes every key in the "user" file only, and returns true when the write succeeds.
        return mEdit.commit();
    }

}
