/*
 * Binds voice items to rows that show each item's photo, loaded blurred, as a background image.
 */
package tf.miyue.xh.adapter;

import android.widget.ImageView;

import com.bean.VoiceBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import tf.miyue.xh.R;
import tf.miyue.xh.util.GlideUtils;

public class VoiceBgAdapter extends BaseQuickAdapter<VoiceBean, BaseViewHolder> {
    public VoiceBgAdapter() {
        super(R.layout.rv_item_voice_bg);
    }

    @Override
    protected void convert(BaseViewHolder helper, VoiceBean item) {
        ImageView bgView = helper.getView(R.id.bg_view);

        GlideUtils.loadBlurAvatar(item.getPhoto(),bgView);

    }
}
