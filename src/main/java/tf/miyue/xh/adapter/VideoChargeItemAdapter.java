/*
 * Binds recharge package rows. Each row shows a coin amount, a "¥" price and a description picked
 * by the package's type code, and a selected row also gets a check mark and a highlighted
 * background.
 */
package tf.miyue.xh.adapter;

import android.view.View;
import android.widget.TextView;

import com.bean.ChargeItemBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import tf.miyue.xh.R;

public class VideoChargeItemAdapter extends BaseQuickAdapter<ChargeItemBean, BaseViewHolder> {

    public VideoChargeItemAdapter() {
        super(R.layout.rv_item_video_charge_item);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ChargeItemBean item) {

        TextView describeTv = helper.getView(R.id.tvDescribe);
        describeTv.setVisibility(View.VISIBLE);
        // A null description becomes empty, and each "#" becomes a line break, so "A#B" shows on
        // two lines.
        String desc = "";
        if (item.getDescribe() != null) {
            desc = item.getDescribe().replace("#", "\n");
        }
        // "normal" hides the text with INVISIBLE, which keeps its space in the layout, and the
        // other three listed codes show the description. Any other code leaves the view visible
        // with whatever text it already held.
        switch (item.getTypeCode()) {
            case "normal":
                describeTv.setVisibility(View.INVISIBLE);
                break;
            case "supreme":
                describeTv.setText(desc);
                break;
            case "firstPay":
                describeTv.setText(desc);
                break;
            case "discount":
                describeTv.setText(desc);
                break;
        }

        TextView textView = helper.getView(R.id.coin_tv);
        TextView sumTv = helper.getView(R.id.sum_tv);

        textView.setText( String.valueOf(item.getGoldCoin()));
        sumTv.setText("¥"+item.getMoney());

        helper.setVisible(R.id.ivSelect, item.isSelect());
        if (item.isSelect()) {
            helper.setBackgroundResource(R.id.content_layout, R.drawable.coin_charge_item_select_bg2);
        } else {
            // Resource 0 clears the background, so a recycled row that was selected earlier does
            // not keep the highlight.
            helper.setBackgroundResource(R.id.content_layout, 0);
        }
    }

}
