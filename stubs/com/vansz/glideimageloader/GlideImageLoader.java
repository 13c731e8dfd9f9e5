// Stand-in for Transferee's GlideImageLoader module (com.vansz.glideimageloader), which no registry
// here serves: the viewer's ImageLoader, loading through Glide.
package com.vansz.glideimageloader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.hitomi.tilibrary.loader.ImageLoader;

/**
 * Loads the URL into the view through Glide, setting placeholder or error images only for non-zero
 * ids; the callback gets onStart, then progress 100 and success, or failure, while both listeners
 * return false so Glide still fills the view.
 */
public class GlideImageLoader implements ImageLoader {

    private final Context context;

    private GlideImageLoader(Context context) {
        this.context = context;
    }

    public static GlideImageLoader with(Context context) {
        return new GlideImageLoader(context);
    }

    @Override
    public void showImage(String imageUrl, ImageView imageView, int missPlaceHolder, int errorPlaceHolder,
                          final SourceCallback callback) {
        RequestOptions options = new RequestOptions();
        if (missPlaceHolder != 0) {
            options = options.placeholder(missPlaceHolder);
        }
        if (errorPlaceHolder != 0) {
            options = options.error(errorPlaceHolder);
        }
        callback.onStart();
        Glide.with(context)
                .load(imageUrl)
                .apply(options)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                                                boolean isFirstResource) {
                        callback.onDelivered(STATUS_DISPLAY_FAILED);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                   DataSource dataSource, boolean isFirstResource) {
                        callback.onProgress(100);
                        callback.onDelivered(STATUS_DISPLAY_SUCCESS);
                        return false;
                    }
                })
                .into(imageView);
    }
}
