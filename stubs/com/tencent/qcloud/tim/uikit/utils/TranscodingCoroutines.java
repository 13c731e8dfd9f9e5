// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit): reads the chat pictures that the app uploads as text
// files of Base64 (AliOssUtil's "im/…txt" objects) back into pictures.
package com.tencent.qcloud.tim.uikit.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class TranscodingCoroutines {

    private final Context context;

    public TranscodingCoroutines(Context context) {
        this.context = context;
    }

    /** Downloads the Base64 text at url and decodes it; null when that fails. Call it off the main thread. */
    public Bitmap loadPicture(String url) {
        byte[] text = LocalHttp.get(url);
        if (text == null) {
            return null;
        }
        String base64 = new String(text, StandardCharsets.UTF_8).trim();
        int comma = base64.indexOf("base64,");
        if (comma >= 0) {
            base64 = base64.substring(comma + "base64,".length());
        }
        try {
            byte[] picture = Base64.decode(base64, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(picture, 0, picture.length);
        } catch (IllegalArgumentException e) {
            TUIKitLog.e("TranscodingCoroutines", "not Base64: " + url);
            return null;
        }
    }
}
