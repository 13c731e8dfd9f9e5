/*
 * Shows recommended online hosts as avatar and nickname pairs, using the list item type nested in
 * the recommendation bean.
 */
package tf.miyue.xh.adapter;

import android.widget.ImageView;

import com.bean.OnlineAnchorRecommendBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import tf.miyue.xh.R;
import tf.miyue.xh.util.GlideUtils;

public class OnlineAnchorRecommendAdapter extends BaseQuickAdapter<OnlineAnchorRecommendBean.OnlineAnchorListBean, BaseViewHolder> {
    public OnlineAnchorRecommendAdapter() {
        super(R.layout.rv_item_recmmend_online_anchor);
    }

    @Override
    protected void convert(BaseViewHolder helper, OnlineAnchorRecommendBean.OnlineAnchorListBean item) {
        GlideUtils.loadAvatar(item.getPhoto(), (ImageView) helper.getView(R.id.avatar_iv));
        helper.setText(R.id.nickname_tv, item.getNickname());
    }
}
