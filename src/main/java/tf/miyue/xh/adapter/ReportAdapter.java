/*
 * Lists report reasons by name, one per row, with a divider under each row except the final one.
 */
package tf.miyue.xh.adapter;

import android.view.View;

import com.bean.TagBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import tf.miyue.xh.R;

/**
 *举报标签适配器
 * */

public class ReportAdapter extends BaseQuickAdapter<TagBean,BaseViewHolder> {

    public ReportAdapter() {
        super(R.layout.rv_item_report);
    }

    @Override
    protected void convert(BaseViewHolder helper, TagBean item) {
        View view = helper.getView(R.id.divider_view);
        helper.setText(R.id.name_tv,item.getName());

        // Only the final position hides the divider. For example, with 5 reasons position 4 hides
        // it. Other rows set it visible explicitly because holders are recycled.
        if (helper.getAdapterPosition() == getData().size() - 1){
            view.setVisibility(View.GONE);
        }else {
            view.setVisibility(View.VISIBLE);
        }
    }
}
