// Stand-in for Transferee's ImageLoader (com.hitomi.tilibrary.loader): loads one image of the viewer
// into its ImageView and reports how it went.
package com.hitomi.tilibrary.loader;

import android.widget.ImageView;

public interface ImageLoader {

    int STATUS_DISPLAY_SUCCESS = 1;
    int STATUS_DISPLAY_FAILED = 2;

    interface SourceCallback {
        void onStart();

        void onProgress(int progress);

        /** status is STATUS_DISPLAY_SUCCESS or STATUS_DISPLAY_FAILED. */
        void onDelivered(int status);
    }

    /** Shows imageUrl in imageView, with missPlaceHolder while loading and errorPlaceHolder on failure (0 for none). */
    void showImage(String imageUrl, ImageView imageView, int missPlaceHolder, int errorPlaceHolder, SourceCallback callback);
}
