/*
 * Binds each top-level comment of a post into a list row: avatar, nickname, emoji-rendered text,
 * date, floor label, like state and counts, plus a nested list of its replies. Each bind builds a
 * fresh DynamicCommentSubAdapter for the row's inner RecyclerView and feeds it the comment's
 * sub-comment list. Tapping the reply panel or any reply opens DynamicCommentActivity for that
 * comment. The reply and like icons are forwarded to the host's MyClickListener as the row's
 * layout position.
 */
package tf.miyue.xh.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bean.DynamicCommentBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.qcloud.tim.uikit.component.face.FaceManager;

import tf.miyue.xh.R;
import tf.miyue.xh.activity.DynamicCommentActivity;
import tf.miyue.xh.util.GlideUtils;
import tf.miyue.xh.util.TimeUtils;

public class DynamicCommentAdapter extends BaseQuickAdapter<DynamicCommentBean, BaseViewHolder> {
    /**
     * Holds only the reply adapter built by the most recent convert call; every bind replaces it,
     * so it does not belong to any particular row.
     */
    private DynamicCommentSubAdapter dynamicCommentSubAdapter;
    public DynamicCommentAdapter() {
        super(R.layout.rv_item_dynamic_comment);
    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicCommentBean item) {
        RoundedImageView avatarIv = helper.getView(R.id.avatar_iv);
        GlideUtils.loadAvatar(item.getPhoto(), avatarIv);

        helper.setText(R.id.nickname_tv, item.getNickname());
        FaceManager.handlerEmojiText((TextView) helper.getView(R.id.comment_tv), item.getContent(), false);

        helper.setText(R.id.time_tv, TimeUtils.timestampToStr(item.getCreateTime(),"MM-dd"));
        // The floor label comes from the adapter position, so the first row reads 1F and the tenth
        // 10F; it follows list order, not a field of the comment.
        helper.setText(R.id.tv_floor, (helper.getAdapterPosition() + 1) + "F");

        ImageView iv_commnet = helper.getView(R.id.iv_commnet);
        ImageView iv_like = helper.getView(R.id.iv_like);

        //设置点赞
        if (item.getIsLike() == 0){
            // An isLike of 0 shows the unpressed icon; any other value shows the pressed one.
            iv_like.setImageResource(R.mipmap.icon_dynamic_likes_one_nor);
        }else {
            iv_like.setImageResource(R.mipmap.icon_dynamic_likes_one_pre);
        }


        // A zero like count hides the number instead of showing 0.
        if (item.getLikeTotal() == 0){
            helper.setVisible(R.id.tv_like_total,false);
        }else {
            helper.setVisible(R.id.tv_like_total,true);
            helper.setText(R.id.tv_like_total,String.valueOf(item.getLikeTotal()));
        }


        LinearLayout ll_comment_sub = helper.getView(R.id.ll_comment_sub);
        // With no sub-comments, both the count beside the reply icon and the whole reply panel are
        // hidden; otherwise both are shown and the count is written.
        if (item.getSubCommentTotal() == 0){
            helper.setVisible(R.id.tv_comment_total,false);
            ll_comment_sub.setVisibility(View.GONE);
        }else {
            ll_comment_sub.setVisibility(View.VISIBLE);
            helper.setVisible(R.id.tv_comment_total,true);
            helper.setText(R.id.tv_comment_total,String.valueOf(item.getSubCommentTotal()));
        }

        // Set on every bind, even when the panel is hidden; for a total of 3 the label reads 共3条回复
        // >.
        helper.setText(R.id.tv_comment_sub_total,"共"+item.getSubCommentTotal()+"条回复"+" >");

        ll_comment_sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DynamicCommentActivity.startDynamicCommentActivity(getContext(),item.getCommentId());
            }
        });
        // 查看评论回复
        RecyclerView replyRv = helper.getView(R.id.comment_reply_rv);
        replyRv.setLayoutManager(new LinearLayoutManager(getContext()));
        // Nested scrolling is off so the inner reply list does not scroll on its own inside the
        // outer comment list.
        replyRv.setNestedScrollingEnabled(false);
        dynamicCommentSubAdapter = new DynamicCommentSubAdapter();
        replyRv.setAdapter(dynamicCommentSubAdapter);
        dynamicCommentSubAdapter.setNewData(item.getSubCommentList());

        dynamicCommentSubAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Tapping a single reply leads to the same place as tapping the panel: the detail
                // screen of the parent comment, not of the tapped reply.
                DynamicCommentActivity.startDynamicCommentActivity(getContext(),item.getCommentId());
            }
        });

        iv_commnet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myClickListener != null) {
                    // The layout position is read at tap time rather than captured at bind time,
                    // so the index matches where the row sits now.
                    myClickListener.replyComment(helper.getLayoutPosition());
                }
            }
        });

        iv_like.setOnClickListener(new View.OnClickListener() {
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


    private MyClickListener myClickListener;
    /**
     * Callbacks for the reply and like icons; each receives the row's layout position within this
     * adapter, which the host maps back to its data.
     */
    public interface MyClickListener {
        void replyComment(int position);

        void starComment(int position);
    }
}
