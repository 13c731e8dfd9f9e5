/*
 * Binds gift-income entries: sender avatar, a description built from a string resource naming the
 * sender and the gift, the amount with a plus sign, and the date and time.
 */
package tf.miyue.xh.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bean.GiftIncomeBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import tf.miyue.xh.R;
import tf.miyue.xh.util.GlideUtils;
import tf.miyue.xh.util.TimeUtils;

public class GiftIncometAdapter extends BaseQuickAdapter<GiftIncomeBean, BaseViewHolder> {
    public GiftIncometAdapter() {
        super(R.layout.rv_item_account_detail);
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftIncomeBean item) {
        GlideUtils.loadAvatar(item.getPhoto(), (ImageView) helper.getView(R.id.avatar_iv));

        String nickname = item.getNickname();
        // Nicknames longer than five characters are cut to their first five plus ..., so a
        // seven-character name shows five characters and then the dots. Null, empty or short names
        // pass through unchanged.
        if (!TextUtils.isEmpty(nickname) && nickname.length() > 5) {
            nickname = nickname.substring(0, 5) + "...";
        }
        helper.setText(R.id.desc_tv, getContext().getString(R.string.income_gift_send, nickname, item.getGiftName()));
        helper.setText(R.id.sum_tv, "+" + item.getAmount());
        helper.setText(R.id.create_time_tv, TimeUtils.timestampToStr(item.getCreateTime(), "yyyy/MM/dd HH:mm:ss"));
    }
}
