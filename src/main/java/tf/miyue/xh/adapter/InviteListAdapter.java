/*
 * Renders invitation records as avatar, nickname, a reward sum and a description with the record
 * time. A zero amount switches the row to the not-activated wording in place of the reward and
 * type.
 */
package tf.miyue.xh.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bean.InviteRecordBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import tf.miyue.xh.R;
import tf.miyue.xh.util.GlideUtils;
import tf.miyue.xh.util.TimeUtils;

public class InviteListAdapter extends BaseQuickAdapter<InviteRecordBean, BaseViewHolder> {
    public InviteListAdapter() {
        super(R.layout.rv_item_invite_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, InviteRecordBean item) {
        GlideUtils.loadAvatar(item.getPhoto(), (ImageView) helper.getView(R.id.avatar_iv));
        helper.setText(R.id.nick_name_tv, item.getNickname());
        // A null or empty type becomes "", so the description never prints "null".
        String type = TextUtils.isEmpty(item.getType()) ? "" : item.getType();
        String createTime = TimeUtils.timestampToStr(item.getCreateTime(), "yyyy/MM/dd HH:mm:ss");

        // The amount string must parse as a number, or parseDouble throws. "0.00" counts as zero,
        // while "12.5" shows "+12.5元".
        if (Double.parseDouble(item.getAmount()) == 0) {
            helper.setText(R.id.sum_tv, "未激活");
            helper.setText(R.id.content_and_time_tv, "邀请注册" + "（" + createTime + "）");
        } else {
            helper.setText(R.id.sum_tv, "+" + item.getAmount() + "元");
            helper.setText(R.id.content_and_time_tv, type + "（" + createTime + "）");
        }
    }

}
