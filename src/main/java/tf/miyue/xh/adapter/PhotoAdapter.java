/*
 * Shows a grid of the user's photos, with an add tile for item type 1. Cells are square, sized
 * either by the fixed width from the three-argument constructor or by a four-column size the
 * one-argument constructor computes. setEditMode toggles delete buttons, and showStatus decides
 * whether review labels appear.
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
public class PhotoAdapter extends BaseQuickAdapter<PhotoBean, BaseViewHolder> {
    private int margin = 15;//距离父控件左右的距离（单位dp）
    private int pading = 3;//每个View的左右边距（单位dp）
    private int columnCount = 4;//每行的列数
    private int width = ConvertUtils.dp2px(100);//视图的宽高

    private boolean isSetValue = false;//是否固定了view的宽高

    private boolean isEditMode = false;//是不是编辑模式
    /**
     * Cell side in pixels for four columns. Only the one-argument constructor sets it; with the
     * other constructor it stays 0.
     */
    private int viewSize;

    private boolean showStatus;

    public PhotoAdapter(boolean show) {
        super(R.layout.rv_item_photo, null);
        int screenWidth = ScreenUtils.getScreenWidth();//屏幕宽度
        int padingLeft = ConvertUtils.dp2px(margin) * 2;
        int padingRight = ConvertUtils.dp2px(pading) * (columnCount - 1);
        // At a 1080px screen and density 3, the margins take 90px and the three 3dp gaps take
        // 27px, so (1080 - 90 - 27) / 4 = 240px after integer division.
        viewSize = (screenWidth - padingLeft - padingRight) / columnCount;
        this.showStatus = show;
    }

    public PhotoAdapter(boolean show, int width, boolean isSetValue) {
        super(R.layout.rv_item_photo, null);
        this.width = width;
        this.showStatus = show;
        this.isSetValue = isSetValue;
    }

    @Override
    protected void convert(BaseViewHolder helper, PhotoBean item) {
        RelativeLayout contentLayout = helper.getView(R.id.content_layout);
        ViewGroup.LayoutParams clm = contentLayout.getLayoutParams();
        // isSetValue picks between the fixed width and viewSize. Both branches set width equal to
        // height, so every cell is square.
        if (isSetValue) {
            clm.width = width;
            clm.height = width;
        } else {
            clm.height = viewSize;
            clm.width = viewSize;
        }
        contentLayout.setLayoutParams(clm);
        ImageView deleteIv = helper.getView(R.id.delete_iv);
        RoundedImageView photoIv = helper.getView(R.id.photo_iv);

        // Type 1 is the add tile: a placeholder image, no delete button and no status label.
        if (item.getItemType() == 1) {
            helper.setVisible(R.id.status_tv, false);
            deleteIv.setVisibility(View.GONE);
            photoIv.setImageResource(R.mipmap.icon_persondetails_addphoto);
        } else {
            Glide.with(MyApplication.getApplication()).load(item.getPhotoPath()).error(R.mipmap.icon_head_default).into(photoIv);
            if (isEditMode) {
                helper.setVisible(R.id.status_tv, false);
                deleteIv.setVisibility(View.VISIBLE);
            } else {
                helper.setVisible(R.id.status_tv, true);
                deleteIv.setVisibility(View.GONE);
            }

            // This runs after the edit-mode branch and overrides its label visibility. A photo
            // whose isVerify is "0" or "2" shows its label even in edit mode; other values keep
            // what the edit branch set.
            if (showStatus) {
                if ("1".equals(item.getIsVerify())) {
                    helper.setVisible(R.id.status_tv, false);
                } else if ("0".equals(item.getIsVerify())) {
                    helper.setVisible(R.id.status_tv, true);
                    helper.setText(R.id.status_tv, "审核中");
                } else if ("2".equals(item.getIsVerify())) {
                    helper.setVisible(R.id.status_tv, true);
                    helper.setText(R.id.status_tv, "审核失败");
                }
            } else helper.setVisible(R.id.status_tv, false);
        }
    }


    /**
     * Rebinds every row, so all cells switch delete buttons and labels together.
     */
    public void setEditMode(boolean edit) {
        this.isEditMode = edit;
        notifyDataSetChanged();
    }

    public boolean getEditMode() {
        return isEditMode;
    }
}
