package tf.miyue.xh.util;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.hitomi.tilibrary.style.progress.ProgressPieIndicator;
import com.hitomi.tilibrary.transfer.TransferConfig;
import com.vansz.glideimageloader.GlideImageLoader;

import java.util.List;

import tf.miyue.xh.R;

/**
 * Builds the Transferee configs of the full-screen photo viewer, with the same loader, placeholders
 * and progress pie as the chat screen's viewer.
 */
public class TransferConfigUtils {

    /**
     * One photo, opened from the thumbnail that shows it.
     */
    public static TransferConfig init(ImageView imageView, String url) {
        return builder(imageView).bindImageView(imageView, url);
    }

    /**
     * The photos of a grid: urls.get(i) is shown by the view imageId of the grid's item i. The list
     * itself is kept, so photos added to it later are shown too; the caller sets the index to open
     * with setNowThumbnailIndex.
     */
    public static TransferConfig init(RecyclerView recyclerView, int imageId, List<String> urls) {
        return builder(recyclerView)
                .setSourceUrlList(urls)
                .bindRecyclerView(recyclerView, imageId);
    }

    private static TransferConfig.Builder builder(View view) {
        return TransferConfig.build()
                .setImageLoader(GlideImageLoader.with(view.getContext()))
                .setMissPlaceHolder(R.drawable.icon_pic_empty)
                .setErrorPlaceHolder(R.drawable.icon_pic_empty)
                .setProgressIndicator(new ProgressPieIndicator());
    }
}
