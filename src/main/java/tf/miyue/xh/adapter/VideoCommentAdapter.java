/*
 * Renders top-level comments on a video: avatar, flags, like state, and a nested list of that
 * comment's loaded replies drawn by VideoReplyCommentAdapter. The videoAuthorId given at
 * construction is handed to every nested adapter, so both levels mark the uploader's comments by
 * the same member id. Taps are not handled here but sent to a MyClickListener set through
 * setMyClickListener. Taps inside a reply list are re-sent as a pair of the outer row position and
 * the reply's position.
 */
package tf.miyue.xh.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bean.VideoCommentBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.qcloud.tim.uikit.component.face.FaceManager;

import tf.miyue.xh.R;
import tf.miyue.xh.util.DisplayUtils;
import tf.miyue.xh.util.GlideUtils;
import tf.miyue.xh.util.TimeUtils;

public class VideoCommentAdapter extends BaseQuickAdapter<VideoCommentBean, BaseViewHolder> {

    private MyClickListener myClickListener;
    /**
     * Member id of the video's uploader; a row whose commentMemberId equals it shows the author
     * tag.
     */
    private int videoAuthorId;

    public VideoCommentAdapter(int videoAuthorId) {
        super(R.layout.rv_item_video_comment);
        this.videoAuthorId = videoAuthorId;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final VideoCommentBean item) {

        RoundedImageView avatarIv = helper.getView(R.id.avatar_iv);
        GlideUtils.loadAvatar(item.getPhoto(), avatarIv);

        helper.setText(R.id.nickname_tv, item.getNickname());

        TextView commentTv = helper.getView(R.id.comment_tv);
        FaceManager.handlerEmojiText(commentTv, item.getContent(), false);

        helper.setText(R.id.time_tv, TimeUtils.timestampToStr(item.getCreateTime(), "MM-dd"));

        //上传用户标识
        TextView authorFlagTv = helper.getView(R.id.author_flag_tv);
        if (videoAuthorId == item.getCommentMemberId()) {
            authorFlagTv.setVisibility(View.VISIBLE);
        } else {
            authorFlagTv.setVisibility(View.GONE);
        }

        ImageView starIv = helper.getView(R.id.star_iv);
        ImageView userFlagIv = helper.getView(R.id.user_flag);

        //commentMemberType 为 "2" 时显示认证标识，否则 isVip 为 "1" 时显示会员标识
        if ("2".equals(item.getCommentMemberType())) {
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
                // A zero width removes any border a recycled row kept from a flagged user.
                avatarIv.setBorderWidth(0f);
            }
        }
        //星星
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

        TextView subCommentExpandTotalTv = helper.getView(R.id.sub_comment_expand_total_tv);
        int subCommentCount = 0;
        if (item.getSubCommentList() != null) {
            subCommentCount = item.getSubCommentList().size();
        }
        // Unloaded replies are subCommentTotal minus the loaded list size, and a null list counts
        // as 0. For example, a total of 5 with 2 loaded shows the expand label with 3, while zero
        // or less hides it.
        int expandCount = item.getSubCommentTotal() - subCommentCount;
        if (expandCount > 0) {
            subCommentExpandTotalTv.setVisibility(View.VISIBLE);
            subCommentExpandTotalTv.setText(getContext().getString(R.string.comment_expand_amount, expandCount));
        } else {
            subCommentExpandTotalTv.setVisibility(View.GONE);
        }
        subCommentExpandTotalTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myClickListener != null) {
                    // The position is read when the tap happens, not captured at bind, so it stays
                    // right if rows have moved since.
                    myClickListener.expandSubComment(helper.getLayoutPosition());
                }
            }
        });

        RecyclerView commentReplyRv = helper.getView(R.id.comment_reply_rv);
        commentReplyRv.setLayoutManager(new LinearLayoutManager(getContext()));
        // Nested scrolling is off so the reply list does not scroll by itself inside the outer
        // list.
        commentReplyRv.setNestedScrollingEnabled(false);


        // A new reply adapter is built on every bind, so the nested list always shows this item's
        // current replies.
        VideoReplyCommentAdapter replyCommentAdapter = new VideoReplyCommentAdapter(videoAuthorId);
        commentReplyRv.setAdapter(replyCommentAdapter);
        replyCommentAdapter.setNewData(item.getSubCommentList());

        // Reply taps are re-sent with the outer row's current position first and the reply's
        // position within its nested list second.
        replyCommentAdapter.setMyClickListener(new VideoReplyCommentAdapter.MyClickListener() {
            @Override
            public void replyComment(int position) {
                if (myClickListener != null) {
                    myClickListener.replySubComment(helper.getLayoutPosition(), position);
                }
            }

            @Override
            public void starComment(int position) {
                if (myClickListener != null) {
                    myClickListener.starReplyComment(helper.getLayoutPosition(), position);
                }
            }
        });

        RelativeLayout contentLayout = helper.getView(R.id.content_layout);
        // Tapping the comment body asks to reply to it, and tapping the star asks to like it.
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myClickListener != null) {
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

    /**
     * Can be set before or after rows are bound, because each click checks the field when it
     * fires.
     */
    public void setMyClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    /**
     * In each method, position is the outer row's layout position, and subPosition is the reply's
     * position in that row's nested list.
     */
    public interface MyClickListener {
        void replyComment(int position);

        void starComment(int position);

        void expandSubComment(int position);

        void replySubComment(int position, int subPosition);

        void starReplyComment(int position, int subPosition);
    }


}
