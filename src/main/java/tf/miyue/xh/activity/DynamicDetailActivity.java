/*
 * Shows one feed post in detail: the author header, text, media, reaction counts and a comment
 * list, and sends the user's actions to the presenter. `initView` reads the post from the
 * launching Intent and builds every view and listener. The presenter's results come back through
 * the `DynamicDetailContract.View` callbacks below, which refresh the comments or update the
 * counters. Fields written in click handlers, such as `pronounceType`, `replyCommentId` and
 * `reportItemList`, are read later in those callbacks. That makes the order click, request,
 * callback the order the code relies on.
 */
package tf.miyue.xh.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bean.DynamicCommentBean;
import com.bean.DynamicListBean;
import com.bean.ShareVoBean;
import com.bean.TagBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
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
import tf.miyue.xh.util.GlideUtils;
import tf.miyue.xh.util.ToastUtils;
import tf.miyue.xh.util.TransferConfigUtils;
import tf.miyue.xh.util.UserPreferenceUtil;

/**
 * The base class supplies `presenter` from `createPresenter` and inflates `getLayoutResId`;
 * `initView` and then `initData` run against that layout.
 */
public class DynamicDetailActivity extends BaseMVPActivity<DynamicDetailPresenter> implements DynamicDetailContract.View {

    /**
     * Intent extra key that `startDynamicDetailActivity` writes and `initView` reads; both sides
     * must use this same constant.
     */
    private static final String DRNAMIC_DETAIL = "DRNAMIC_DETAIL";
    /**
     * Sentinel for "no comment selected", used by both position fields.
     */
    private static final int POSITION_NONE = -1;
    private RecyclerView rvComment;
    private DynamicCommentAdapter adapter;
    private DynamicListBean dynamicBean;
    private EditText inputComment;
    private EditText replyComment;
    /**
     * Index in the adapter data of the comment last replied to or liked; set by the adapter click
     * callbacks.
     */
    private int commentPosition = POSITION_NONE;
    /**
     * Reset to `POSITION_NONE` whenever a top-level comment is picked.
     */
    private int subCommentPosition = POSITION_NONE;
    private String hint;
    /**
     * Comment id that `replyComment` posts under; set when a reply is started.
     */
    private int replyCommentId = 0;
    private TextView tvCommentTotal;
    /**
     * Sum of the four reaction counts, kept here so `pronounceSuccess` can add one without
     * rereading the bean.
     */
    private int pronounceTotal = 0;
    /**
     * Which reaction was last tapped: 1 gaoleng, 2 haoye, 3 kuxiao, 4 like. `pronounceSuccess`
     * reads it to pick the counter to bump.
     */
    private int pronounceType = 0;
    private TextView tvPronounceGaolengTotal;
    private TextView tvPronounceHaoyeTotal;
    private TextView tvPronounceKuxiaoTotal;
    private TextView tvPronounceLikeTotal;
    private TextView tvPronounce;
    /**
     * True when the stored user id equals the post's member id; hides greet and chat and enables
     * delete in the menu.
     */
    private boolean isMyself = false;
    private TextView tvGreet;
    private TextView tvMessageChat;
    /**
     * Local blacklist state toggled by the blacklist callbacks and handed to the cached
     * `MoreDialog` before each show.
     */
    private boolean hasAddBlacklist;
    private TextView tvNickName;
    /**
     * Image viewer; assigned on each image tap and released in `onDestroy`.
     */
    protected Transferee transferee;
    protected TransferConfig transferConfig;
    private MoreDialog moreDialog;
    private ShareVoBean shareVo;
    private ShareDialog shareDialog;
    private ReportTipsDialog reportTipsDialog;
    /**
     * Null until the presenter returns the report reasons, which `report` uses to fetch them only
     * once.
     */
    private List<TagBean> reportItemList;
    private String mUserId;

    /**
     * Runs once the layout is set. It needs `DRNAMIC_DETAIL` to hold a `DynamicListBean`, and it
     * reads the user id before comparing it with the post's owner.
     */
    @Override
    protected void initView() {
        // Empty string is the default when no `userId` is stored.
        mUserId = UserPreferenceUtil.getString("userId", "");

        // The post passed in by `startDynamicDetailActivity`; every later section reads from it.
        dynamicBean = (DynamicListBean) getIntent().getSerializableExtra(DRNAMIC_DETAIL);

        // Compares ids as integers, e.g. stored "57" and member id 57 gives `isMyself` = true.
        if (Integer.parseInt(mUserId) == dynamicBean.getMemberId()) {
            isMyself = true;
        }

        // Share payload built once from the post photo and a fixed title; `showShareDialog` reuses
        // it.
        shareVo = new ShareVoBean();
        shareVo.setPhoto(dynamicBean.getPhoto());
        shareVo.setTitle("动态分享");

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.iv_other).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu dialog and its listener are created on the first tap only; later taps
                // reuse them.
                if (moreDialog == null) {
                    moreDialog = new MoreDialog(DynamicDetailActivity.this);
                    moreDialog.setShowShare(true);
                    // Delete is offered only on the user's own post.
                    if (isMyself) {
                        moreDialog.setDelete(true);
                    }

                    moreDialog.setOnClickListener(new MoreDialog.OnClickListener() {
                        @Override
                        public void addAttention(boolean value) {

                        }

                        @Override
                        public void removeFromBlacklist() {
                            presenter.removeFromBlacklist(dynamicBean.getMemberId() + "");
                        }

                        @Override
                        public void addToBlacklist() {
                            presenter.addToBlacklist(mUserId, dynamicBean.getMemberId() + "");
                        }

                        @Override
                        public void delete() {
                            presenter.deleteMoments(dynamicBean.getId());
                        }

                        @Override
                        public void share() {
                            showShareDialog();
                        }

                        @Override
                        public void report() {
                            // The first report tap requests the reasons and the dialog opens in
                            // `showReportItemList`; later taps open it straight away.
                            if (reportItemList == null) {
                                presenter.getReportItemList();
                            } else {
                                showReportDialog();
                            }

                        }
                    });
                }

                // Set on every show, not just at creation, so the menu reflects blacklist changes
                // made after it was built.
                moreDialog.setBlacklistStatus(hasAddBlacklist);
                moreDialog.show();
            }
        });


        tvNickName = findViewById(R.id.tv_nick_name);
        tvNickName.setText(dynamicBean.getNickname() + "");
        tvGreet = findViewById(R.id.greet_tv);
        tvMessageChat = findViewById(R.id.message_chat_tv);

        // No greeting or chat entry for the user's own post.
        if (isMyself) {
            tvGreet.setVisibility(View.GONE);
            tvMessageChat.setVisibility(View.GONE);
        }

        tvCommentTotal = findViewById(R.id.tv_commentTotal);
        // Count label: above 10000 shows "(9999+)", 0 shows nothing, otherwise the count in
        // parentheses, e.g. 42 becomes "(42)".
        tvCommentTotal.setText(dynamicBean.getCommentTotal() > 10000 ? "(9999+)" : dynamicBean.getCommentTotal() == 0 ? "" : "(" + dynamicBean.getCommentTotal() + ")");


        inputComment = findViewById(R.id.input_comment);
        // Send on the keyboard posts a top-level comment to the post's id. Blank text after
        // trimming only shows a toast and sends nothing.
        inputComment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    String comment = inputComment.getText().toString().trim();
                    if (!TextUtils.isEmpty(comment)) {
                        presenter.releaseComment(dynamicBean.getId(), comment);
                    } else {
                        Toast.makeText(DynamicDetailActivity.this, "评论不能为空哦", Toast.LENGTH_SHORT).show();
                    }
                }

                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });

        replyComment = findViewById(R.id.reply_comment);
        // Same flow as the main input, but it posts under `replyCommentId`, which a reply tap on a
        // comment must have set first.
        replyComment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    String comment = replyComment.getText().toString().trim();
                    if (!TextUtils.isEmpty(comment)) {
                        presenter.releaseCommentSub(replyCommentId, comment);
                    } else {
                        Toast.makeText(DynamicDetailActivity.this, "评论不能为空哦", Toast.LENGTH_SHORT).show();
                    }
                }
                return false;
            }
        });

        rvComment = findViewById(R.id.rv_comment);
        RoundedImageView rivHead = findViewById(R.id.head_img);


        GlideUtils.loadImg(dynamicBean.getPhoto(), rivHead);

        TextView tvAge = findViewById(R.id.tv_age);
        tvAge.setText(dynamicBean.getAge() + "");

        TextView tvContent = findViewById(R.id.tv_content);
        tvContent.setText(dynamicBean.getContent());



        final RoundedImageView rivType1 = findViewById(R.id.riv_type1);
        final RoundedImageView rivType2 = findViewById(R.id.riv_type2);
        final RoundedImageView rivType3Left = findViewById(R.id.riv_type3_left);
        final RoundedImageView rivType3Right = findViewById(R.id.riv_type3_right);
        final RoundedImageView rivType4Left = findViewById(R.id.riv_type4_left);
        final RoundedImageView rivType4RightTop = findViewById(R.id.riv_type4_right_top);
        final RoundedImageView rivType4RightBottom = findViewById(R.id.riv_type4_right_bottom);

        final RelativeLayout rl_type1 = findViewById(R.id.rl_type1);
        final RelativeLayout rl_type2 = findViewById(R.id.rl_type2);

        final LinearLayout llType3 = findViewById(R.id.ll_type3);
        final LinearLayout llType4 = findViewById(R.id.ll_type4);

        final ImageView ivPlayType1 = findViewById(R.id.iv_play_type1);
        final ImageView ivPlayType2 = findViewById(R.id.iv_play_type2);
        // The play icons stay hidden until a video thumbnail has loaded and chosen a container.
        ivPlayType1.setVisibility(View.GONE);
        ivPlayType2.setVisibility(View.GONE);
        ivPlayType1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DynamicVideoActivity.startDynamicVideoActivity(DynamicDetailActivity.this, dynamicBean);
            }
        });
        ivPlayType2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DynamicVideoActivity.startDynamicVideoActivity(DynamicDetailActivity.this, dynamicBean);
            }
        });

        // Picks the media layout. With no photos and no video, all four containers are hidden. A
        // video thumbnail alone uses the single-image containers. Photos alone use one, two or
        // three-image layouts. When both fields are set, none of the branches runs and the
        // containers keep whatever visibility the layout gives them.
        if (TextUtils.isEmpty(dynamicBean.getPhotoUrlList()) && TextUtils.isEmpty(dynamicBean.getVideoPhotoUrl())) {
            rl_type1.setVisibility(View.GONE);
            rl_type2.setVisibility(View.GONE);
            llType3.setVisibility(View.GONE);
            llType4.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(dynamicBean.getPhotoUrlList()) && !TextUtils.isEmpty(dynamicBean.getVideoPhotoUrl())) {

            llType3.setVisibility(View.GONE);
            llType4.setVisibility(View.GONE);
            // Loads the thumbnail as a Bitmap so its size can choose the container; the callback
            // runs after the load completes.
            Glide.with(this).asBitmap().load(dynamicBean.getVideoPhotoUrl()).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    int width = resource.getWidth();
                    int height = resource.getHeight();

                    // Wider than tall uses type1, square or taller uses type2, e.g. 1280x720 goes
                    // to type1 and 720x720 to type2.
                    if (width > height) { // type1
                        rl_type1.setVisibility(View.VISIBLE);
                        rl_type2.setVisibility(View.GONE);
                        rivType1.setImageBitmap(resource);
                        ivPlayType1.setVisibility(View.VISIBLE);
                    } else { // type2
                        rl_type1.setVisibility(View.GONE);
                        rl_type2.setVisibility(View.VISIBLE);
                        rivType2.setImageBitmap(resource);
                        ivPlayType2.setVisibility(View.VISIBLE);
                    }
                }
            });


        } else if (!TextUtils.isEmpty(dynamicBean.getPhotoUrlList()) && TextUtils.isEmpty(dynamicBean.getVideoPhotoUrl())) {

            // Photo URLs are joined by ';'. Java's split drops trailing empty pieces, so "a;b;"
            // gives two URLs.
            final String[] urls = dynamicBean.getPhotoUrlList().split(";");
            // At most three images are laid out, e.g. "a;b;c;d" shows a, b and c. Any other length
            // matches no case and leaves the layout as it is.
            final int length = Math.min(urls.length, 3);
            switch (length) {

                case 1: // 1张图片
                    llType3.setVisibility(View.GONE);
                    llType4.setVisibility(View.GONE);

                    // The image is placed in `rivType1` first; the bitmap callback below then
                    // moves it into the container that fits its aspect ratio.
                    GlideUtils.loadImg(urls[0], rivType1);
                    Glide.with(this).asBitmap().load(urls[0]).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            int width = resource.getWidth();
                            int height = resource.getHeight();

                            // Same aspect rule as the video thumbnail, but without play icons.
                            if (width > height) { // type1
                                rl_type1.setVisibility(View.VISIBLE);
                                rl_type2.setVisibility(View.GONE);
                                rivType1.setImageBitmap(resource);
                            } else { // type2
                                rl_type1.setVisibility(View.GONE);
                                rl_type2.setVisibility(View.VISIBLE);
                                rivType2.setImageBitmap(resource);
                            }
                        }
                    });

                    // Each tapped image opens the viewer on its own URL, anchored to the tapped
                    // view; the shared `transferee` field is replaced each time.
                    rivType1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            transferConfig = TransferConfigUtils.init(rivType1, urls[0]);
                            transferee = Transferee.getDefault(DynamicDetailActivity.this);
                            transferee.apply(transferConfig).show();
                        }
                    });
                    rivType2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            transferConfig = TransferConfigUtils.init(rivType2, urls[0]);
                            transferee = Transferee.getDefault(DynamicDetailActivity.this);
                            transferee.apply(transferConfig).show();
                        }
                    });

                    break;

                case 2: // 2张图片
                    rl_type1.setVisibility(View.GONE);
                    rl_type2.setVisibility(View.GONE);
                    llType3.setVisibility(View.VISIBLE);
                    llType4.setVisibility(View.GONE);

                    GlideUtils.loadImg(urls[0], rivType3Left);
                    GlideUtils.loadImg(urls[1], rivType3Right);

                    rivType3Left.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            transferConfig = TransferConfigUtils.init(rivType3Left, urls[0]);
                            transferee = Transferee.getDefault(DynamicDetailActivity.this);
                            transferee.apply(transferConfig).show();
                        }
                    });
                    rivType3Right.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            transferConfig = TransferConfigUtils.init(rivType3Right, urls[1]);
                            transferee = Transferee.getDefault(DynamicDetailActivity.this);
                            transferee.apply(transferConfig).show();
                        }
                    });

                    break;

                case 3: // 3张图片
                    rl_type1.setVisibility(View.GONE);
                    rl_type2.setVisibility(View.GONE);
                    llType3.setVisibility(View.GONE);
                    llType4.setVisibility(View.VISIBLE);

                    GlideUtils.loadImg(urls[0], rivType4Left);
                    GlideUtils.loadImg(urls[1], rivType4RightTop);
                    GlideUtils.loadImg(urls[2], rivType4RightBottom);

                    rivType4Left.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            transferConfig = TransferConfigUtils.init(rivType4Left, urls[0]);
                            transferee = Transferee.getDefault(DynamicDetailActivity.this);
                            transferee.apply(transferConfig).show();
                        }
                    });
                    rivType4RightTop.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            transferConfig = TransferConfigUtils.init(rivType4RightTop, urls[1]);
                            transferee = Transferee.getDefault(DynamicDetailActivity.this);
                            transferee.apply(transferConfig).show();
                        }
                    });
                    rivType4RightBottom.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            transferConfig = TransferConfigUtils.init(rivType4RightBottom, urls[2]);
                            transferee = Transferee.getDefault(DynamicDetailActivity.this);
                            transferee.apply(transferConfig).show();
                        }
                    });
                    break;
            }

        }

        // Total of the four reaction counters, e.g. 2 + 0 + 1 + 3 = 6.
        pronounceTotal = dynamicBean.getPronounceGaolengTotal() + dynamicBean.getPronounceKuxiaoTotal() + dynamicBean.getPronounceHaoyeTotal() + dynamicBean.getPronounceLikeTotal();
        tvPronounce = findViewById(R.id.tv_pronounce);
        // A positive total shows the count with a suffix; 0 leaves the label empty. The same rule
        // applies to each counter below.
        tvPronounce.setText(pronounceTotal > 0 ? pronounceTotal + "人表态" : "");
        tvPronounceGaolengTotal = findViewById(R.id.tv_pronounceGaolengTotal);
        tvPronounceGaolengTotal.setText(dynamicBean.getPronounceGaolengTotal() > 0 ? "" + dynamicBean.getPronounceGaolengTotal() : "");
        tvPronounceHaoyeTotal = findViewById(R.id.tv_pronounceHaoyeTotal);
        tvPronounceHaoyeTotal.setText(dynamicBean.getPronounceHaoyeTotal() > 0 ? "" + dynamicBean.getPronounceHaoyeTotal() : "");
        tvPronounceKuxiaoTotal = findViewById(R.id.tv_pronounceKuxiaoTotal);
        tvPronounceKuxiaoTotal.setText(dynamicBean.getPronounceKuxiaoTotal() > 0 ? "" + dynamicBean.getPronounceKuxiaoTotal() : "");
        tvPronounceLikeTotal = findViewById(R.id.tv_pronounceLikeTotal);
        tvPronounceLikeTotal.setText(dynamicBean.getPronounceLikeTotal() > 0 ? "" + dynamicBean.getPronounceLikeTotal() : "");

        TextView tv_lastOnLineTimeDesc = findViewById(R.id.tv_lastOnLineTimeDesc);
        // An empty last-online description falls back to a fixed status string.
        tv_lastOnLineTimeDesc.setText(TextUtils.isEmpty(dynamicBean.getLastOnLineTimeDesc()) ? "在线" : dynamicBean.getLastOnLineTimeDesc());
        TextView tv_city = findViewById(R.id.tv_city);
        tv_city.setText(dynamicBean.getCity());

        rvComment.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new DynamicCommentAdapter();
        rvComment.setAdapter(adapter);
        // Inflated without a parent and shown by the adapter while its data is empty.
        final View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.video_comment_empty_layout, null);
        adapter.setEmptyView(emptyView);
        // Clicks on a comment row come back as adapter positions, which index `adapter.getData()`.
        adapter.setMyClickListener(new DynamicCommentAdapter.MyClickListener() {
            @Override
            public void replyComment(int position) {
                // A reply swaps the bottom bar from `inputComment` to `replyComment`, with a hint
                // naming the comment's author. `commentSubReleaseSuccess` swaps it back.
                commentPosition = position;
                subCommentPosition = POSITION_NONE;
                String nickName = adapter.getData().get(position).getNickname();
                hint = getString(R.string.comment_reply_hint, nickName);
                replyCommentId = adapter.getData().get(position).getCommentId();
                replyComment.setVisibility(View.VISIBLE);
                inputComment.setVisibility(View.GONE);
                replyComment.setHint(hint);
            }

            @Override
            public void starComment(int position) {
                commentPosition = position;
                subCommentPosition = POSITION_NONE;

                DynamicCommentBean bean = adapter.getData().get(position);

                // Toggles the like: a current state of 0 sends "1", any other value sends "0". The
                // refresh in `commentLikeSuccess` then shows the new state.
                if (bean.getIsLike() == 0) {
                    presenter.momentsCommentLike(bean.getCommentId(), "1");
                } else {
                    presenter.momentsCommentLike(bean.getCommentId(), "0");
                }
            }
        });

        ConstraintLayout clGaoleng = findViewById(R.id.cl_gaoleng);
        ConstraintLayout clHaoye = findViewById(R.id.cl_haoye);
        ConstraintLayout clKuxiao = findViewById(R.id.cl_kuxiao);
        ConstraintLayout clLike = findViewById(R.id.cl_like);
        clGaoleng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the type before the request so `pronounceSuccess` knows which counter to
                // bump. The same pattern holds for the three listeners below.
                pronounceType = 1;
                presenter.momentsPronounce(dynamicBean.getId(), "gaoleng");
            }
        });
        clHaoye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pronounceType = 2;
                presenter.momentsPronounce(dynamicBean.getId(), "haoye");
            }
        });
        clKuxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pronounceType = 3;
                presenter.momentsPronounce(dynamicBean.getId(), "kuxiao");
            }
        });
        clLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pronounceType = 4;
                presenter.momentsPronounce(dynamicBean.getId(), "like");
            }
        });


    }

    /**
     * Built on the first use and reused after that; agreeing in the dialog closes this screen.
     */
    private void showReportDialog() {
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

    /**
     * Entry point for other screens; the bean goes into the Intent as a Serializable under
     * `DRNAMIC_DETAIL`.
     */
    public static void startDynamicDetailActivity(Context context, DynamicListBean dynamicListBean) {
        Intent intent = new Intent(context, DynamicDetailActivity.class);
        intent.putExtra(DRNAMIC_DETAIL, dynamicListBean);
        context.startActivity(intent);
    }


    @Override
    protected DynamicDetailPresenter createPresenter() {
        return new DynamicDetailPresenter();
    }

    /**
     * Loads the comments once on open.
     */
    @Override
    protected void initData() {
        super.initData();
        getComments();

    }

    /**
     * Always asks for page 1, so every refresh replaces the list rather than appending to it.
     */
    private void getComments() {
        presenter.getMomentsComments(dynamicBean.getId(), 1);
    }

    @Override
    public void showSubComments(List<DynamicCommentBean> list) {

    }

    @Override
    public void showComments(List<DynamicCommentBean> list) {

        // Replaces the adapter data; an empty list shows the empty view.
        adapter.setNewData(list);

    }

    @Override
    public void deleteMomentsSuccess() {
        Toast.makeText(this, "删除成功！", Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Reloads the comments so the like state and count come from the server.
     */
    @Override
    public void commentLikeSuccess() {
        getComments();
    }

    @Override
    public void commentDeleteSuccess() {

    }

    /**
     * Refreshes the list and clears the main input; it stays visible.
     */
    @Override
    public void commentReleaseSuccess() {
        getComments();
        inputComment.setText("");
    }

    /**
     * Refreshes, clears and hides the reply input, then brings back the main input.
     */
    @Override
    public void commentSubReleaseSuccess() {
        getComments();
        replyComment.setVisibility(View.GONE);
        replyComment.setText("");
        inputComment.setVisibility(View.VISIBLE);
    }

    /**
     * Updates the counters locally instead of reloading. The total goes up by one, and the chosen
     * reaction shows its bean value plus one, e.g. 4 becomes "5" and 0 becomes "1".
     */
    @Override
    public void pronounceSuccess() {
        pronounceTotal = pronounceTotal + 1;
        tvPronounce.setText(pronounceTotal > 0 ? pronounceTotal + "人表态" : "");
        switch (pronounceType) {
            case 1:
                // `pronounceType` 1 updates gaoleng; cases 2 to 4 map to haoye, kuxiao and like as
                // set in the click listeners.
                tvPronounceGaolengTotal.setText(dynamicBean.getPronounceGaolengTotal() > 0 ? "" + (dynamicBean.getPronounceGaolengTotal() + 1) : "1");
                break;
            case 2:
                tvPronounceHaoyeTotal.setText(dynamicBean.getPronounceHaoyeTotal() > 0 ? "" + (dynamicBean.getPronounceHaoyeTotal() + 1) : "1");
                break;
            case 3:
                tvPronounceKuxiaoTotal.setText(dynamicBean.getPronounceKuxiaoTotal() > 0 ? "" + (dynamicBean.getPronounceKuxiaoTotal() + 1) : "1");
                break;
            case 4:
                tvPronounceLikeTotal.setText(dynamicBean.getPronounceLikeTotal() > 0 ? "" + (dynamicBean.getPronounceLikeTotal() + 1) : "1");
                break;
        }
    }


    @Override
    public void isFavorite(Integer isFavorite) {
    }


    @Override
    public int getLayoutResId() {
        return R.layout.activity_dynamic_detail;
    }

    /**
     * Releases the image viewer if any image was opened on this screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (transferee != null) {
            transferee.destroy();
        }
    }

    private void showShareDialog() {
        // Created once, using the shareVo built in initView, then reused.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this, shareVo);
        }

        shareDialog.show();
    }

    /**
     * Completes the report flow started in the menu: caches the reasons, then opens the report
     * dialog.
     */
    @Override
    public void showReportItemList(List<TagBean> itemList) {
        this.reportItemList = itemList;
        showReportDialog();
    }

    /**
     * The blacklist callbacks only toast and flip the local flag; the cached menu reads the flag
     * the next time it opens.
     */
    @Override
    public void addToBlacklistSuccess() {
        String tips = "拉黑成功";
        ToastUtils.showToast(tips);
        hasAddBlacklist = true;
    }

    @Override
    public void removeFromBlacklistSuccess() {
        String tips = "取消拉黑成功";
        ToastUtils.showToast(tips);
        hasAddBlacklist = false;
    }
}
