/*
 * Binds the reply rows nested under a top-level comment. It marks the uploader's replies by
 * comparing member ids with videoAuthorId, and picks an avatar flag and border from member type
 * and VIP state, the same way as VideoCommentAdapter. It also shows the like state and count. A
 * reply to another reply gets the parent's nickname worked into its text. Taps on the body or the
 * star go out through MyClickListener with the reply's position in this nested list.
 */
package tf.miyue.xh.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bean.SubVideoCommentBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.qcloud.tim.uikit.component.face.FaceManager;

import tf.miyue.xh.R;
import tf.miyue.xh.util.DisplayUtils;
import tf.miyue.xh.util.GlideUtils;
import tf.miyue.xh.util.TimeUtils;

public class VideoReplyCommentAdapter extends BaseQuickAdapter<SubVideoCommentBean, BaseViewHolder> {

    private MyClickListener myClickListener;
    /**
     * Set through the constructor and compared with each reply's commentMemberId to show the
     * author tag.
     */
    public int videoAuthorId;

    public VideoReplyCommentAdapter(int videoAuthorId) {
        super(R.layout.rv_item_video_comment_reply);
        this.videoAuthorId = videoAuthorId;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final SubVideoCommentBean item) {
        RoundedImageView avatarIv = helper.getView(R.id.avatar_iv);
        GlideUtils.loadAvatar(item.getPhoto(), avatarIv);
        //上传用户标识
        TextView authorFlagTv = helper.getView(R.id.author_flag_tv);
        if (videoAuthorId == item.getCommentMemberId()) {
            authorFlagTv.setVisibility(View.VISIBLE);
        } else {
            authorFlagTv.setVisibility(View.GONE);
        }

        //用户标识：commentMemberType 为 "2" 时显示认证标识，否则 isVip 为 "1" 时显示会员标识
        String commentMemberType = item.getCommentMemberType();
        ImageView userFlagIv = helper.getView(R.id.user_flag_iv);
        if ("2".equals(commentMemberType)) {
            userFlagIv.setVisibility(View.VISIBLE);
            userFlagIv.setImageResource(R.mipmap.auth_anchor_flag);
            // A flagged avatar gets a 1dp border in the color that matches its flag.
            avatarIv.setBorderWidth((float) DisplayUtils.dp2px(getContext(), 1));
            avatarIv.setBorderColor(ContextCompat.getColor(getContext(), R.color.auth_anchor_avatar_border));
        } else {
            if ("1".equals(item.getIsVip())) {
                userFlagIv.setVisibility(View.VISIBLE);
                userFlagIv.setImageResource(R.mipmap.video_comment_pay_user_flag);
                avatarIv.setBorderWidth((float) DisplayUtils.dp2px(getContext(), 1));
                avatarIv.setBorderColor(ContextCompat.getColor(getContext(), R.color.charge_user_avatar_border));
            } else {
                userFlagIv.setVisibility(View.GONE);
                // A zero width removes any border a recycled row kept from an earlier flagged
                // reply.
                avatarIv.setBorderWidth(0f);
            }
        }

        helper.setText(R.id.nickname_tv, item.getNickname());
        TextView commentTv = helper.getView(R.id.comment_tv);
        // When the parent id differs from the root id, the reply answers another reply, so the
        // text is built from the comment_reply string with the parent's nickname and the content.
        // A direct reply to the root comment shows the content alone.
        if (item.getParentCommentId() != item.getRootCommentId()) {
            String commentStr = getContext().getString(R.string.comment_reply, item.getParentNickname(), item.getContent());
            FaceManager.handlerEmojiText(commentTv, commentStr, false);
        } else {
            FaceManager.handlerEmojiText(commentTv, item.getContent(), false);
        }

        helper.setText(R.id.time_tv, TimeUtils.timestampToStr(item.getCreateTime(), "MM-dd"));
        ImageView starIv = helper.getView(R.id.star_iv);
        // An isLike of 0 shows the empty star, and any other value the filled one. A likeTotal of
        // 0 hides the count.
        if (item.getIsLike() == 0) {
            starIv.setImageResource(R.mipmap.icon_comment_star_default);
        } else {
            starIv.setImageResource(R.mipmap.icon_comment_star);
        }
        if (item.getLikeTotal() == 0) {
            helper.setVisible(R.id.star_amount_tv, false);
        } else {
            helper.setVisible(R.id.star_amount_tv, true);
            helper.setText(R.id.star_amount_tv, String.valueOf(item.getLikeTotal()));
        }
        RelativeLayout contentLayout = helper.getView(R.id.content_layout);
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myClickListener != null) {
                    // The position is read when the tap happens; VideoCommentAdapter pairs it with
                    // the outer row's position.
                    myClickListener.replyComment(helper.getLayoutPosition());
                }
            }
        });
        starIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myClickListener != null) {
                    myClickListener.starComment(helper.getLayoutPosition());
                }
            }
        });
    }

    public void setMyClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    /**
     * VideoCommentAdapter implements this and forwards both calls with the parent row's position
     * added.
     */
    public interface MyClickListener {
        void replyComment(int position);

        void starComment(int position);
    }

}
