/*
 * Shows points-income records. Each row gets a gift description built from the gift name and
 * count, the record time as year-month-day hour:minute, and the amount; both text lines come from
 * string resources.
 */
package tf.miyue.xh.adapter;

import com.bean.IntegralBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import tf.miyue.xh.R;
import tf.miyue.xh.util.TimeUtils;

public class IntegralAdapter extends BaseQuickAdapter<IntegralBean, BaseViewHolder> {

    public IntegralAdapter() {
        super(R.layout.rv_item_integral);
    }

    @Override
    protected void convert(BaseViewHolder helper, IntegralBean item) {
        helper.setText(R.id.type_tv, getContext().getString(R.string.gift_send_integral_des, item.getGiftName(), item.getNumber()));
        helper.setText(R.id.time_tv, TimeUtils.timestampToStr(item.getCreateTime(), "yyyy-MM-dd HH:mm"));
        helper.setText(R.id.amount_tv, getContext().getString(R.string.integral_income, item.getAmount()));
    }
}
