/*
 * Lists withdrawal records with a status label, a time and an amount. One flag fixed at
 * construction switches every row between two layouts. Invite withdrawals show the amount in red
 * with "元", and the normal layout shows the integral value with a sign.
 */
package tf.miyue.xh.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.bean.WithdrawRecordBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import tf.miyue.xh.R;
import tf.miyue.xh.util.TimeUtils;

public class WithdrawAdapter extends BaseQuickAdapter<WithdrawRecordBean, BaseViewHolder> {
    private boolean mIsByShare;

    public WithdrawAdapter(boolean isByShare) {
        super(R.layout.rv_item_withdraw);
        mIsByShare = isByShare;
    }

    @Override
    protected void convert(BaseViewHolder helper, WithdrawRecordBean item) {
        String status = "";
        String integralSymbol = "-";
        // Statuses 0 to 3 map to fixed labels, and only 3 turns the sign to "+". Any other value
        // gives an empty label and "-".
        if (item.getStatus() == 0) {
            status = "申请中";
        } else if (1 == item.getStatus()) {
            status = "提现成功";
        } else if (2 == item.getStatus()) {
            status = "申请已拒绝";
        } else if (3 == item.getStatus()) {
            status = "已返回账户";
            integralSymbol = "+";
        }
        if (mIsByShare) {
            helper.setText(R.id.desc_tv, "邀请提现（" + status + "）");
        } else {
            helper.setText(R.id.desc_tv, getContext().getString(R.string.str_withdraw_status, item.getAmount(), status));
        }

        helper.setText(R.id.create_time_tv, TimeUtils.timestampToStr(item.getCreateTime(), "yyyy/MM/dd HH:mm:ss"));

        TextView amountTv = helper.getView(R.id.amount_tv);
        if (mIsByShare){
            // The color is set only in share mode; the flag is the same for the whole adapter, so
            // every row in one adapter is treated alike.
            amountTv.setTextColor(Color.parseColor("#F9381D"));
        }
        if (mIsByShare) {
            amountTv.setText(item.getAmount() + "元");
        } else {
            amountTv.setText(integralSymbol + item.getIntegral());
        }
    }
}
