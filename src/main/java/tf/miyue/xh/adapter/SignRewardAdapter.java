/*
 * Shows each sign-in reward as its award amount followed by "金币" in a single text view. For
 * example, an award of 10 reads "10金币".
 */
package tf.miyue.xh.adapter;

import com.bean.RewardForSignBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import tf.miyue.xh.R;

/**
 * 签到获得的奖励
 */

public class SignRewardAdapter extends BaseQuickAdapter<RewardForSignBean,BaseViewHolder> {

    public SignRewardAdapter() {
        super(R.layout.rv_item_sign_reward);
    }

    @Override
    protected void convert(BaseViewHolder helper, RewardForSignBean item) {
       helper.setText(R.id.coin_amount_tv,item.getAward() + "金币");
    }
}
