// Stand-in for AppUpdate's DownloadManager (built with DownloadManager.Builder). download() fetches
// the APK at apkUrl with OkHttp into the app's files dir under apkName, writing to a ".tmp" file
// that is renamed when complete, and logs progress, completion or the error. Like the library, it first
// shows the update dialog (description, 升级; an optional update can be put off, a forced one can't be
// dismissed). It shows no notification and doesn't start the installer.
package com.azhon.appupdate.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadManager {

    private static final String TAG = "AppUpdate";

    private static boolean downloading;

    private final Activity activity;
    private final Context context;
    private final String apkUrl;
    private final String apkName;
    /**
     * Kept but never read, since this stub posts no notification; in the library this is the small
     * icon of the download notification.
     */
    private final int smallIcon;
    private final int apkVersionCode;
    private final String apkVersionName;
    private final String apkDescription;
    private final boolean forcedUpgrade;

    private DownloadManager(Builder builder) {
        activity = builder.activity;
        context = builder.activity.getApplicationContext();
        apkUrl = builder.apkUrl;
        apkName = TextUtils.isEmpty(builder.apkName) ? "update.apk" : builder.apkName;
        smallIcon = builder.smallIcon;
        apkVersionCode = builder.apkVersionCode;
        apkVersionName = builder.apkVersionName;
        apkDescription = builder.apkDescription;
        forcedUpgrade = builder.forcedUpgrade;
    }

    /** The file the APK is (or will be) saved to. */
    private File getApkFile() {
        return new File(context.getFilesDir(), apkName);
    }

    /**
     * Shows the update dialog: 升级 starts the download. An optional update also offers 以后再说 and
     * closes on back; a forced one has no way to close and stays on screen while it downloads.
     */
    public void download() {
        if (activity.isFinishing()) {
            fetch();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + apkVersionName)
                .setMessage(apkDescription)
                .setPositiveButton("升级", null)
                .setCancelable(!forcedUpgrade);
        if (!forcedUpgrade) {
            builder.setNegativeButton("以后再说", null);
        }
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(!forcedUpgrade);
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            if (forcedUpgrade) {
                v.setEnabled(false);
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setText("下载中…");
            } else {
                dialog.dismiss();
            }
            fetch();
        });
    }

    /** Starts the download in the background; a second call while one runs is ignored. */
    private void fetch() {
        if (TextUtils.isEmpty(apkUrl)) {
            Log.e(TAG, "download: no apkUrl");
            return;
        }
        synchronized (DownloadManager.class) {
            if (downloading) {
                Log.w(TAG, "download: already downloading");
                return;
            }
            downloading = true;
        }
        // The version code is only logged here, whereas the library compares it with the installed
        // app's version code and offers no update when it is not newer.
        Log.i(TAG, "download " + apkVersionName + " (" + apkVersionCode + ", forced=" + forcedUpgrade + "): "
                + apkDescription);
        final File target = getApkFile();
        final File partial = new File(target.getPath() + ".tmp");
        Request request;
        try {
            request = new Request.Builder().url(apkUrl).get().build();
        } catch (IllegalArgumentException e) {
            finished(e);
            return;
        }
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finished(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("HTTP " + response.code());
                    }
                    long total = body.contentLength();
                    long done = 0;
                    int lastPercent = -1;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(partial)) {
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            done += n;
                            if (total > 0) {
                                int percent = (int) (done * 100 / total);
                                if (percent != lastPercent) {
                                    lastPercent = percent;
                                    Log.d(TAG, "progress " + percent + "%");
                                }
                            }
                        }
                    }
                    if (target.exists() && !target.delete()) {
                        throw new IOException("cannot replace " + target);
                    }
                    if (!partial.renameTo(target)) {
                        throw new IOException("cannot rename " + partial + " to " + target);
                    }
                    finished(null);
                } catch (IOException e) {
                    partial.delete();
                    finished(e);
                }
            }
        });
    }

    private void finished(Exception error) {
        synchronized (DownloadManager.class) {
            downloading = false;
        }
        if (error == null) {
            Log.i(TAG, "downloaded " + getApkFile());
        } else {
            Log.e(TAG, "download failed: " + error);
        }
    }

    public static class Builder {
        private final Activity activity;
        private String apkUrl;
        private String apkName;
        private int smallIcon;
        private int apkVersionCode;
        private String apkVersionName;
        private String apkDescription;
        private boolean forcedUpgrade;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder apkUrl(String apkUrl) {
            this.apkUrl = apkUrl;
            return this;
        }

        public Builder apkName(String apkName) {
            this.apkName = apkName;
            return this;
        }

        public Builder smallIcon(int smallIcon) {
            this.smallIcon = smallIcon;
            return this;
        }

        public Builder apkVersionCode(int apkVersionCode) {
            this.apkVersionCode = apkVersionCode;
            return this;
        }

        public Builder apkVersionName(String apkVersionName) {
            this.apkVersionName = apkVersionName;
            return this;
        }

        public Builder apkDescription(String apkDescription) {
            this.apkDescription = apkDescription;
            return this;
        }

        public Builder forcedUpgrade(boolean forcedUpgrade) {
            this.forcedUpgrade = forcedUpgrade;
            return this;
        }

        public DownloadManager build() {
            return new DownloadManager(this);
        }
    }
}
