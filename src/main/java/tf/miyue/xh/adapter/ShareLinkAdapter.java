/*
 * Binds share-link choices, each showing its text content and an app icon loaded from a URL. A
 * red-outlined background marks any item whose select flag is set.
 */
package tf.miyue.xh.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bean.ShareContentBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import tf.miyue.xh.R;
import tf.miyue.xh.util.GlideUtils;

/**
 * 分享内容
 */

public class ShareLinkAdapter extends BaseQuickAdapter<ShareContentBean.LinkShareBean, BaseViewHolder> {
    public ShareLinkAdapter() {
        super(R.layout.rv_item_share_link);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShareContentBean.LinkShareBean item) {
        helper.setText(R.id.content_tv,item.getContent());
        ImageView iconView = helper.getView(R.id.image_view);
        GlideUtils.loadImg(item.getAppIcon(), iconView);

        LinearLayout rootLayout = helper.getView(R.id.root_layout);
        // The selection is read from the item, so a caller changes the flags and then refreshes.
        // Both branches set a background so that a recycled row does not keep the outline.
        if (item.isSelect()){
            rootLayout.setBackgroundResource(R.drawable.solid_fafafa_stroke_ff8585_corner_16_bg);
        }else {
            rootLayout.setBackgroundResource(R.drawable.solid_fafafa_corner_16_bg);
        }
    }
}
