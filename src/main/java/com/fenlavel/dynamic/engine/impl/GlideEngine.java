package com.fenlavel.dynamic.engine.impl;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fenlavel.dynamic.engine.ImageEngine;

/**
 * Image engine backed by Glide; a photo or a video's first frame, cropped to fill its cell.
 */
public class GlideEngine implements ImageEngine {

    @Override
    public void loadImage(Context context, ImageView imageView, Uri uri) {
        Glide.with(context)
                .load(uri)
                .apply(new RequestOptions().centerCrop())
                .into(imageView);
    }
}
