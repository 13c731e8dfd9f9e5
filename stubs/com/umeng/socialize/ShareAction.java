// Stand-in for Umeng Share's ShareAction. A share is handed to the platform's app (WeChat, QQ); none
// is installed on this device, so the share starts and then ends in onError with a "not installed"
// cause, on the main thread, as the SDK reports it.
package com.umeng.socialize;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMShareListener callback;
    private Object media;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMWeb web) {
        media = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        media = image;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        final SHARE_MEDIA target = platform;
        final UMShareListener listener = callback;
        if (listener == null) {
            return;
        }
        final Throwable error;
        if (target == null) {
            error = new IllegalStateException("no share platform set");
        } else if (media == null) {
            error = new IllegalStateException("nothing to share");
        } else if (!isInstalled(target.getPackageName())) {
            error = new IllegalStateException(target.getAppName() + " is not installed");
        } else {
            // The app is there but the platform's share SDK, which talks to it, is not.
            error = new IllegalStateException(target.getAppName() + " share SDK is not available");
        }
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(target);
                listener.onError(target, error);
            }
        });
    }

    private boolean isInstalled(String packageName) {
        if (activity == null) {
            return false;
        }
        try {
            activity.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
