/*
 * Shows a video's comments in a bottom sheet where the user can post, reply to a comment or reply,
 * like or unlike, and load more replies. The fragment creates the dialog first (onCreateDialog,
 * which attaches the presenter and asks for page 1), then the view (onCreateView, which binds
 * views and builds the adapter). Click handlers store commentPosition and subCommentPosition.
 * sendComment and the presenter callbacks (showSubCommentList, replyCommentSuccess, startSuccess)
 * later read these fields to find the row they act on. Text is typed in a separate InputDialog and
 * copied back into the bar.
 */
package tf.miyue.xh.view.tiktok;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bean.SubVideoCommentBean;
import com.bean.VideoCommentBean;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.event.SubmitVideoCommentSuccessEvent;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.tencent.qcloud.tim.uikit.component.face.FaceManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import tf.miyue.xh.R;
import tf.miyue.xh.adapter.VideoCommentAdapter;
import tf.miyue.xh.adapter.VideoReplyCommentAdapter;
import tf.miyue.xh.contract.VideoCommentContract;
import tf.miyue.xh.dialog.MyBottomSheetDialog;
import tf.miyue.xh.presenter.VideoCommentPresenter;

public class VideoCommentDialogFragment extends BottomSheetDialogFragment implements VideoCommentContract.View {
    public static final String VIDEO_ID = "videoId";
    /**
     * Argument keys; a caller must put the id, count and owner id in the fragment arguments under
     * these exact strings.
     */
    public static final String COMMENT_AMOUNT = "commentAmout";
    public static final String VIDEO_USER_ID = "videoUserId";
    /**
     * Marks "no target". With both positions at this value, a send posts a new top-level comment,
     * not a reply.
     */
    private static final int POSITION_NONE = -1;
    private int videoId;
    private int pageIndex = 1;
    /**
     * Index into the adapter's top-level comments of the row last acted on. Async callbacks read
     * it, so it must still point at the same row when the response arrives.
     */
    private int commentPosition = POSITION_NONE;
    /**
     * Index into that comment's sub-comment list, or POSITION_NONE when the action is on the
     * top-level comment itself.
     */
    private int subCommentPosition = POSITION_NONE;
    private int videoUserId;
    /**
     * Placeholder text passed to the InputDialog; empty for a new comment, otherwise the reply
     * prompt with the target's nickname.
     */
    private String hint;
    private VideoCommentAdapter videoCommentAdapter;
    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.input_tv)
    TextView tvInput;
    @BindView(R.id.comment_amount_tv)
    TextView tvCommentTotal;
    @BindView(R.id.send_iv)
    ImageView ivSend;
    private VideoCommentPresenter presenter;
    private int commentAmount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.bottom_sheet_dialog_fragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.fragment_video_comment, null);
        ButterKnife.bind(this, view);
        // The sheet is two thirds of the screen tall, e.g. 1280 px on a 1920 px screen.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight() * 2 / 3));
        initView();
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog gets its own freshly inflated layout so the bottom-sheet behavior can be set
        // up here. This view is not bound with ButterKnife.
        Dialog dialog = new MyBottomSheetDialog(getContext());
        dialog.setCanceledOnTouchOutside(true);
        View view = View.inflate(getContext(), R.layout.fragment_video_comment, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight() * 2 / 3));
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.getAttributes();
        // ADJUST_NOTHING keeps the sheet from resizing when the keyboard opens.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        window.setWindowAnimations(R.style.picker_view_slide_anim);
        // Clears the bottom-sheet container's background so only the layout's own background is
        // visible.
        dialog.getWindow().findViewById(tf.miyue.xh.R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        // The behavior belongs to the sheet container, which is the parent of the content view
        // just set.
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from((View) view.getParent());
        // Peek height is three quarters of the screen, e.g. 1440 px on a 1920 px screen.
        bottomSheetBehavior.setPeekHeight(ScreenUtils.getScreenHeight() * 3/ 4);
        initData();
        return dialog;
    }

    private void initData() {
        Bundle bundle = getArguments();
        presenter = new VideoCommentPresenter();
        // The view is attached before the first request so the list callback has a view to deliver
        // to.
        presenter.attachView(this);
        // Without arguments videoId stays 0 and no list is requested.
        if (bundle != null) {
            videoId = bundle.getInt(VIDEO_ID);
            // pageIndex is 1 here, so this loads the first page, which showVideoComment appends to
            // the empty adapter.
            presenter.getVideoCommentList(videoId, pageIndex);
        }
    }

    private void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments the count and owner id stay 0 and the total label keeps its layout
            // text.
            commentAmount = bundle.getInt(COMMENT_AMOUNT);
            videoUserId = bundle.getInt(VIDEO_USER_ID);
            tvCommentTotal.setText(getString(R.string.video_comment_amount, commentAmount));
        }
        // Send starts disabled; only onTextChanged from the InputDialog turns it on.
        ivSend.setEnabled(false);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter receives the video owner's id, read just above.
        videoCommentAdapter = new VideoCommentAdapter(videoUserId);
        recyclerView.setAdapter(videoCommentAdapter);
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.video_comment_empty_layout, null);
        videoCommentAdapter.setEmptyView(emptyView);
        videoCommentAdapter.setMyClickListener(new VideoCommentAdapter.MyClickListener() {
            @Override
            public void replyComment(int position) {
                commentPosition = position;
                // Replying to a top-level comment, so any earlier sub-comment target is cleared.
                subCommentPosition = POSITION_NONE;
                String nickname = videoCommentAdapter.getData().get(position).getNickname();
                hint = getString(R.string.comment_reply_hint, nickname);
                showInputDialog(false);
            }

            @Override
            public void replySubComment(int position, int replyPosition) {
                commentPosition = position;
                subCommentPosition = replyPosition;
                // The hint names the author of the reply being answered, not the author of the
                // parent comment.
                String nickname = videoCommentAdapter.getData().get(position).getSubCommentList().get(subCommentPosition).getNickname();
                hint = getString(R.string.comment_reply_hint, nickname);
                showInputDialog(false);
            }

            @Override
            public void starComment(int position) {
                commentPosition = position;
                subCommentPosition = POSITION_NONE;
                VideoCommentBean videoCommentBean = videoCommentAdapter.getData().get(position);
                // Requests the opposite of the current state: "1" likes when isLike is 0, "0"
                // unlikes otherwise. The bean itself is only changed in startSuccess.
                if (videoCommentBean.getIsLike() == 0) {
                    presenter.starComment(videoCommentBean.getCommentId(), "1");
                }else {
                    presenter.starComment(videoCommentBean.getCommentId(), "0");
                }
            }

            @Override
            public void starReplyComment(int position, int replyPosition) {
                commentPosition = position;
                subCommentPosition = replyPosition;
                SubVideoCommentBean subVideoCommentBean = videoCommentAdapter.getData().get(position).getSubCommentList().get(replyPosition);
                if (subVideoCommentBean.getIsLike() == 0) {
                    presenter.starComment(subVideoCommentBean.getCommentId(), "1");
                }else {
                    presenter.starComment(subVideoCommentBean.getCommentId(), "0");
                }
            }

            @Override
            public void expandSubComment(int position) {
                commentPosition = position;
                subCommentPosition = POSITION_NONE;
                VideoCommentBean videoCommentBean = videoCommentAdapter.getData().get(position);
                // Asks for the next reply page stored on the bean; showSubCommentList advances
                // that index when the page arrives.
                presenter.getSubCommentList(videoCommentBean.getCommentId(), videoCommentBean.getSubCommentPageIndex());
            }
        });
    }

    /**
     * 评论输入框
     */
    @OnClick(R.id.input_tv)
    public void input(){
        // An empty bar means no draft, so the target resets to a new top-level comment with no
        // hint. A non-empty bar keeps the earlier target, so a started reply continues as a reply.
        if (TextUtils.isEmpty(tvInput.getText().toString())) {
            commentPosition = POSITION_NONE;
            subCommentPosition = POSITION_NONE;
            hint = "";
        }
        showInputDialog(false);
    }

    /**
     * 输入评论
     */
    private void showInputDialog(boolean showEmoji){
        // A new InputDialog is created on every open; its listener writes back into this fragment.
        InputDialog inputDialog = new InputDialog();
        inputDialog.setMyListener(new InputDialog.MyListener() {
            @Override
            public void sendText(String message) {
                //发送消息
                sendComment(message);
            }

            @Override
            public void onTextChanged(String text) {
                // Each keystroke is mirrored into the bar with emoji rendering, and Send is
                // enabled only while text is present.
                FaceManager.handlerEmojiText(tvInput, text, false);
                ivSend.setEnabled(!TextUtils.isEmpty(text));
            }
        });
        Bundle bundle = new Bundle();
        bundle.putBoolean("showEmoji", showEmoji);
        bundle.putString("hint", hint);
        // The current bar text, trimmed, is passed as the starting text so the draft carries over
        // between openings.
        bundle.putString("text", tvInput.getText().toString().trim());
        inputDialog.setArguments(bundle);
        inputDialog.show(getChildFragmentManager(), "");
    }

    /**
     * 发表评论/回复评论
     */
    private void sendComment(String content) {
        // Picks the request from the stored target. Both positions NONE posts on the video. Only
        // commentPosition set replies to that comment's id. Both set replies to the sub-comment's
        // own id.
        if (commentPosition == POSITION_NONE && subCommentPosition == POSITION_NONE) {
            presenter.sendComment(videoId, content);
        }else {
            if (subCommentPosition == POSITION_NONE) {
                int commentId = videoCommentAdapter.getData().get(commentPosition).getCommentId();
                presenter.replyVideoComment(commentId, content);
            }else {
                int commentId = videoCommentAdapter.getData().get(commentPosition).getSubCommentList().get(subCommentPosition).getCommentId();
                presenter.replyVideoComment(commentId, content);
            }
        }
    }

    /**
     * 显示表情选择
     */
    @OnClick(R.id.emoji_iv)
    public void onEmojiClick(){
        // Same target reset as input(), but the dialog opens on the emoji panel.
        if (TextUtils.isEmpty(tvInput.getText().toString())) {
            commentPosition = POSITION_NONE;
            subCommentPosition = POSITION_NONE;
            hint = "";
        }
        showInputDialog(true);
    }

    /**
     * 点击发送输入
     */
    @OnClick(R.id.send_iv)
    public void send(){
        sendComment(tvInput.getText().toString());
        // The bar is cleared right away, and again when the server confirms success. Send stays
        // off until the InputDialog reports new text.
        tvInput.setText("");
        ivSend.setEnabled(false);
    }

    @Override
    public void showVideoComment(List<VideoCommentBean> commentBeans) {
        // Appends the page to the adapter data.
        videoCommentAdapter.addData(commentBeans);
    }

    @Override
    public void showSubCommentList(List<SubVideoCommentBean> subVideoCommentBeans) {
        // Uses commentPosition saved by expandSubComment to find the comment whose replies were
        // loaded.
        VideoCommentBean videoCommentBean = videoCommentAdapter.getData().get(commentPosition);
        // Advances the bean's reply page so the next expand asks for the following page.
        videoCommentBean.setSubCommentPageIndex(videoCommentBean.getSubCommentPageIndex() + 1);
        RecyclerView rvReply = ((RecyclerView)videoCommentAdapter.getViewByPosition(commentPosition, R.id.comment_reply_rv));
        TextView tvReplyTip = ((TextView) videoCommentAdapter.getViewByPosition(commentPosition, R.id.sub_comment_expand_total_tv));
        List<SubVideoCommentBean> videoCommentBeanList = videoCommentBean.getSubCommentList();
        // New replies go into the bean's own list, so a later rebind of the row shows them.
        videoCommentBeanList.addAll(subVideoCommentBeans);
        if (rvReply == null) {
            // The row is off screen: it is bound again from the bean, replies and tip.
            videoCommentAdapter.notifyItemChanged(commentPosition);
            return;
        }
        VideoReplyCommentAdapter videoReplyCommentAdapter = (VideoReplyCommentAdapter)rvReply.getAdapter();
        videoReplyCommentAdapter.notifyDataSetChanged();
        int commentSize = videoCommentBeanList.size();
        // Replies still to load are the server total minus those held. For example, a total of 12
        // with 5 loaded shows 7; at 12 loaded the result is 0 and the tip is hidden.
        int total = videoCommentBean.getSubCommentTotal() - commentSize;
        if (total > 0) {
            tvReplyTip.setVisibility(View.VISIBLE);
            tvReplyTip.setText(getString(R.string.comment_expand_amount, total));
        }else {
            tvReplyTip.setVisibility(View.GONE);
        }
    }

    @Override
    public void submitCommentSuccess(VideoCommentBean videoCommentBean) {
        tvInput.setText("");
        updateCommentAmount();
        // The new comment goes to the top of the list, and the scroll brings it into view.
        videoCommentAdapter.addData(0, videoCommentBean);
        recyclerView.scrollToPosition(0);
    }

    @Override
    public void replyCommentSuccess(SubVideoCommentBean subVideoCommentBean) {
        tvInput.setText("");
        // Replies also raise the displayed comment count by one.
        updateCommentAmount();
        // A reply to a sub-comment is still appended to the parent comment at commentPosition, at
        // the end of its reply list.
        List<SubVideoCommentBean> subVideoCommentBeans = videoCommentAdapter.getData().get(commentPosition).getSubCommentList();
        subVideoCommentBeans.add(subVideoCommentBean);
        RecyclerView rvReply = ((RecyclerView)videoCommentAdapter.getViewByPosition(commentPosition, R.id.comment_reply_rv));
        if (rvReply == null) {
            // The row is off screen: it is bound again with the reply.
            videoCommentAdapter.notifyItemChanged(commentPosition);
            return;
        }
        VideoReplyCommentAdapter videoReplyCommentAdapter = (VideoReplyCommentAdapter)rvReply.getAdapter();
        videoReplyCommentAdapter.notifyDataSetChanged();
    }

    private void updateCommentAmount() {
        // The count is kept locally from the starting argument, so each successful post or reply
        // adds one without a reload.
        commentAmount++;
        tvCommentTotal.setText(getString(R.string.video_comment_amount, commentAmount));
        // Posts a SubmitVideoCommentSuccessEvent on the default EventBus for any subscriber
        // outside this dialog.
        EventBus.getDefault().post(new SubmitVideoCommentSuccessEvent());
    }

    @Override
    public void startSuccess() {
        try {
            VideoCommentBean videoCommentBean;
            ImageView ivStar;
            TextView tvStarAmount;
            // Finds the liked item and its star views from the positions saved by the star click.
            // For a sub-comment, the views are looked up inside the reply RecyclerView of the
            // parent row.
            if (subCommentPosition == POSITION_NONE) {
                videoCommentBean = videoCommentAdapter.getData().get(commentPosition);
                ivStar = ((ImageView) videoCommentAdapter.getViewByPosition(commentPosition, R.id.star_iv));
                tvStarAmount = ((TextView) videoCommentAdapter.getViewByPosition(commentPosition, R.id.star_amount_tv));
            }else {
                videoCommentBean = videoCommentAdapter.getData().get(commentPosition).getSubCommentList().get(subCommentPosition);
                VideoReplyCommentAdapter adapter = (VideoReplyCommentAdapter)((RecyclerView)videoCommentAdapter.getViewByPosition(commentPosition, R.id.comment_reply_rv)).getAdapter();
                ivStar = (ImageView) adapter.getViewByPosition(subCommentPosition, R.id.star_iv);
                tvStarAmount = (TextView) adapter.getViewByPosition(subCommentPosition, R.id.star_amount_tv);
            }
            int likeCount;
            // isLike is flipped and likeTotal stepped here, and the shown count is the new
            // likeTotal. For example, likeTotal 1 and unliking gives 0, which hides the count.
            if (videoCommentBean.getIsLike() == 0) {
                //当前没有点赞，则显示取消点赞，点赞数+1
                likeCount = videoCommentBean.getLikeTotal() + 1;
                ivStar.setImageResource(R.mipmap.icon_comment_star);
                videoCommentBean.setIsLike(1);
            }else {
                likeCount = videoCommentBean.getLikeTotal() - 1;
                ivStar.setImageResource(R.mipmap.icon_comment_star_default);
                videoCommentBean.setIsLike(0);
            }
            videoCommentBean.setLikeTotal(likeCount);
            // A count of zero or less hides the number instead of showing 0.
            if (likeCount <= 0) {
                tvStarAmount.setVisibility(View.GONE);
            } else {
                tvStarAmount.setVisibility(View.VISIBLE);
                tvStarAmount.setText(String.valueOf(likeCount));
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showCoinLackDialog() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void relogin() {

    }

    @Override
    public void noComment() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is created in onCreateDialog, so it can be null if the fragment is
        // destroyed before that ran.
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void onDestroyView() {
        // Any soft-input listener on the dialog window is unregistered while the window still
        // exists, before the superclass tears down the view.
        if (getDialog() != null && getDialog().getWindow() != null) {
            KeyboardUtils.unregisterSoftInputChangedListener(getDialog().getWindow());
        }
        super.onDestroyView();
    }
}
