/*
 * Formats each recharge record into a row: creation time as yyyy/MM/dd HH:mm:ss, coins gained with
 * a leading plus sign, and a title built from the amount paid.
 */
package tf.miyue.xh.adapter;

import com.bean.ChargeRecordBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import tf.miyue.xh.R;
import tf.miyue.xh.util.TimeUtils;

public class ChargeRecordAdapter extends BaseQuickAdapter<ChargeRecordBean, BaseViewHolder> {

    public ChargeRecordAdapter() {
        super(R.layout.rv_item_charge_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChargeRecordBean item) {
        helper.setText(R.id.create_time_tv, TimeUtils.timestampToStr(item.getCreateTime(), "yyyy/MM/dd HH:mm:ss"));
        helper.setText(R.id.sum_tv, "+" + item.getGoldCoin());
        // An amount of 30 gives the title "充值30元".
        helper.setText(R.id.title_tv, "充值" + (item.getAmount()) + "元");
    }

    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        super.onViewRecycled(holder);
    }
}
