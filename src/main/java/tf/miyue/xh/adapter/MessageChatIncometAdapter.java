/*
 * Lists private-message earnings in the account-detail row layout: avatar, a line naming the other
 * user, the amount prefixed with "+", and the creation time as full date and time.
 */
package tf.miyue.xh.adapter;

import android.widget.ImageView;

import com.bean.MessageIncomeBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import tf.miyue.xh.R;
import tf.miyue.xh.util.GlideUtils;
import tf.miyue.xh.util.TimeUtils;

public class MessageChatIncometAdapter extends BaseQuickAdapter<MessageIncomeBean, BaseViewHolder> {

    public MessageChatIncometAdapter() {
        super(R.layout.rv_item_account_detail);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageIncomeBean item) {
        GlideUtils.loadAvatar(item.getPhoto(), (ImageView) helper.getView(R.id.avatar_iv));
        helper.setText(R.id.desc_tv, "与" + item.getNickname() + " 发私信");
        // The amount is shown as the string it arrives as, without number formatting.
        helper.setText(R.id.sum_tv, "+" + item.getAmount());
        helper.setText(R.id.create_time_tv, TimeUtils.timestampToStr(item.getCreateTime(), "yyyy/MM/dd HH:mm:ss"));
    }
}
