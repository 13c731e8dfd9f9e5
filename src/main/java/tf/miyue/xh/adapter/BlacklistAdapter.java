/*
 * Binds each blacklisted user into a row, loading the avatar from the photo URL through GlideUtils
 * and showing the nickname beside it; nothing else in the row is set here.
 */
package tf.miyue.xh.adapter;

import android.widget.ImageView;

import com.bean.BlacklistBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import tf.miyue.xh.R;
import tf.miyue.xh.util.GlideUtils;

public class BlacklistAdapter extends BaseQuickAdapter<BlacklistBean, BaseViewHolder> {

    public BlacklistAdapter() {
        super(R.layout.rv_item_blacklist);
    }

    @Override
    protected void convert(BaseViewHolder helper, BlacklistBean item) {
        ImageView avatarIv = ((ImageView) helper.getView(R.id.avatar_iv));
        GlideUtils.loadAvatar(item.getPhoto(), avatarIv);
        helper.setText(R.id.name_tv, item.getNickname());
    }
}
