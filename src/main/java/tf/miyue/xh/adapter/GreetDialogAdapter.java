/*
 * Lays out a grid of user avatars for a greeting dialog. The constructor computes one square side
 * from the screen width, and convert gives every cell that width and height before loading the
 * user's photo.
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

public class GreetDialogAdapter extends BaseQuickAdapter<UserBean, BaseViewHolder> {

    /**
     * Cell side in pixels: half of the screen width left after 110dp.
     */
    private int size;

    public GreetDialogAdapter(Context context) {
        super(R.layout.rv_item_greet_dialog);
        // At a 1080px screen and density 3, 110dp is 330px, so the side is (1080 - 330) / 2 =
        // 375px.
        size = (ScreenUtil.getScreenWidth(context) - ConvertUtils.dp2px(110)) / 2;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserBean item) {
        RelativeLayout greetLayout = helper.getView(R.id.greetLayout);

        RelativeLayout.LayoutParams cl = (RelativeLayout.LayoutParams) greetLayout.getLayoutParams();

        cl.width = size;
        cl.height = size;
        ImageView ivAvatar = helper.getView(R.id.avatar_iv);

        GlideUtils.loadAvatar(item.getPhoto(), ivAvatar);


    }
}
