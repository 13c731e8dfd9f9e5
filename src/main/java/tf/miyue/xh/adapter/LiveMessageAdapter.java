/*
 * Styles each live-room chat line. Tip messages get green text on the dark translucent background.
 * Ordinary messages get white text, on that same dark background when the current user sent them
 * and on a grey one otherwise. The content is set last for every kind.
 */
package tf.miyue.xh.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.qcloud.tim.uikit.modules.message.LiveMessageBean;

import tf.miyue.xh.R;

public class LiveMessageAdapter extends BaseQuickAdapter<LiveMessageBean, BaseViewHolder> {
    public LiveMessageAdapter() {
        super(R.layout.rv_item_live_message);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveMessageBean item) {
        TextView view = helper.getView(R.id.message_tv);
        // Each branch sets both color and background, so a recycled row never keeps another
        // message's style.
        if (item.isTips()) {
            view.setTextColor(Color.GREEN);
            view.setBackgroundResource(R.drawable.solid_80000000_corner_2_bg);
        } else {
            view.setTextColor(Color.parseColor("#FFFFFF"));
            if (item.isSelfSend())
                view.setBackgroundResource(R.drawable.solid_80000000_corner_2_bg);
            else
                view.setBackgroundResource(R.drawable.solid_8b7b8b_corner_2_bg);
        }
        helper.setText(R.id.message_tv, item.getContent());
    }
}
