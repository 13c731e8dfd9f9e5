/*
 * Shows the photos picked for a post in a four-column grid. Item type 1 is an add tile, and every
 * other item is a photo with a delete button. The constructor computes the cell size once from the
 * screen width, the same way as in PhotoAdapter, and convert applies it only when it binds a
 * photo.
 */
package tf.miyue.xh.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bean.PhotoBean;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

import tf.miyue.xh.R;
import tf.miyue.xh.application.MyApplication;

//我的照片列表适配器
public class PhotoDynamicAdapter extends BaseQuickAdapter<PhotoBean, BaseViewHolder> {
    private int margin = 15;//距离父控件左右的距离（单位dp）
    private int pading = 3;//每个View的左右边距（单位dp）
    private int columnCount = 4;//每行的列数

    private boolean isEditMode;//是不是编辑模式
    private int viewSize;

    public PhotoDynamicAdapter() {
        super(R.layout.rv_item_photo_dynamic, null);
        int screenWidth = ScreenUtils.getScreenWidth();//屏幕宽度
        int padingLeft = ConvertUtils.dp2px(margin) * 2;
        int padingRight = ConvertUtils.dp2px(pading) * (columnCount - 1);
        // At a 1080px screen and density 3, the side is (1080 - 90 - 27) / 4 = 240px.
        viewSize = (screenWidth - padingLeft - padingRight) / columnCount;
    }

    @Override
    protected void convert(BaseViewHolder helper, PhotoBean item) {
        ImageView deleteIv = helper.getView(R.id.delete_iv);
        RoundedImageView photoIv = helper.getView(R.id.photo_iv);

        if (item.getItemType() == 1) {
            deleteIv.setVisibility(View.GONE);
            photoIv.setImageResource(R.mipmap.icon_persondetails_addphoto);
            // The scale type is set in both branches because a recycled view may have held the
            // other kind. The add icon is centered without being enlarged, while photos fill the
            // square by cropping.
            photoIv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        } else {
            deleteIv.setVisibility(View.VISIBLE);
            photoIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            RelativeLayout contentLayout = helper.getView(R.id.content_layout);
            ViewGroup.LayoutParams clm = contentLayout.getLayoutParams();
            // Only photo cells are resized here; the add tile keeps whatever size its layout
            // params already have.
            clm.width = viewSize;
            clm.height = viewSize;
            contentLayout.setLayoutParams(clm);
            Glide.with(MyApplication.getApplication()).load(item.getPhotoPath()).error(R.mipmap.icon_head_default).into(photoIv);
        }
    }

}
