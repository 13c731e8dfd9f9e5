/*
 * Loads network images into image views through Glide: disk-cached source and resized forms, a
 * first-frame mode for video covers and a blur for backgrounds. Every public method first passes
 * the view through canLoad, which walks the view's context wrappers up to an activity. The blur is
 * a custom BitmapTransformation whose equality, hash and disk key come from radius and sampling,
 * so differently set blurs keep separate cache entries.
 */
package tf.miyue.xh.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Image loading into views. Loads for a view whose activity is already finishing are skipped,
 * since Glide refuses them.
 */
public class GlideUtils {

    /**
     * Avatars, covers and photos: cached on disk in both source and resized form.
     */
    public static void loadAvatar(String url, ImageView imageView) {
        if (!canLoad(imageView)) {
            return;
        }
        Glide.with(imageView)
                .load(url)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(imageView);
    }

    /**
     * Builds the same request as loadAvatar.
     */
    public static void loadImg(String url, ImageView imageView) {
        if (!canLoad(imageView)) {
            return;
        }
        Glide.with(imageView)
                .load(url)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(imageView);
    }

    /**
     * A video's cover. When url points at the video itself, its first frame is shown.
     */
    public static void loadVideoCover(String url, ImageView imageView) {
        if (!canLoad(imageView)) {
            return;
        }
        // frameOf(0) sets the video frame time to zero microseconds; an ordinary image decodes as
        // usual.
        Glide.with(imageView)
                .load(url)
                .apply(RequestOptions.frameOf(0).diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(imageView);
    }

    /**
     * The avatar cropped to the view and blurred, for call screen backgrounds.
     */
    public static void loadBlurAvatar(String url, ImageView imageView) {
        if (!canLoad(imageView)) {
            return;
        }
        // CenterCrop runs first, so the blur works on the bitmap already cropped to the view, then
        // shrinks it by BLUR_SAMPLING.
        Glide.with(imageView)
                .load(url)
                .apply(new RequestOptions().transform(new CenterCrop(), new BlurTransformation(BLUR_RADIUS, BLUR_SAMPLING)))
                .into(imageView);
    }

    /**
     * Radius counts pixels of the reduced bitmap: with sampling 4 a 400x400 crop is blurred at
     * 100x100, where radius 10 spans 21 pixels, about 84 of the original.
     */
    private static final int BLUR_RADIUS = 10;
    private static final int BLUR_SAMPLING = 4;

    private static boolean canLoad(ImageView imageView) {
        if (imageView == null) {
            return false;
        }
        Activity activity = findActivity(imageView.getContext());
        // A context with no activity behind it, such as the application context, allows the load.
        return activity == null || !(activity.isFinishing() || activity.isDestroyed());
    }

    private static Activity findActivity(Context context) {
        // Stops at the first Activity found; a context that is not a wrapper ends the walk with
        // null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Shrinks the bitmap by sampling, then runs a box blur of radius over it three times (which
     * comes close to a Gaussian blur). The result stays at the reduced size; the view scales it.
     */
    static class BlurTransformation extends BitmapTransformation {

        private static final String ID = "tf.miyue.xh.util.GlideUtils.BlurTransformation";

        private final int radius;
        private final int sampling;

        BlurTransformation(int radius, int sampling) {
            this.radius = radius;
            this.sampling = sampling;
        }

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            // Integer division reaches zero for bitmaps narrower than sampling, so each side is
            // held to at least one pixel; 1000x750 with sampling 4 gives 250x187.
            int width = Math.max(1, toTransform.getWidth() / sampling);
            int height = Math.max(1, toTransform.getHeight() / sampling);
            Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setDensity(toTransform.getDensity());
            Canvas canvas = new Canvas(bitmap);
            // Scaling the canvas lets the full-size bitmap, drawn at the origin, fill the smaller
            // one; the filter flag smooths the downscale.
            canvas.scale(1f / sampling, 1f / sampling);
            Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
            canvas.drawBitmap(toTransform, 0, 0, paint);

            // The blur works on a flat array in row order, index y*width+x, one packed ARGB value
            // per pixel.
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            // Each pass reads the previous pass's output in place, horizontal before vertical.
            for (int pass = 0; pass < 3; pass++) {
                boxBlurHorizontal(pixels, width, height, radius);
                boxBlurVertical(pixels, width, height, radius);
            }
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        }

        private static void boxBlurHorizontal(int[] pixels, int width, int height, int radius) {
            int[] row = new int[width];
            for (int y = 0; y < height; y++) {
                // Copying the row first makes the averages use the row as it was before this pass,
                // not values already overwritten to the left.
                System.arraycopy(pixels, y * width, row, 0, width);
                for (int x = 0; x < width; x++) {
                    int a = 0, r = 0, g = 0, b = 0, count = 0;
                    // The window is clipped at the edges and count tracks how many pixels it
                    // holds, so with radius 10 the pixel at x 0 averages 11 pixels.
                    for (int k = Math.max(0, x - radius); k <= Math.min(width - 1, x + radius); k++) {
                        int c = row[k];
                        a += c >>> 24;
                        r += (c >> 16) & 0xff;
                        g += (c >> 8) & 0xff;
                        b += c & 0xff;
                        count++;
                    }
                    // Each channel average stays below 256, so packing them back cannot spill into
                    // the next channel.
                    pixels[y * width + x] = ((a / count) << 24) | ((r / count) << 16) | ((g / count) << 8) | (b / count);
                }
            }
        }

        private static void boxBlurVertical(int[] pixels, int width, int height, int radius) {
            int[] column = new int[height];
            for (int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++) {
                    column[y] = pixels[y * width + x];
                }
                for (int y = 0; y < height; y++) {
                    int a = 0, r = 0, g = 0, b = 0, count = 0;
                    for (int k = Math.max(0, y - radius); k <= Math.min(height - 1, y + radius); k++) {
                        int c = column[k];
                        a += c >>> 24;
                        r += (c >> 16) & 0xff;
                        g += (c >> 8) & 0xff;
                        b += c & 0xff;
                        count++;
                    }
                    pixels[y * width + x] = ((a / count) << 24) | ((r / count) << 16) | ((g / count) << 8) | (b / count);
                }
            }
        }

        @Override
        public boolean equals(Object o) {
            // Glide tells transformations apart by this equality; hashCode and updateDiskCacheKey
            // use the same two values.
            return o instanceof BlurTransformation
                    && ((BlurTransformation) o).radius == radius
                    && ((BlurTransformation) o).sampling == sampling;
        }

        @Override
        public int hashCode() {
            return ID.hashCode() + radius * 1000 + sampling * 10;
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            // With radius 10 and sampling 4 the digested text is ID followed by 104.
            messageDigest.update((ID + radius + sampling).getBytes(StandardCharsets.UTF_8));
        }
    }
}
