/*
 * Shows the replies under one moment comment and lets the user post a reply or toggle a like, all
 * through DynamicCommentPresenter. The parent comment id arrives as an intent extra. initData
 * loads page 1 of the replies, and the presenter reports back through showSubComments,
 * commentLikeSuccess and commentSubReleaseSuccess. The last two reload the list. replyCommentId is
 * the shared reply target: tapping a row sets it, the send action reads it, and a successful post
 * resets it to 0.
 */
package tf.miyue.xh.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bean.DynamicCommentBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.List;

import tf.miyue.xh.R;
import tf.miyue.xh.adapter.DynamicCommentSubDetailAdapter;
import tf.miyue.xh.base.BaseMVPActivity;
import tf.miyue.xh.contract.DynamicCommentContract;
import tf.miyue.xh.presenter.DynamicCommentPresenter;

/**
 * 动态评论二级评论列表
 */
public class DynamicCommentActivity extends BaseMVPActivity<DynamicCommentPresenter> implements DynamicCommentContract.View {
    /**
     * Intent extra key, shared by the static launcher and initView.
     */
    private static final String DRNAMIC_CMMENT_ID = "DRNAMIC_CMMENT_ID";
    /**
     * 0 means no reply row is chosen, so a post goes under dynamicCommentId.
     */
    private int replyCommentId = 0;
    private int dynamicCommentId = 0;
    private String hint;
    private EditText inputComment;
    private DynamicCommentSubDetailAdapter dynamicCommentSubDetailAdapter;
    private RecyclerView rvComment;

    public static void startDynamicCommentActivity(Context mContext, int dynamicCommentId) {
        Intent intent = new Intent(mContext, DynamicCommentActivity.class);
        intent.putExtra(DRNAMIC_CMMENT_ID, dynamicCommentId);
        mContext.startActivity(intent);
    }

    @Override
    protected void initView() {
        // Defaults to 0 when the extra is missing.
        dynamicCommentId = getIntent().getIntExtra(DRNAMIC_CMMENT_ID, 0);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        inputComment = findViewById(R.id.input_comment);
        inputComment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the IME send action posts. Any other editor action does nothing here.
                if (i == EditorInfo.IME_ACTION_SEND) {
                    String trim = inputComment.getText().toString().trim();
                    // The text is trimmed first, so input made only of spaces counts as empty and
                    // shows the toast.
                    if (!TextUtils.isEmpty(trim)) {
                        // Both branches call the same presenter method. Only the id differs: the
                        // parent comment, or the tapped reply.
                        if (replyCommentId == 0) {
                            presenter.releaseCommentSub(dynamicCommentId, trim);
                        } else {
                            presenter.releaseCommentSub(replyCommentId, trim);
                        }
                    } else {
                        Toast.makeText(DynamicCommentActivity.this, "评论不能为空哦", Toast.LENGTH_SHORT).show();
                    }
                }
                // Returning false reports the action as not consumed, so the editor's default
                // handling still runs.
                return false;
            }
        });
        rvComment = findViewById(R.id.rv_comment);
        rvComment.setLayoutManager(new LinearLayoutManager(getContext()));
        dynamicCommentSubDetailAdapter = new DynamicCommentSubDetailAdapter();
        rvComment.setAdapter(dynamicCommentSubDetailAdapter);

        // Inflated without a parent. The adapter shows it in place of the list when the data is
        // empty.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.video_comment_empty_layout, null);
        dynamicCommentSubDetailAdapter.setEmptyView(inflate);
        dynamicCommentSubDetailAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                String nickname = dynamicCommentSubDetailAdapter.getData().get(position).getNickname();
                // The hint is filled with the tapped reply's nickname, so the user can see who the
                // next post answers.
                hint = getString(R.string.comment_reply_hint, nickname);
                replyCommentId = dynamicCommentSubDetailAdapter.getData().get(position).getCommentId();
                inputComment.setFocusable(true);
                inputComment.setFocusableInTouchMode(true);
                // Focus is requested before showSoftInput, because the keyboard opens only for a
                // focused view.
                inputComment.requestFocus();
                inputComment.setHint(hint);
                InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(inputComment, 0);
            }
        });
        dynamicCommentSubDetailAdapter.setMyClickListener(new DynamicCommentSubDetailAdapter.MyClickListener() {
            @Override
            public void starComment(int position) {
                // isLike 0 means not yet liked, so "1" is sent to like it. Any other value sends
                // "0" to unlike it.
                if (dynamicCommentSubDetailAdapter.getData().get(position).getIsLike() == 0) {
                    presenter.momentsCommentLike(dynamicCommentSubDetailAdapter.getData().get(position).getCommentId(), "1");
                } else {
                    presenter.momentsCommentLike(dynamicCommentSubDetailAdapter.getData().get(position).getCommentId(), "0");
                }
            }
        });
    }

    @Override
    protected DynamicCommentPresenter createPresenter() {
        return new DynamicCommentPresenter();
    }

    @Override
    protected void initData() {
        super.initData();
        getComments();
    }

    private void getComments() {
        // Always asks for page 1, so each reload replaces the list with the first page again.
        presenter.getMomentsCommentsSub(dynamicCommentId, 1);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_dynamic_comment;
    }

    @Override
    public void showSubComments(List<DynamicCommentBean> data) {
        // setNewData replaces the whole list instead of appending to it.
        dynamicCommentSubDetailAdapter.setNewData(data);
    }

    @Override
    public void commentLikeSuccess() {
        // Reloads the list to show the new like state instead of updating the row in place.
        getComments();
    }

    @Override
    public void commentSubReleaseSuccess() {
        getComments();
        // Reset only on success, so after a failed post the reply target and the typed text both
        // remain.
        replyCommentId = 0;
        inputComment.setHint("有爱评论，说点好听的～");
        inputComment.setText("");
    }

    @Override
    public void commentDeleteSuccess() {

    }
}
