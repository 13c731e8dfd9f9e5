/*
 * Binds greeting phrases to list rows. Each row first gets default labels and background, then the
 * status string ("2", "0" or anything else) decides which labels, remove icon and background show.
 */
package tf.miyue.xh.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bean.AccostBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import tf.miyue.xh.R;

public class GreetWordAdapter extends BaseQuickAdapter<AccostBean, BaseViewHolder> {
    public GreetWordAdapter() {
        super(R.layout.rv_item_greet_word);
    }

    @Override
    protected void convert(BaseViewHolder helper, AccostBean item) {
        RelativeLayout greetLayout = helper.getView(R.id.greetL);

        // Views are recycled, so the background and label visibility are reset before the status
        // branch changes them; without this a row would keep a previous item's look.
        greetLayout.setBackgroundResource(R.drawable.solid_33bf55ed_corner_12_bg);

        TextView tvHint = helper.getView(R.id.tvGreet);
        TextView tvNew = helper.getView(R.id.addGreet);
        TextView tvReview = helper.getView(R.id.tvReview);

        tvNew.setVisibility(View.GONE);
        tvHint.setVisibility(View.VISIBLE);
        tvReview.setVisibility(View.GONE);

        ImageView ivRemove = helper.findView(R.id.delect);

        // The status must be non-null, since equals is called on it. Status "2" shows only the new
        // label on the dark background, with no numbered text and no remove icon.
        if (item.getStatus().equals("2")) {
            tvHint.setVisibility(View.GONE);
            ivRemove.setVisibility(View.GONE);
            tvNew.setVisibility(View.VISIBLE);

            tvHint.setText(item.getContent());

            greetLayout.setBackgroundResource(R.drawable.solid_2c2c2c_corner_12_bg);

        } else if (item.getStatus().equals("0")) {
            ivRemove.setVisibility(View.GONE);
            tvReview.setVisibility(View.VISIBLE);

            // Numbering comes from the layout position, so the first row reads "招呼语1:  " followed
            // by the content.
            tvHint.setText("招呼语" + (helper.getLayoutPosition() + 1) + ":  " + item.getContent());
        } else {
            ivRemove.setVisibility(View.VISIBLE);

            tvHint.setText("招呼语" + (helper.getLayoutPosition() + 1) + ":  " + item.getContent());

        }
    }
}
