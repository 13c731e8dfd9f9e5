/*
 * Binds one reply under a comment as a single line of nickname and emoji-rendered text, choosing
 * between two layouts held in the same item view.
 */
package tf.miyue.xh.adapter;

import android.widget.TextView;

import com.bean.DynamicCommentSubBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.qcloud.tim.uikit.component.face.FaceManager;

import tf.miyue.xh.R;

public class DynamicCommentSubAdapter extends BaseQuickAdapter<DynamicCommentSubBean, BaseViewHolder> {
    public DynamicCommentSubAdapter() {
        super(R.layout.rv_item_dynamic_comment_sub);
    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicCommentSubBean item) {
        // When the parent id equals the root id, the reply answers the top-level comment directly
        // and only the plain name layout is shown. Otherwise the reply layout shows the author
        // followed by the replied-to name after an @. Both prefix the content with a colon.
        if (item.getParentCommentId() == item.getRootCommentId()){
            helper.setGone(R.id.ll_this,true);
            helper.setGone(R.id.ll_reply,false);
            helper.setText(R.id.tv_nick_name, item.getNickname());
            FaceManager.handlerEmojiText((TextView) helper.getView(R.id.tv_comment), ":"+item.getContent(), false);
        }else {
            helper.setGone(R.id.ll_this,false);
            helper.setGone(R.id.ll_reply,true);
            helper.setText(R.id.tv_nick_name_reply_this, item.getNickname());
            helper.setText(R.id.tv_nick_name_reply,"@"+item.getParentNickname());
            FaceManager.handlerEmojiText((TextView) helper.getView(R.id.tv_comment_reply), ":"+item.getContent(), false);
        }
    }
}
