/*
 * Shows each recommended tag as a row whose single text view holds the tag's name, using the
 * recommended-tag item layout.
 */
package tf.miyue.xh.adapter;

import com.bean.TagBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import tf.miyue.xh.R;

/**
 * 推荐标签适配器
 * */

public class RecomendTagAdapter extends BaseQuickAdapter<TagBean, BaseViewHolder> {
    public RecomendTagAdapter() {
        super(R.layout.recomend_tag_item_rv);
    }

    @Override
    protected void convert(BaseViewHolder helper, TagBean item) {
        helper.setText(R.id.tag_tv,item.getName());
    }
}
