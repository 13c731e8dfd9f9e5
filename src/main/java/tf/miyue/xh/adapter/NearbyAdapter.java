/*
 * Binds nearby-user cards for a two-column layout. Each card's width is half the screen width
 * after a margin. The cover is loaded with a resize query appended to the photo URL, and name,
 * age, a greet or video icon and a sex icon come from the user's fields.
 */
package tf.miyue.xh.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bean.UserListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

import tf.miyue.xh.R;
import tf.miyue.xh.util.DisplayUtils;
import tf.miyue.xh.util.GlideUtils;

public class NearbyAdapter extends BaseQuickAdapter<UserListBean, BaseViewHolder> {

    public NearbyAdapter(){
        super(R.layout.rv_item_active);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserListBean item) {
        LinearLayout nearby = helper.getView(R.id.nearby);

        ViewGroup.LayoutParams cl = nearby.getLayoutParams();

        // The width is written into the layout params object the view already holds. Cards take
        // half of what remains after subtracting DisplayUtils.dpTpx(40) from the screen width.
        cl.width = (DisplayUtils.getScreenWidth(getContext()) - DisplayUtils.dpTpx(getContext(), 40)) / 2;


        RoundedImageView ivCover = helper.getView(R.id.ivCover);

        // The appended query asks the image host for a 200 by 200 fill crop with rotation 0.
        GlideUtils.loadAvatar(item.getPhoto() + "?x-oss-process=image/resize,m_fill,h_200,w_200/rotate,0", ivCover);

        helper.setText(R.id.tvName, item.getNickname());

        ImageView ivHello = helper.getView(R.id.ivHello);
        // Status 4 picks the video icon; every other status gets the greeting icon.
        if (item.getStatus() == 4) {
            ivHello.setImageResource(R.mipmap.icon_home_video);
        } else {
            ivHello.setImageResource(R.mipmap.icon_home_hi);
        }

        ImageView ivSex = helper.findView(R.id.ivSex);
        TextView tvAge = helper.findView(R.id.tvAge);
        tvAge.setText(item.getAge() + "岁");

        // Only sex "2" picks the female icon. Because the literal is on the left of equals, a null
        // or any other value safely falls to the male icon.
        if ("2".equals(item.getSex())) {
            ivSex.setImageResource(R.mipmap.icon_dynamic_woman_white);
        } else {
            ivSex.setImageResource(R.mipmap.icon_dynamic_man_white);
        }
    }
}
