/*
 * Formats each bill entry into a row with avatar, coin amount, creation time and a description
 * whose wording is chosen by the entry's type code.
 */
package tf.miyue.xh.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bean.BillDetailBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import tf.miyue.xh.R;
import tf.miyue.xh.util.GlideUtils;
import tf.miyue.xh.util.TimeUtils;

public class BillListAdapter extends BaseQuickAdapter<BillDetailBean, BaseViewHolder> {

    public BillListAdapter() {
        super(R.layout.rv_item_bill);
    }

    @Override
    protected void convert(BaseViewHolder helper, BillDetailBean item) {
        ImageView avatarIv = ((ImageView) helper.getView(R.id.avatar_iv));
        GlideUtils.loadAvatar(item.getPhoto(), avatarIv);
        helper.setText(R.id.sum_tv, item.getGoldCoin());
        helper.setText(R.id.create_time_tv, TimeUtils.timestampToStr(item.getCreateTime(), "yyyy/MM/dd HH:mm:ss"));

        String nickname = item.getNickname();
        // Nicknames over five characters are cut and marked, so "abcdefgh" becomes "abcde...".
        if (!TextUtils.isEmpty(nickname) && nickname.length() > 5) {
            nickname = nickname.substring(0, 5) + "...";
        }

        String type = item.getType();
        String s = "";
        // Only types 2, 3, 5, 9 and 10 produce a description; any other type leaves it empty, and
        // a null type makes the String switch throw NullPointerException. Type 2 uses the detail
        // text but not the nickname.
        switch (type){
            case "2":
                s = "与Ta " + item.getDetail();
                break;
            case "3":
                s = "赠送 " + nickname + " " + item.getDetail();
                break;
            case "5":
                s = "与" + nickname + " " + "发消息";
                break;
            case "9":
                s = "与" + nickname + " " + "语音私信扣费";
                break;
            case "10":
                s = "与" + nickname + " " + "图片私信扣费";
                break;
        }
        helper.setText(R.id.desc_tv, s);
    }
}
