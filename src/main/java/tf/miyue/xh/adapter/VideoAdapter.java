/*
 * Shows videos as grid cards sized from the screen width and column count, at three units wide by
 * four high. It supports an add-video entry and an edit mode that swaps the status label for a
 * delete icon. Optional review-state labels can also appear. Taps on the watch text arrive as
 * child clicks through the quick-adapter.
 */
package tf.miyue.xh.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bean.VideoBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import tf.miyue.xh.R;
import tf.miyue.xh.util.DisplayUtils;
import tf.miyue.xh.util.GlideUtils;
import tf.miyue.xh.util.SystemUtils;

public class VideoAdapter extends BaseQuickAdapter<VideoBean, BaseViewHolder> {

    /**
     * Margin on each screen side and gap between columns, both in dp.
     */
    private int margin = 15;
    private int pading = 10;
    private int columnCount = 2;
    private int viewSize;
    private boolean isEditMode;
    private boolean showStatus;

    public VideoAdapter(Context context, int columnCount, boolean showStatus) {
        super(R.layout.rv_item_photo);
        this.columnCount = columnCount;
        // Card width is the screen width minus two side margins and one gap per column boundary,
        // divided by the column count. With a 1080 px screen at 3 px per dp and two columns, (1080
        // − 90 − 30) / 2 = 480 px, and the height below becomes 640 px.
        viewSize = (SystemUtils.getDisplayWidth(context) - DisplayUtils.dp2px(context, margin) * 2 -
                DisplayUtils.dp2px(context, pading) * (columnCount - 1)) / columnCount;
        this.showStatus = showStatus;
        addChildClickViewIds(R.id.watch_tv);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, VideoBean bean) {
        ImageView delete = baseViewHolder.getView(R.id.delete_iv);
        RoundedImageView photo = baseViewHolder.getView(R.id.photo_iv);
        RelativeLayout layout = baseViewHolder.getView(R.id.content_layout);
        ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
        layoutParams.width = viewSize;
        layoutParams.height = viewSize * 4 / 3;
        layout.setLayoutParams(layoutParams);

        // item type 1 is the "add video" entry
        if (bean.getItemType() == 1) {
            baseViewHolder.setVisible(R.id.status_tv, false);
            baseViewHolder.setVisible(R.id.play_iv, false);
            delete.setVisibility(View.GONE);
            photo.setImageResource(R.mipmap.ic_video_add);
        } else {
            baseViewHolder.setVisible(R.id.play_iv, true);
            GlideUtils.loadVideoCover(bean.getVideoFirstPhotoUrl(), photo);
            // The label visibility chosen here is final only without showStatus. With showStatus,
            // value 1 hides the label, values 0 and 2 show it with their own text even in edit
            // mode, and any other value keeps this choice.
            if (isEditMode) {
                baseViewHolder.setVisible(R.id.status_tv, false);
                delete.setVisibility(View.VISIBLE);
            } else {
                baseViewHolder.setVisible(R.id.status_tv, true);
                delete.setVisibility(View.GONE);
            }
            if (showStatus) {
                if ("1".equals(bean.getIsVerify())) {
                    baseViewHolder.setVisible(R.id.status_tv, false);

                } else if ("0".equals(bean.getIsVerify())) {
                    baseViewHolder.setVisible(R.id.status_tv, true);
                    baseViewHolder.setText(R.id.status_tv, "审核中");
                } else if ("2".equals(bean.getIsVerify())) {
                    baseViewHolder.setVisible(R.id.status_tv, true);
                    baseViewHolder.setText(R.id.status_tv, "审核失败");
                }
            } else {
                // Without showStatus the label is hidden in every mode.
                baseViewHolder.setVisible(R.id.status_tv, false);
            }

        }
    }

    /**
     * Clears every item's checked flag before switching mode, then redraws all rows so convert
     * applies the new mode.
     */
    public void setEditMode(boolean editMode) {
        List<VideoBean> photo = getData();
        if (photo != null && !photo.isEmpty())
            for (VideoBean videoBean : photo) {
                videoBean.setChecked(false);
            }
        isEditMode = editMode;
        notifyDataSetChanged();
    }

}
