/*
 * Shows each string as a photo URL in a rounded thumbnail, one cell per string.
 */
package tf.miyue.xh.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

import tf.miyue.xh.R;
import tf.miyue.xh.util.GlideUtils;

/**
 * 相遇
 */

public class PhotoMeetAdapter extends BaseQuickAdapter<String,BaseViewHolder> {
    public PhotoMeetAdapter() {
        super(R.layout.rv_item_photo_meet);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        RoundedImageView photoIv = helper.getView(R.id.photo_iv);
        // Appends an object-storage image-processing query that asks for an 80 by 80 fill-cropped
        // copy with no rotation.
        String photo = item + "?x-oss-process=image/resize,m_fill,h_80,w_80/rotate,0";
        GlideUtils.loadAvatar(photo, photoIv);
    }

}
