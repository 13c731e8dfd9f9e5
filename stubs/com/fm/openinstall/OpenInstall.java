// Stand-in for the OpenInstall SDK's OpenInstall (install attribution), which hands the parameters of the
// link that the app was installed through. Here that is an invite link that InviteDialog copied to the
// device's clipboard: the uId and channelId of its query are handed as the install data (JSON). With no
// such link on the clipboard the install parameters are empty: no channel, no inviter data.
package com.fm.openinstall;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.Utils;
import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.model.AppData;
import com.google.gson.JsonObject;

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
                adapter.onInstall(new AppData(null, inviteData()));
            }
        });
    }

    /** {"uId", "channelId"} of the invite link on the clipboard, or null. */
    private static String inviteData() {
        ClipboardManager clipboard = (ClipboardManager) Utils.getApp().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard == null ? null : clipboard.getPrimaryClip();
        CharSequence text = clip == null || clip.getItemCount() == 0 ? null : clip.getItemAt(0).getText();
        Uri link = text == null ? null : Uri.parse(text.toString().trim());
        if (link == null || !link.isHierarchical() || link.getQueryParameter("uId") == null) {
            return null;
        }
        JsonObject data = new JsonObject();
        data.addProperty("uId", link.getQueryParameter("uId"));
        data.addProperty("channelId", link.getQueryParameter("channelId"));
        return data.toString();
    }
}
