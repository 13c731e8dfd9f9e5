/*
 * Feeds image URLs to a banner carousel and shows each one in a full-size, center-cropped
 * ImageView created in code rather than inflated.
 */
package tf.miyue.xh.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

import tf.miyue.xh.util.GlideUtils;

public class UserInfoPhotoBannerAdapter extends BannerAdapter<String, UserInfoPhotoBannerAdapter.ImageHolder> {

    public UserInfoPhotoBannerAdapter(List<String> datas) {
        super(datas);
    }

    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {

        ImageView imageView = new ImageView(parent.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        //注意，必须设置为match_parent，这个是viewpager2强制要求的
        imageView.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new ImageHolder(imageView);
    }

    @Override
    public void onBindView(ImageHolder holder, String data, int position, int size) {
        // A fixed resize query is appended to every URL before loading, asking for a 400 by 400
        // fill resize of the image.
        GlideUtils.loadAvatar(data + "?x-oss-process=image/resize,m_fill,h_400,w_400/rotate,0", holder.imageView);
    }

    public static class ImageHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ImageHolder(View view) {
            super(view);
            // The holder's view is the ImageView itself, as built in onCreateHolder, so this cast
            // holds.
            this.imageView = (ImageView) view;
        }
    }
}
