/*
 * Binds each topic entry's content string into the single text view of the row layout through the
 * quick-adapter convert callback.
 */
package tf.miyue.xh.adapter;

import android.widget.TextView;

import com.bean.TopicBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import tf.miyue.xh.R;

public class TopicAdapter extends BaseQuickAdapter<TopicBean.ContentArrayBean, BaseViewHolder> {
    public TopicAdapter() {
        super(R.layout.rv_item_topic);

    }

    @Override
    protected void convert(BaseViewHolder holder, TopicBean.ContentArrayBean model) {
        TextView textView = (TextView) holder.getView(R.id.text_view);
        textView.setText(model.getContent());
    }
}
