// Stand-in for Umeng analytics' MobclickAgent (the served jar can't run on a JVM, see UMConfigure):
// page starts and ends are logged locally; nothing is sent anywhere.
package com.umeng.analytics;

import android.util.Log;

public class MobclickAgent {

    public enum PageMode {
        AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL
    }

    private static PageMode pageMode = PageMode.AUTO;

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }

    public static void onPageStart(String page) {
        Log.d("MobclickAgent", "page start " + page + " (" + pageMode + ")");
    }

    public static void onPageEnd(String page) {
        Log.d("MobclickAgent", "page end " + page + " (" + pageMode + ")");
    }
}
