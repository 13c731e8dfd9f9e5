/*
 * Shows user avatars in square cells sized so that two fit across the screen after a fixed margin.
 */
package tf.miyue.xh.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bean.UserBean;
import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;

import tf.miyue.xh.R;
import tf.miyue.xh.util.GlideUtils;

public class VideoDialogAdapter extends BaseQuickAdapter<UserBean, BaseViewHolder> {
    private int size;

    public VideoDialogAdapter(Context context) {
        // Cell side in pixels: on a 1080px screen at density 3, 110dp is 330px, which gives (1080
        // - 330) / 2 = 375.
        super(R.layout.rv_item_video_dialog);
        //两列，减去 110dp 边距后平分屏幕宽度
        size = (ScreenUtil.getScreenWidth(context) - ConvertUtils.dp2px(110)) / 2;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserBean item) {
        RelativeLayout videoLayout = helper.getView(R.id.videoLayout);
        // The existing layout params are edited in place, so each cell takes the same width and
        // height.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoLayout.getLayoutParams();
        layoutParams.width = size;
        layoutParams.height = size;

        ImageView avatarIv = helper.getView(R.id.avatar_iv);

        GlideUtils.loadAvatar(item.getPhoto(), avatarIv);

    }
}
