/*
 * Binds recommended users into grid cards, showing a cover photo, nickname, age, sex icon and a
 * greeting icon that depends on status. Each card is sized at bind time so two cards fit across
 * the screen.
 */
package tf.miyue.xh.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bean.RecommendBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

import tf.miyue.xh.R;
import tf.miyue.xh.util.DisplayUtils;
import tf.miyue.xh.util.GlideUtils;

public class ActiveAdapter extends BaseQuickAdapter<RecommendBean, BaseViewHolder> {

    public ActiveAdapter() {
        super(R.layout.rv_item_active);
    }

    @Override
    protected void convert(BaseViewHolder holder, RecommendBean mAvChatData) {
        LinearLayout nearby =  holder.getView(R.id.nearby);
        ViewGroup.LayoutParams layoutParams = nearby.getLayoutParams();
        // Width is the screen width minus DisplayUtils.dpTpx of 40, halved; with a 1080 px screen
        // and 120 px from dpTpx, each card is 480 px wide.
        layoutParams.width = (DisplayUtils.getScreenWidth(getContext())-DisplayUtils.dpTpx(getContext(),40))/2;

        RoundedImageView ivCover = (RoundedImageView) holder.getView(R.id.ivCover);

        // Appends a query asking the image host for a 200 by 200 fill-mode resize with no
        // rotation.
        GlideUtils.loadAvatar(mAvChatData.getPhoto()+"?x-oss-process=image/resize,m_fill,h_200,w_200/rotate,0",ivCover);

        holder.setText(R.id.tvName, mAvChatData.getNickname());

        ImageView ivHello = (ImageView) holder.getView(R.id.ivHello);
        int status  = mAvChatData.getStatus();
        // Only status 4 gets the video icon; every other status shows the hi icon.
        if(status == 4){
            ivHello.setImageResource(R.mipmap.icon_home_video);
        }else{
            ivHello.setImageResource(R.mipmap.icon_home_hi);
        }

        ImageView ivSex = holder.findView(R.id.ivSex);
        TextView tvAge = holder.findView(R.id.tvAge);
        tvAge.setText(mAvChatData.getAge() + "岁");


        // Only sex "2" gets the woman icon; any other value, null included, shows the man icon.
        if ("2".equals(mAvChatData.getSex())) {
            ivSex.setImageResource(R.mipmap.icon_dynamic_woman_white);
        } else {
            ivSex.setImageResource(R.mipmap.icon_dynamic_man_white);
        }
    }
}
