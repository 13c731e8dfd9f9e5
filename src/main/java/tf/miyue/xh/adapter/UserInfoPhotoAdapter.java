/*
 * Lays out user photos in two equal columns, setting each cell's width and height before Glide
 * loads the image so the cell keeps the photo's own aspect ratio.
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
import tf.miyue.xh.util.DisplayUtils;
import tf.miyue.xh.util.SystemUtils;

public class UserInfoPhotoAdapter extends BaseQuickAdapter<PhotoBean, BaseViewHolder> {

    private Context mContext;
    private float photoWidth;
    private float defaultRatio = 1.3f;

    public UserInfoPhotoAdapter(Context context) {
        super(R.layout.rv_item_user_info_photo);
        mContext = context;
        // Column width is the screen width minus a 3 dp gap, halved; it is measured once here.
        photoWidth = (SystemUtils.getDisplayWidth(mContext) - DisplayUtils.dp2px(mContext, 3)) / 2;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, PhotoBean bean) {
        ImageView photo = baseViewHolder.getView(R.id.photo_iv);
        float picW = bean.getWidth();
        float picH = bean.getHeight();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) photo.getLayoutParams();
        layoutParams.width = (int) photoWidth;
        // A zero width or height falls back to 1.3 times the column width. Otherwise height is
        // width × h / w, so a 600 × 900 photo in a 535 px column gets 802 px.
        if (picW == 0 || picH == 0)
            layoutParams.height = (int) (photoWidth * defaultRatio);
        else {
            layoutParams.height = (int) (photoWidth * (picH / picW));
        }
        photo.setLayoutParams(layoutParams);
        Glide.with(mContext).load(bean.getPhotoPath()).placeholder(R.mipmap.icon_head_default).into(photo);
    }
}
