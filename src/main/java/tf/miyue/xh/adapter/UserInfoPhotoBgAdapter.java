/*
 * Shows each user photo as a square as wide as the screen, loaded with Glide over a default head
 * placeholder.
 */
package tf.miyue.xh.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bean.PhotoBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import tf.miyue.xh.R;
import tf.miyue.xh.util.SystemUtils;

public class UserInfoPhotoBgAdapter extends BaseQuickAdapter<PhotoBean, BaseViewHolder> {

    private Context mContext;
    private int photoSize;

    public UserInfoPhotoBgAdapter(Context context) {
        super(R.layout.rv_item_user_info_photo_bg);
        mContext = context;
        // The display width is measured once at construction, so every row uses the same square
        // size even if the screen width later changes.
        photoSize = SystemUtils.getDisplayWidth(mContext);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, PhotoBean bean) {
        ImageView photo = baseViewHolder.getView(R.id.photo_iv);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) photo.getLayoutParams();
        layoutParams.width = photoSize;
        layoutParams.height = photoSize;
        photo.setLayoutParams(layoutParams);
        Glide.with(mContext).load(bean.getPhotoPath()).placeholder(R.mipmap.icon_head_default).into(photo);
    }
}
