// Stand-in for Umeng's common SDK (UMConfigure): the served jar (com.umeng.umsdk:common) can't run on a
// JVM (its obfuscated classes fail bytecode verification), and its analytics cloud can't be reached.
// It keeps what the app configured; nothing is sent anywhere.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private static String appKey;
    private static String channel;
    private static boolean initialized;
    private static boolean logEnabled;

    public static void preInit(Context context, String key, String channelName) {
        appKey = key;
        channel = channelName;
        log("preInit channel=" + channelName);
    }

    public static void init(Context context, String key, String channelName, int deviceType, String pushSecret) {
        appKey = key;
        channel = channelName;
        initialized = true;
        log("init channel=" + channelName + " deviceType=" + deviceType);
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static boolean isInit() {
        return initialized;
    }

    static void log(String message) {
        if (logEnabled) {
            Log.d("UMConfigure", message + " (appKey " + appKey + ", channel " + channel + ")");
        }
    }
}
