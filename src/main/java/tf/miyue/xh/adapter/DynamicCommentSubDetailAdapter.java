/*
 * Binds replies on the comment detail screen as full rows with avatar, nickname, emoji text, date,
 * floor label and like state. It mirrors the top-level comment row but has no nested reply list
 * and no reply icon. Its only interaction is the like icon, forwarded to the host's
 * MyClickListener with the row's current layout position.
 */
package tf.miyue.xh.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bean.DynamicCommentBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.qcloud.tim.uikit.component.face.FaceManager;

import tf.miyue.xh.R;
import tf.miyue.xh.util.GlideUtils;
import tf.miyue.xh.util.TimeUtils;

public class DynamicCommentSubDetailAdapter extends BaseQuickAdapter<DynamicCommentBean, BaseViewHolder> {
    public DynamicCommentSubDetailAdapter() {
        super(R.layout.rv_item_dynamic_comment_sub_detail);
    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicCommentBean item) {
        RoundedImageView avatarIv = helper.getView(R.id.avatar_iv);
        GlideUtils.loadAvatar(item.getPhoto(), avatarIv);

        helper.setText(R.id.nickname_tv, item.getNickname());
        FaceManager.handlerEmojiText((TextView) helper.getView(R.id.comment_tv), item.getContent(), false);

        helper.setText(R.id.time_tv, TimeUtils.timestampToStr(item.getCreateTime(),"MM-dd"));
        // The floor comes from the adapter position, so the first reply reads 1F and the fifth 5F.
        helper.setText(R.id.tv_floor, (helper.getAdapterPosition() + 1) + "F");

        ImageView iv_like = helper.getView(R.id.iv_like);

        //设置点赞
        if (item.getIsLike() == 0){
            // An isLike of 0 shows the unpressed like icon; any other value shows the pressed one.
            iv_like.setImageResource(R.mipmap.icon_dynamic_likes_one_nor);
        }else {
            iv_like.setImageResource(R.mipmap.icon_dynamic_likes_one_pre);
        }

        if (item.getLikeTotal() == 0){
            // A zero like total hides the count instead of showing 0.
            helper.setVisible(R.id.tv_like_total,false);
        }else {
            helper.setVisible(R.id.tv_like_total,true);
            helper.setText(R.id.tv_like_total,String.valueOf(item.getLikeTotal()));
        }

        iv_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myClickListener != null) {
                    // A tap does nothing until setMyClickListener has been given a non-null
                    // listener. The position is read when the tap happens.
                    myClickListener.starComment(helper.getLayoutPosition());
                }
            }
        });

    }


    public void setMyClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }


    private MyClickListener myClickListener;
    public interface MyClickListener {
        /**
         * Receives the layout position of the row whose like icon was tapped.
         */
        void starComment(int position);
    }
}
