package com.fenlavel.dynamic.engine;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

/**
 * Loads the pictures of the media grid; the picker's builder takes one through imageEngine().
 */
public interface ImageEngine {

    void loadImage(Context context, ImageView imageView, Uri uri);
}
