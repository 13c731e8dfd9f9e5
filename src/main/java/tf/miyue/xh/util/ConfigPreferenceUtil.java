/*
 * Wraps one private SharedPreferences file named config in a lazily created singleton, with typed
 * getters and setters plus Gson storage of lists. All put methods write through a single Editor
 * made in the constructor. They either commit synchronously or, in the Async variants, apply in
 * the background. clean and both remove methods instead open a fresh editor on the same file from
 * the passed Context. A list is saved as one JSON array string under its key and rebuilt element
 * by element on read.
 */
package tf.miyue.xh.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import tf.miyue.xh.application.MyApplication;

/**
 * presistence data configuration
 */
public class ConfigPreferenceUtil {
    private static ConfigPreferenceUtil sharedPreferenceUtil;
    private SharedPreferences mSharedPreference;
    /**
     * One editor shared by every put method, so any change staged on it is written by whichever
     * commit or apply comes next.
     */
    private SharedPreferences.Editor mEdit;
    private static final String PREFERENCE_NAME = "config";

    /**
     * get instance
     */
    public static ConfigPreferenceUtil getInstance() {
        if (sharedPreferenceUtil == null) {
            sharedPreferenceUtil = new ConfigPreferenceUtil();
        }
        return sharedPreferenceUtil;
    }

    private ConfigPreferenceUtil() {
        mSharedPreference = MyApplication.getApplication().getSharedPreferences(
                PREFERENCE_NAME, Context.MODE_PRIVATE);
        mEdit = mSharedPreference.edit();
    }

    public String getString(String key, String defValue) {
        return mSharedPreference.getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return mSharedPreference.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return mSharedPreference.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        mEdit.putLong(key, value);
        // commit writes before returning and yields a success flag, which these setters drop. The
        // Async versions use apply, which returns at once and writes later.
        mEdit.commit();
    }

    public float getFloat(String key, float defaultValue) {
        return mSharedPreference.getFloat(key, defaultValue);
    }

    public void putFloat(String key, float value) {
        mEdit.putFloat(key, value);
        mEdit.commit();
    }

    public void putFloatAsync(String key, float value) {
        mEdit.putFloat(key, value);
        mEdit.apply();
    }

    /**
     * defValue is unboxed for the platform call, so passing null throws NullPointerException.
     */
    public Boolean getBoolean(String key, Boolean defValue) {
        return mSharedPreference.getBoolean(key, defValue);
    }

    public void putString(String key, String value) {
        mEdit.putString(key, value);
        mEdit.commit();
    }

    public void putStringAsync(String key, String value) {
        mEdit.putString(key, value);
        mEdit.apply();
    }

    public void putInt(String key, int value) {
        mEdit.putInt(key, value);
        mEdit.commit();
    }

    public void putIntAsync(String key, int value) {
        mEdit.putInt(key, value);
        mEdit.apply();
    }

    public void putBoolean(String key, boolean value) {
        mEdit.putBoolean(key, value);
        mEdit.commit();
    }

    public void putBooleanAsync(String key, boolean value) {
        mEdit.putBoolean(key, value);
        mEdit.apply();
    }

    /**
     * clean
     */
    public boolean clean(Context context) {
        SharedPreferences.Editor edit = context.getSharedPreferences(
                PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
        edit.clear();
        // Clears every key in the config file, not only keys written through this class; the
        // result is the success flag from commit.
        return edit.commit();
    }

    /**
     * remove key
     */
    public boolean removeSharedPreferenceByKey(Context context, String key) {
        SharedPreferences.Editor edit = context.getSharedPreferences(
                PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
        edit.remove(key);
        return edit.commit();
    }

    public <T> void setDataList(String key, List<T> datalist) {
        // A null or empty list returns early, so it never clears a list stored earlier under the
        // same key.
        if (null == datalist || datalist.size() <= 0)
            return;
        Gson gson = new Gson();
        // For example, a list of two objects is stored as a single string of the form
        // [{...},{...}] under key.
        String strJson = gson.toJson(datalist);
        mEdit.remove(key);
        mEdit.putString(key, strJson);
        mEdit.commit();
    }

    public <T> List<T> getDataList(String key, Class<T> cls) {
        List<T> list = new ArrayList<T>();
        // A missing key gives the empty list. A stored value that is not a JSON array throws from
        // getAsJsonArray, and nothing here catches it.
        String strJson = mSharedPreference.getString(key, null);
        if (null == strJson) {
            return list;
        }
        Gson gson = new Gson();
        JsonArray array = new JsonParser().parse(strJson).getAsJsonArray();
        for (JsonElement elem : array) {
            // Converting each element with cls gives real T objects, where parsing the whole
            // string with a raw List type would give Gson's generic maps instead.
            list.add(gson.fromJson(elem, cls));
        }
        return list;
    }

    /**
     * Static and independent of the singleton; it has the same effect as
     * removeSharedPreferenceByKey but returns no result.
     */
    public static void remove(Context context, String key) {
        SharedPreferences.Editor mEdit = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
        mEdit.remove(key);
        mEdit.commit();
    }

}
