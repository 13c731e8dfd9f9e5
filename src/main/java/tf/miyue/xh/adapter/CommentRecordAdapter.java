/*
 * Binds comment notifications into rows with the commenter's avatar, nickname, comment text,
 * chat-style time and video cover, with a description line chosen by the stored user type.
 */
package tf.miyue.xh.adapter;

import android.widget.ImageView;

import com.bean.CommentRecordBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import tf.miyue.xh.R;
import tf.miyue.xh.util.GlideUtils;
import tf.miyue.xh.util.TimeUtils;
import tf.miyue.xh.util.UserPreferenceUtil;

public class CommentRecordAdapter extends BaseQuickAdapter<CommentRecordBean, BaseViewHolder> {

    private String userType;

    public CommentRecordAdapter() {
        super(R.layout.rv_item_comment_record);
        // Read once when the adapter is built, so a later change to the stored user type shows
        // only in a newly created adapter.
        userType = UserPreferenceUtil.getString("user_type", "");
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentRecordBean Item) {
        GlideUtils.loadAvatar(Item.getPhoto(), (ImageView) helper.getView(R.id.head_img));
        helper.setText(R.id.tv_nickname,Item.getNickname());

        helper.setText(R.id.comment_tv,Item.getContent());
        helper.setText(R.id.time_tv,TimeUtils.getChatTime(Item.getCreateTime()));

        // User type "2" gets the "commented on your work" line; every other type, including an
        // empty one, gets the "replied to your comment" line.
        if("2".equals(userType)){
            helper.setText(R.id.desc_tv,"评论了您的作品");
        }else{
            helper.setText(R.id.desc_tv,"回复了您的评论");
        }

        GlideUtils.loadVideoCover(Item.getVideoFirstPhotoUrl(), (ImageView) helper.getView(R.id.pic_iv));
    }
}
