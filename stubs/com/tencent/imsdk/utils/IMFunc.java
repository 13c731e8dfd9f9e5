// Stand-in for the Tencent IM SDK (com.tencent.imsdk.utils): the phone maker checks that choose a vendor
// push service, read from the device's build brand and manufacturer.
package com.tencent.imsdk.utils;

import android.os.Build;

import java.util.Locale;

public class IMFunc {

    public static boolean isBrandXiaoMi() {
        return is("xiaomi") || is("redmi");
    }

    public static boolean isBrandHuawei() {
        return is("huawei") || is("honor");
    }

    public static boolean isBrandVivo() {
        return is("vivo");
    }

    public static boolean isBrandOppo() {
        return is("oppo") || is("realme") || is("oneplus");
    }

    public static boolean isBrandMeizu() {
        return is("meizu");
    }

    private static boolean is(String brand) {
        return brand.equals(lower(Build.BRAND)) || brand.equals(lower(Build.MANUFACTURER));
    }

    private static String lower(String value) {
        return value == null ? "" : value.toLowerCase(Locale.ROOT);
    }
}
