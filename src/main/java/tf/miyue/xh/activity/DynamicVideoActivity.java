/*
 * Plays one post's video on loop and shows its author, text, like and comment counts, a comment
 * list and a more-actions menu, acting as the View of DynamicDetailContract while
 * DynamicDetailPresenter makes every request. initView reads the post from the launching Intent,
 * overlays any like state saved on this device and wires every listener. initData then asks for
 * the first comment page and the follow state. Presenter callbacks reload comments, switch the
 * follow icon, record blacklist state or close the screen. Listeners and callbacks share
 * dynamicBean, replyCommentId, hasAddBlacklist, the cached report items and dialogs that are built
 * on first use.
 */
package tf.miyue.xh.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bean.DynamicCommentBean;
import com.bean.DynamicListBean;
import com.bean.ShareVoBean;
import com.bean.TagBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.gyf.immersionbar.ImmersionBar;
import com.hitomi.tilibrary.transfer.TransferConfig;
import com.hitomi.tilibrary.transfer.Transferee;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import tf.miyue.xh.R;
import tf.miyue.xh.adapter.DynamicCommentAdapter;
import tf.miyue.xh.base.BaseMVPActivity;
import tf.miyue.xh.contract.DynamicDetailContract;
import tf.miyue.xh.dialog.MoreDialog;
import tf.miyue.xh.dialog.ReportTipsDialog;
import tf.miyue.xh.dialog.ShareDialog;
import tf.miyue.xh.presenter.DynamicDetailPresenter;
import tf.miyue.xh.util.ConfigPreferenceUtil;
import tf.miyue.xh.util.ToastUtils;
import tf.miyue.xh.util.UserPreferenceUtil;
import tf.miyue.xh.view.ExpandTextView;

public class DynamicVideoActivity extends BaseMVPActivity<DynamicDetailPresenter> implements DynamicDetailContract.View {
    /**
     * Intent extra key: startDynamicVideoActivity stores the post under it, and initView reads it
     * back with getSerializableExtra.
     */
    private static final String DRNAMIC_DETAIL = "DRNAMIC_DETAIL";
    private VideoView videoView;
    private DynamicListBean dynamicBean;
    private RecyclerView rvComment;
    private DynamicCommentAdapter adapter;

    /**
     * Set by the adapter's reply callback to the comment the user tapped; the reply box's send
     * action posts a sub-comment to this id. It stays 0 until a reply is picked.
     */
    private int replyCommentId = 0;
    private int pronounceTotal = 0;
    private int pronounceType = 0;
    private String hint;
    private EditText inputComment;
    private EditText replyComment;
    private TextView tvCommentTotal;

    private TextView tvNickName;
    private ImageView ivFollow;

    private ImageView ivLike;
    private RoundedImageView rivPhoto;
    private TextView tvLikeTotal;
    protected TransferConfig transferConfig;
    protected Transferee transferee;
    private static final int POSITION_NONE = -1;
    private String mUserId;
    /**
     * True when the logged-in user id equals the post's member id; its only effect is to add the
     * delete option to MoreDialog.
     */
    private boolean isMyself = false;
    private MoreDialog moreDialog;
    /**
     * Changed only by the two blacklist success callbacks and handed to MoreDialog on every open,
     * so the menu offers the matching add or remove action. It starts false each time the screen
     * opens.
     */
    private boolean hasAddBlacklist;
    private ShareVoBean shareVo;
    private ShareDialog shareDialog;
    /**
     * Filled by the first report request, so later report taps open the dialog without asking the
     * presenter again.
     */
    private List<TagBean> reportItemList;
    private ReportTipsDialog reportTipsDialog;

    public static void startDynamicVideoActivity(Context context, DynamicListBean bean) {
        Intent intent = new Intent(context, DynamicVideoActivity.class);
        // putExtra with a Serializable bean; initView casts the same key back to DynamicListBean.
        intent.putExtra(DRNAMIC_DETAIL, bean);
        context.startActivity(intent);
    }


    @Override
    public int getLayoutResId() {
        return R.layout.activity_dynamic_video;
    }

    @Override
    protected DynamicDetailPresenter createPresenter() {
        return new DynamicDetailPresenter();
    }

    @Override
    protected void initView() {
        // Light status-bar icons over the dark video area, with the navigation bar left untouched.
        ImmersionBar.with(this).statusBarDarkFont(false).navigationBarEnable(false).init();

        mUserId = UserPreferenceUtil.getString("userId", "");
        dynamicBean = (DynamicListBean) getIntent().getSerializableExtra(DRNAMIC_DETAIL);

        // The key "dynamic_<post id>" holds 1 after a like and 0 after an unlike on this device;
        // the default 2 means never toggled here, so the server's isLike is kept. Example: post 42
        // stored as 0 forces isLike to 0 even if the server sent 1.
        int state = ConfigPreferenceUtil.getInstance().getInt("dynamic_" + dynamicBean.getId(), 2);
        if (state == 1) {
            dynamicBean.setIsLike(1);
        } else if (state == 0) {
            dynamicBean.setIsLike(0);

        }
        if (Integer.parseInt(mUserId) == dynamicBean.getMemberId()) {
            isMyself = true;
        }

        // Built once from the post's photo; showShareDialog passes it to the ShareDialog it
        // creates.
        shareVo = new ShareVoBean();
        shareVo.setPhoto(dynamicBean.getPhoto());
        shareVo.setTitle("动态分享");

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.iv_other).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The menu and its listener are created on the first tap only, but the blacklist
                // status is pushed before every show because it can change between opens.
                if (moreDialog == null) {
                    moreDialog = new MoreDialog(DynamicVideoActivity.this);
                    moreDialog.setShowShare(true);
                    if (isMyself) moreDialog.setDelete(true);
                    moreDialog.setOnClickListener(new MoreDialog.OnClickListener() {
                        @Override
                        public void report() {
                            if (reportItemList == null) {
                                // The first report tap only requests the items; showReportItemList
                                // opens the dialog when they arrive.
                                presenter.getReportItemList();
                            } else {
                                showReportDialog();
                            }
                        }

                        @Override
                        public void addAttention(boolean isAdd) {

                        }

                        @Override
                        public void removeFromBlacklist() {
                            presenter.removeFromBlacklist("" + dynamicBean.getMemberId());
                        }

                        @Override
                        public void delete() {
                            presenter.deleteMoments(dynamicBean.getId());
                        }

                        @Override
                        public void addToBlacklist() {
                            presenter.addToBlacklist(mUserId, "" + dynamicBean.getMemberId());
                        }

                        @Override
                        public void share() {
                            showShareDialog();
                        }
                    });
                }
                moreDialog.setBlacklistStatus(hasAddBlacklist);
                moreDialog.show();
            }
        });

        rivPhoto = findViewById(R.id.riv_photo);
        rivPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserInfoActivity.startUserInfoActivity(DynamicVideoActivity.this, dynamicBean.getMemberId(), dynamicBean.getPhoto());
            }
        });

        ivFollow = findViewById(R.id.iv_follow);
        ivFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.addAttention("" + dynamicBean.getMemberId(), 1);
                // The icon is hidden at once without waiting for the request; the isFavorite
                // answer requested in initData can show or hide it again.
                ivFollow.setVisibility(View.GONE);
            }
        });

        tvNickName = findViewById(R.id.tv_nick_name);
        tvNickName.setText("@" + dynamicBean.getNickname());

        videoView = findViewById(R.id.video_view);
        // The cover frame is loaded as a bitmap so calculateView can size the player to the
        // cover's aspect ratio and the cover can fill the player until the video draws.
        Glide.with(this).asBitmap().load(dynamicBean.getVideoPhotoUrl()).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                calculateView(videoView, resource.getWidth(), resource.getHeight());
                videoView.setBackground(new BitmapDrawable(getResources(), resource));
            }
        });
        videoView.setVideoPath(dynamicBean.getVideoUrl());
        // Playback starts as soon as the player is prepared and then loops.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        // drop the cover image once the first frame is rendered
                        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                            videoView.setBackgroundColor(0);
                        }
                        // Returning true marks every info event as handled by this listener.
                        return true;
                    }
                });
                mp.start();
                mp.setLooping(true);
            }
        });

        tvCommentTotal = findViewById(R.id.tv_commentTotal);
        // Counts above 10000 read "(9999+)", zero reads "0", anything else is the plain number; so
        // 10000 shows "10000" and 10001 shows "(9999+)".
        tvCommentTotal.setText(dynamicBean.getCommentTotal() > 10000 ? "(9999+)" : dynamicBean.getCommentTotal() == 0 ? "0" : dynamicBean.getCommentTotal() + "");
        tvLikeTotal = findViewById(R.id.tv_like_total);
        tvLikeTotal.setText(dynamicBean.getLikeTotal() > 10000 ? "(9999+)" : dynamicBean.getLikeTotal() == 0 ? "0" : dynamicBean.getLikeTotal() + "");
        inputComment = findViewById(R.id.input_comment);
        inputComment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's send action is handled: trimmed non-empty text goes to
                // releaseComment, empty text shows a toast.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    //获取到输入框的内容
                    String str = inputComment.getText().toString().trim();
                    if (!TextUtils.isEmpty(str)) {
                        presenter.releaseComment(dynamicBean.getId(), str);
                    } else
                        Toast.makeText(DynamicVideoActivity.this, "评论不能为空哦", Toast.LENGTH_SHORT).show();
                }
                // Returning false leaves the action unconsumed, so the keyboard's own handling
                // still runs.
                return false;
            }
        });
        replyComment = findViewById(R.id.reply_comment);
        replyComment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    //获取到输入框的内容
                    String str = replyComment.getText().toString().trim();
                    if (!TextUtils.isEmpty(str)) {
                        // Posts to the comment picked in the reply callback;
                        // commentSubReleaseSuccess then hides this box and brings back the main
                        // input.
                        presenter.releaseCommentSub(replyCommentId, str);
                    } else
                        Toast.makeText(DynamicVideoActivity.this, "评论不能为空哦", Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        });

        rvComment = findViewById(R.id.rv_comment);
        // The comment panel is shown by the comment icon and hidden by its close icon; it is final
        // so the anonymous listeners can capture it.
        final RelativeLayout rlComment = findViewById(R.id.rl_comment);

        ImageView ivCloseComment = findViewById(R.id.iv_close_comment);
        ivCloseComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlComment.setVisibility(View.GONE);
            }
        });

        ImageView ivComment = findViewById(R.id.iv_comment);
        ivComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlComment.setVisibility(View.VISIBLE);
            }
        });

        ivLike = findViewById(R.id.iv_like);
        // The icon follows isLike after the local preference has been applied above.
        if (dynamicBean.getIsLike() == 0) {
            ivLike.setImageResource(R.mipmap.icon_dynamic_likes_nor);
        } else {
            ivLike.setImageResource(R.mipmap.icon_dynamic_likes_one_pre);
        }

        ivLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Icon, bean, count text, server and local preference change together, so
                // reopening the screen restores the same state through the key read in initView.
                // The bean's count is stepped by one and shown as initView shows it, so 5 becomes
                // "6" and 10001 stays "(9999+)".
                if (dynamicBean.getIsLike() == 0) {
                    ivLike.setImageResource(R.mipmap.icon_dynamic_likes_one_pre);
                    dynamicBean.setIsLike(1);
                    dynamicBean.setLikeTotal(dynamicBean.getLikeTotal() + 1);
                    presenter.momentsLike(dynamicBean.getId(), 1);
                    ConfigPreferenceUtil.getInstance().putInt("dynamic_" + dynamicBean.getId(), 1);

                } else {
                    ivLike.setImageResource(R.mipmap.icon_dynamic_likes_nor);
                    dynamicBean.setIsLike(0);
                    dynamicBean.setLikeTotal(dynamicBean.getLikeTotal() - 1);
                    presenter.momentsLike(dynamicBean.getId(), 0);
                    ConfigPreferenceUtil.getInstance().putInt("dynamic_" + dynamicBean.getId(), 0);
                }
                tvLikeTotal.setText(dynamicBean.getLikeTotal() > 10000 ? "(9999+)" : dynamicBean.getLikeTotal() + "");
            }
        });

        ExpandTextView etvContent = findViewById(R.id.etv_content);
        etvContent.setCurrentText(dynamicBean.getContent());

        // Looks up the same view again under a local name to load the author's photo into it.
        RoundedImageView rivPhoto = findViewById(R.id.riv_photo);
        Glide.with(this).load(dynamicBean.getPhoto()).into(rivPhoto);

        LinearLayout llSex = findViewById(R.id.ll_sex);
        ImageView ivSex = findViewById(R.id.iv_sex);
        // Sex 2 picks the woman background; every other value, including 0, picks the man
        // background.
        if (dynamicBean.getSex() == 2) {
            llSex.setBackgroundResource(R.drawable.ic_bg_item_dynamic_video_sex_age_woman);
            ivSex.setImageResource(R.mipmap.dynamic_icon_man_black);
        } else {
            llSex.setBackgroundResource(R.drawable.ic_bg_item_dynamic_video_sex_age_man);
            ivSex.setImageResource(R.mipmap.dynamic_icon_woman_black);
        }

        rvComment.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new DynamicCommentAdapter();
        rvComment.setAdapter(adapter);
        // Inflated without a parent; the adapter shows it whenever the comment list is empty.
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.video_comment_empty_layout, null);
        adapter.setEmptyView(emptyView);

        adapter.setMyClickListener(new DynamicCommentAdapter.MyClickListener() {
            @Override
            public void replyComment(int position) {
                // Reads the nickname and comment id at the tapped position from the adapter's
                // current data, then swaps the main input for the reply box with a hint naming
                // that user.
                String nickname = adapter.getData().get(position).getNickname();
                hint = getString(R.string.comment_reply_hint, nickname);
                replyCommentId = adapter.getData().get(position).getCommentId();
                replyComment.setVisibility(View.VISIBLE);
                inputComment.setVisibility(View.GONE);
                replyComment.setHint(hint);
            }

            @Override
            public void starComment(int position) {
                DynamicCommentBean bean = adapter.getData().get(position);
                // Sends the opposite of the comment's current like state as "1" or "0";
                // commentLikeSuccess reloads the list so the new state shows.
                if (bean.getIsLike() == 0) {
                    presenter.momentsCommentLike(bean.getCommentId(), "1");
                } else {
                    presenter.momentsCommentLike(bean.getCommentId(), "0");
                }

            }
        });
    }


    @Override
    public void isFavorite(Integer integer) {
        // 1 means the user already follows the author, so the follow icon is hidden; any other
        // value shows it.
        if (1 == integer) {
            ivFollow.setVisibility(View.GONE);

        } else {
            ivFollow.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {
        // Runs after initView, so dynamicBean is already read from the Intent when these requests
        // use it.
        super.initData();
        getComments();
        presenter.favoriteCheck("" + dynamicBean.getMemberId());
    }

    private void getComments() {
        // Always asks for page 1; showComments replaces the adapter's whole list with the result.
        presenter.getMomentsComments(dynamicBean.getId(), 1);
    }

    @Override
    public void showComments(List<DynamicCommentBean> list) {
        adapter.setNewData(list);
    }

    @Override
    public void deleteMomentsSuccess() {
        Toast.makeText(this, "删除成功！", Toast.LENGTH_SHORT).show();
        // The post no longer exists, so the screen closes after the toast.
        finish();
    }

    @Override
    public void commentLikeSuccess() {
        getComments();
    }

    @Override
    public void commentReleaseSuccess() {
        // Reloads the list to include the new comment, then clears the main input.
        getComments();
        inputComment.setText("");
    }

    @Override
    public void commentDeleteSuccess() {

    }

    @Override
    public void commentSubReleaseSuccess() {
        // Restores the main input and clears the reply box; this callback does not reload the
        // comment list.
        replyComment.setVisibility(View.GONE);
        replyComment.setText("");
        inputComment.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSubComments(List<DynamicCommentBean> list) {

    }

    @Override
    public void pronounceSuccess() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroyed only if a Transferee was set.
        if (transferee != null) {
            transferee.destroy();
        }
    }

    /**
     * Keeps the video's aspect ratio at full screen width: scale = screenWidth / width, and the
     * player height becomes round(height × scale). Example: a 1080-pixel screen and a 720×1280
     * cover give scale 1.5 and height 1920. Only the height is changed.
     */
    private void calculateView(VideoView view, int width, int height) {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        float scale = (float) screenWidth / width;
        int realHeight = Math.round(height * scale);
        reSetVideoViewWidth(view, realHeight);
    }

    private void reSetVideoViewWidth(VideoView videoView, int height) {
        ViewGroup.LayoutParams params = videoView.getLayoutParams();
        params.height = height;
        videoView.setLayoutParams(params);
    }

    private void showShareDialog() {
        // Created once with shareVo and reused on later shares.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this, shareVo);
        }
        shareDialog.show();
    }

    @Override
    public void showReportItemList(List<TagBean> data) {
        // Caches the items so later report taps skip the request, then opens the dialog.
        this.reportItemList = data;
        showReportDialog();
    }

    @Override
    public void addToBlacklistSuccess() {
        ToastUtils.showToast("拉黑成功");
        // MoreDialog reads this flag the next time the menu opens.
        hasAddBlacklist = true;
    }

    @Override
    public void removeFromBlacklistSuccess() {
        ToastUtils.showToast("取消拉黑成功");
        hasAddBlacklist = false;
    }

    private void showReportDialog() {
        // Built on first use; agreeing in the dialog closes this screen.
        if (reportTipsDialog == null) {
            reportTipsDialog = new ReportTipsDialog(getContext());
            reportTipsDialog.setMyClickListener(new ReportTipsDialog.MyClickListener() {
                @Override
                public void agree() {
                    finish();
                }
            });
        }
        reportTipsDialog.show();
    }
}
