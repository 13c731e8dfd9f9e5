/*
 * Shows a user's video grid. Entries of item type 1 draw the add-video icon with no play badge;
 * all other entries load the video's first-frame cover and show the badge.
 */
package tf.miyue.xh.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bean.VideoBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import tf.miyue.xh.R;
import tf.miyue.xh.util.GlideUtils;

public class UserInfoVideoAdapter extends BaseQuickAdapter<VideoBean, BaseViewHolder> {

    public UserInfoVideoAdapter(Context context) {
        super(R.layout.user_info_video_item);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, VideoBean bean) {

        ImageView photo = baseViewHolder.getView(R.id.photo_iv);
        ImageView play = baseViewHolder.getView(R.id.play_iv);

        // item type 1 is the "add video" entry
        if (bean.getItemType() == 1) {
            // Both branches set the play badge's visibility, so a recycled row never keeps the
            // state of the other kind of entry.
            play.setVisibility(View.GONE);
            photo.setImageResource(R.mipmap.ic_video_add);
        } else {
            play.setVisibility(View.VISIBLE);
            GlideUtils.loadVideoCover(bean.getVideoFirstPhotoUrl(), photo);
        }
    }
}
