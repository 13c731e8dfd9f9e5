/*
 * Binds recharge packages into rows with a package icon, description, coin count, price and a
 * selection background. The icon and description are shown again on every bind, and the type code
 * then sets their image and text or hides them for normal packages. The adapter only reads each
 * bean's select flag to pick the background and never changes it.
 */
package tf.miyue.xh.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bean.ChargeItemBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import tf.miyue.xh.R;

public class ChargeItemAdapter extends BaseQuickAdapter<ChargeItemBean, BaseViewHolder> {

    public ChargeItemAdapter() {
        super(R.layout.rv_item_charge_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChargeItemBean item) {
        ImageView typeIv = (ImageView) helper.getView(R.id.ivType);
        // Visibility is reset on every bind because the normal case sets these views INVISIBLE,
        // and a recycled holder would otherwise keep them hidden.
        typeIv.setVisibility(View.VISIBLE);

        TextView describeTv = (TextView) helper.getView(R.id.tvDescribe);
        describeTv.setVisibility(View.VISIBLE);

        String describe = "";
        if (item.getDescribe() != null) {
            // Each "#" becomes a line break, so "a#b" is shown on two lines; a null description
            // becomes empty text.
            describe = item.getDescribe().replace("#", "\n");
        }
        String typeCode = item.getTypeCode();
        // A null typeCode is treated as an unknown code. An unknown code leaves the icon and text
        // from the view's previous bind.
        switch (typeCode == null ? "" : typeCode) {
            case "supreme":         //至尊礼包
                typeIv.setImageResource(R.mipmap.img_me_zhizunlibao);
                describeTv.setText(describe);
                break;

            case "firstPay":        //首充礼包
                typeIv.setImageResource(R.mipmap.img_me_shouchonglibao);
                describeTv.setText(describe);
                break;

            case "discount":        //首充特惠
                typeIv.setImageResource(R.mipmap.img_me_shouchongtehui);
                describeTv.setText(describe);
                break;

            case "normal":
                typeIv.setVisibility(View.INVISIBLE);
                describeTv.setVisibility(View.INVISIBLE);
                break;
        }


        TextView coinTv = helper.getView(R.id.coin_tv);
        TextView sumTv = helper.getView(R.id.sum_tv);
        TextView coinType = helper.getView(R.id.coinType);
        coinTv.setText(String.valueOf(item.getGoldCoin()));

        // The price is formatted through the str_sum string resource.
        sumTv.setText(getContext().getString(R.string.str_sum, item.getMoney()));

        // A selected package gets the highlighted background and every other package the plain
        // item background.
        if(item.isSelect()){
            helper.setBackgroundResource(R.id.content_layout,R.drawable.solid_home_corner_17_bg);
        } else {
            helper.setBackgroundResource(R.id.content_layout,R.drawable.coin_charge_item_bg);
        }
    }
}
