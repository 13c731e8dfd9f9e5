/*
 * Binds gifts into a popup grid. The checked gift gets a selected background, and each image is
 * sized as a square from the screen width.
 */
package tf.miyue.xh.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bean.GiftBean;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import tf.miyue.xh.R;
import tf.miyue.xh.util.GlideUtils;

public class GiftPopAdapter extends BaseQuickAdapter<GiftBean, BaseViewHolder> {
    public GiftPopAdapter() {
        super(R.layout.rv_gift_pop);
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftBean item) {
        LinearLayout layout = helper.getView(R.id.content_layout);
        if (item.isChecked()) {
            layout.setBackgroundResource(R.drawable.gift_pop_item_select_bg);
        } else {
            layout.setBackgroundResource(R.drawable.gift_pop_item_unselect_bg);
        }

        ImageView imageView = helper.getView(R.id.gift_img);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        // More than three gifts gives four columns from the width minus 216dp; otherwise three
        // columns from the width minus 186dp. On a 1080px screen at density 3 that is (1080-648)/4
        // = 108px or (1080-558)/3 = 174px.
        if (getData().size() > 3) {
            int screenWidth = ScreenUtils.getScreenWidth();
            int padding = ConvertUtils.dp2px(216);
            int size = (screenWidth - padding) / 4;
            params.width = size;
            // The height copies the width so the image stays square.
            params.height = params.width;
        } else {
            int padding = ConvertUtils.dp2px(186);
            int size = (ScreenUtils.getScreenWidth() - padding) / 3;
            params.width = size;
            params.height = params.width;
        }
        imageView.setLayoutParams(params);

        GlideUtils.loadImg(item.getImagePath(), imageView);

        helper.setText(R.id.gift_name_tv, item.getName());
        helper.setText(R.id.gift_price_tv, String.valueOf(item.getPrice()));
    }
}
