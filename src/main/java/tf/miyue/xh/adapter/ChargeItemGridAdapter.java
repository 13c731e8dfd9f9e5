/*
 * Binds recharge packages into grid cells showing coin count and price, with an outline background
 * chosen by the bean's select flag.
 */
package tf.miyue.xh.adapter;

import android.widget.LinearLayout;

import com.bean.ChargeItemBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import tf.miyue.xh.R;
import tf.miyue.xh.util.DisplayUtils;
import tf.miyue.xh.util.SystemUtils;

public class ChargeItemGridAdapter extends BaseQuickAdapter<ChargeItemBean, BaseViewHolder> {

    public ChargeItemGridAdapter() {
        super(R.layout.rv_item_charge_grid_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChargeItemBean item) {
        LinearLayout contentLayout = helper.getView(R.id.content_layout);
        // Each cell gets a third of the display width less dp2px of 40; with 1080 px and 120 px
        // that is 320 px, giving three columns.
        contentLayout.getLayoutParams().width = (SystemUtils.getDisplayWidth(getContext()) - DisplayUtils.dp2px(getContext(), 40)) / 3;
        if (item.isSelect()) {
            contentLayout.setBackgroundResource(R.drawable.stroke_f78361_corner_8_bg);
        } else {
            contentLayout.setBackgroundResource(R.drawable.stroke_eeeeee_corner_8_bg);
        }
        helper.setText(R.id.coin_tv, String.valueOf(item.getGoldCoin()));
        helper.setText(R.id.sum_tv, getContext().getString(R.string.str_sum,  item.getMoney()));
    }
}
