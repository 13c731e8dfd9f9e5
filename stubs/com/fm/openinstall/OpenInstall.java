// Stand-in for the OpenInstall SDK's OpenInstall (install attribution). This install did not come
// through an OpenInstall link, so the install parameters are empty: no channel, no inviter data.
package com.fm.openinstall;

import android.os.Handler;
import android.os.Looper;

import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.model.AppData;

public class OpenInstall {

    private OpenInstall() {
    }

    /** Answered asynchronously on the main thread, as the SDK answers after asking its server. */
    public static void getInstall(final AppInstallAdapter adapter) {
        if (adapter == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                adapter.onInstall(new AppData(null, null));
            }
        });
    }
}
