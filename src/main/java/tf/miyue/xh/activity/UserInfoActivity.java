/*
 * Shows a member's profile page, either the signed-in user's own page or someone else's, chosen by
 * comparing the stored user id with the id passed in the launching intent. onResume fires several
 * UserInfoPresenter requests, and their callbacks (showUserInfo, showPhotos,
 * getMemberIntroduceSuccess, getMomentsSuccess, isFavorite) fill the header, the photo banner, the
 * info tab and the paged moments list. A second presenter, ChatPresenter, is created by hand for
 * blacklist status and video-call requests. Two identical tab strips are kept in step, and a
 * scroll listener fades in the title bar and swaps in the sticky strip. The voice signature plays
 * through AudioUtil under a three-state playStatus, with a delayed auto-play and a 15-second
 * browse report for other users' pages.
 */
package tf.miyue.xh.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bean.AddFavoriteBean;
import com.bean.AnchorEvaluateBean;
import com.bean.BeautyAuthStatusBean;
import com.bean.BeforeCallVideoBean;
import com.bean.BlacklistStatusBean;
import com.bean.DynamicListBean;
import com.bean.GiftBean;
import com.bean.GiftReceivedBean;
import com.bean.GiftSendEvent;
import com.bean.GiftSendResultBean;
import com.bean.MemberInfo;
import com.bean.MemberIntroduceBean;
import com.bean.OnlineAnchorRecommendBean;
import com.bean.PhotoBean;
import com.bean.RecordBean;
import com.bean.TagBean;
import com.bean.TopicBean;
import com.bean.UserInfoBean;
import com.bean.VerifyInfoBean;
import com.bean.VideoCallBean;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenlavel.dynamic.Charles;
import com.fenlavel.dynamic.engine.impl.GlideEngine;
import com.google.android.flexbox.FlexboxLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.CustomMessageBean;
import com.umeng.socialize.UMShareAPI;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import tf.miyue.xh.R;
import tf.miyue.xh.adapter.DynamicAdapter;
import tf.miyue.xh.adapter.UserInfoPhotoBannerAdapter;
import tf.miyue.xh.base.BaseMVPActivity;
import tf.miyue.xh.contract.ChatContract;
import tf.miyue.xh.contract.UserInfoContract;
import tf.miyue.xh.dialog.CallRuleDialog;
import tf.miyue.xh.dialog.ChatDialog;
import tf.miyue.xh.dialog.FinshPromptDialog;
import tf.miyue.xh.dialog.MoreDialog;
import tf.miyue.xh.dialog.OnlineAnchorRecommendDialog;
import tf.miyue.xh.dialog.PhotoShowDialog;
import tf.miyue.xh.dialog.RealCertificationDialog;
import tf.miyue.xh.dialog.RealPersonAuthenticationAuditDialog;
import tf.miyue.xh.dialog.ReportDialog;
import tf.miyue.xh.dialog.ShowChatUpGiftDialog;
import tf.miyue.xh.presenter.ChatPresenter;
import tf.miyue.xh.presenter.UserInfoPresenter;
import tf.miyue.xh.util.AudioUtil;
import tf.miyue.xh.util.ConfigPreferenceUtil;
import tf.miyue.xh.util.DisplayUtils;
import tf.miyue.xh.util.GlideUtils;
import tf.miyue.xh.util.PermissionUtils;
import tf.miyue.xh.util.ToastUtils;
import tf.miyue.xh.util.UserPreferenceUtil;
import tf.miyue.xh.view.EmptyView;
import tf.miyue.xh.view.ScaleTransitionPagerTitleView;
import tf.miyue.xh.view.TextViewBorder;

/**
 * Implements both view contracts so the screen's own presenter and the separately attached
 * ChatPresenter can both call back into it; the many empty overrides near the end exist only to
 * satisfy these interfaces.
 */
public class UserInfoActivity extends BaseMVPActivity<UserInfoPresenter> implements UserInfoContract.View, ChatContract.View {
    @BindView(R.id.relativeLayout_banner)
    RelativeLayout relativeLayoutBanner;
    @BindView(R.id.ivHead)
    RoundedImageView ivHead;
    @BindView(R.id.tvNowliving)
    TextView tvNowliving;
    @BindView(R.id.tvAge)
    TextView tvAge;
    @BindView(R.id.ivSex)
    ImageView ivSex;
    @BindView(R.id.photo_banner)
    Banner photoBanner;
    @BindView(R.id.back_iv)
    ImageView ivBack;
    @BindView(R.id.title_tv)
    TextView tvTitle;
    @BindView(R.id.more_iv)
    ImageView ivMore;
    @BindView(R.id.title_layout)
    LinearLayout titleLayout;
    @BindView(R.id.magicIndicator)
    MagicIndicator magicIndicator;
    /**
     * Second copy of the tab strip; the scroll listener in initLayout shows it only once the page
     * has scrolled past mHeight, so the tabs stay reachable at the top.
     */
    @BindView(R.id.magicIndicator1)
    MagicIndicator magicIndicator1;
    @BindView(R.id.hobby_flexbox_layout)
    FlexboxLayout flHobby;
    @BindView(R.id.voice_signature_layout)
    RelativeLayout voiceSignatureLayout;

    @BindView(R.id.ivReality)
    ImageView ivReality;

    @BindView(R.id.ivRealName)
    ImageView ivRealName;
    @BindView(R.id.voice_signature_play_iv)
    ImageView ivVoiceSignaturePlay;
    @BindView(R.id.voice_signature_record_tv)
    TextView tvVoiceRecord;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.tv_id)
    TextView tvID;
    /**
     * Lists the member's moments; its nested scrolling is switched on and off by the scroll
     * listener so it scrolls with or inside the outer NestedScrollView.
     */
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_user_info_myself_empty)
    TextView tvUserInfoMyselfEmpty;
    @BindView(R.id.tv_user_info_myself)
    TextView tvUserInfoMyself;
    @BindView(R.id.iv_user_info_myself)
    RoundedImageView ivUserInfoMyself;

    @BindView(R.id.tvFocusOn)
    TextView tvFocusOn;
    @BindView(R.id.ivFocusOn)
    ImageView ivFocusOn;

    /**
     * Bottom action bar, made visible in initView only when viewing another member.
     */
    @BindView(R.id.bottom_layout)
    LinearLayout rlBottom;
    @BindView(R.id.information_layout)
    LinearLayout informationLayout;
    @BindView(R.id.user_info_news_layout)
    LinearLayout userInfoNewsLayout;
    @BindView(R.id.post_first_update)
    LinearLayout postFirstUpdate;

    @BindView(R.id.info_edit_layout)
    RelativeLayout infoEditLayout;

    @BindView(R.id.selfNews)
    LinearLayout selfNews;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.user_info_news_empty)
    EmptyView newsEmpty;
    @BindView(R.id.hobby_layout)
    LinearLayout hobbyLayout;

    @BindView(R.id.tv_user_info_height)
    TextView tvUserInfoHeight;
    @BindView(R.id.tv_user_info_weight)
    TextView tvUserInfoWeight;
    @BindView(R.id.tv_user_info_emotional)
    TextView tv_user_info_emotional;
    @BindView(R.id.tv_user_info_schooling)
    TextView tv_user_info_schooling;
    @BindView(R.id.tv_user_info_professional)
    TextView tv_user_info_professional;
    /**
     * Badge shown when the profile reports getFreeCall() above zero; the auto-play runnable hides
     * it again when it starts the voice signature.
     */
    @BindView(R.id.free_call)
    ImageView free_call;
    @BindView(R.id.tv_user_info_signature)
    TextView tvUserInfoSignature;


    private UserInfoPhotoBannerAdapter userInfoPhotoBannerAdapter;
    /**
     * Request code for PhotoListActivity; onActivityResult matches it to rebuild the banner from
     * the returned list.
     */
    private static final int CODE_TO_PHOTO = 4;
    private MoreDialog moreDialog;
    /**
     * Source for every playback; it is set from the profile, from verified info in self mode, or
     * from a fresh recording returned by VoiceRecordActivity.
     */
    private String voiceSignatureUrl;
    private AudioUtil audioUtil;
    private DynamicAdapter dynamicAdapter;

    /**
     * playVoiceSignature moves between these states: a tap from INIT starts playback, a tap while
     * PLAY pauses it, a tap while PAUSE resumes, and completion returns to INIT.
     */
    private static final int STATUS_INIT = 0;
    private static final int STATUS_PLAY = 1;
    private static final int STATUS_PAUSE = 2;
    // 录音声音
    private static final int CODE_TO_RECORD_VOICE = 100;
    // 语音播放状态
    private int playStatus = STATUS_INIT;
    // 当前页面标签
    private List<String> mDataList = new ArrayList<>();
    /**
     * Upper bound of a Drawable alpha (0 to 255), used to clamp the title bar fade.
     */
    private final int MAX_ALPHA = 255;
    /**
     * Scroll offset at which the title bar becomes fully opaque and the sticky tab strip appears;
     * it is set once, after the first layout pass.
     */
    private int mHeight = 0;

    /**
     * True when the signed-in id equals the target id; it picks edit controls, empty texts and
     * which follow-up requests are sent.
     */
    private boolean isCheckSelf;
    private String mUserId;
    private PermissionUtils permissionUtils;
    /**
     * Request code used when realAuth opens RealPictureAuthActivity.
     */
    private static final int CODE_TO_REAL_AUTH = 102;
    /**
     * Intent extra keys written by startUserInfoActivity and read back in getBundleData.
     */
    private static final String TARGET_ID = "targetId";
    private static final String TARGET_PHOTO_URL = "TARGET_PHOTO_URL";
    private UserInfoBean userInfoBean;
    private OnlineAnchorRecommendDialog recommendAnchorDialog;
    private C2CChatManagerKit mC2CChatManager;
    /**
     * Local copy of the blacklist status: the hasAddBlacklist callback sets it from the server,
     * the add and remove successes flip it, and openMore passes it to MoreDialog on every show.
     */
    private boolean hasAddBlacklist;
    private ChatPresenter chatPresenter;
    /**
     * Static, so it is shared by every instance; while it is true, the chat button finishes this
     * screen instead of opening a new chat. onDestroy resets it.
     */
    public static boolean ischatopen = false;
    private ChatInfo chatInfo;
    private ReportDialog reportDialog;
    /**
     * Loaded lazily: the first report tap fetches the list, and later taps reuse it.
     */
    private List<TagBean> reportItemList;
    /**
     * Tells getMomentsSuccess whether the response answers a page-1 refresh (replace the list) or
     * a load-more (append).
     */
    private boolean isRefresh;

    /**
     * targetId : 用户id
     */
    private String targetId;
    /**
     * Optional avatar URL from the intent; in self mode showUserInfo replaces it, and setPhotoView
     * puts it as the first banner slide.
     */
    private String photoUrl;
    /**
     * Follow state from the server: 1 means followed and 0 means not; only isFavorite() and
     * addAttentionSuccess write it.
     */
    private int isFavorite;
    /**
     * Next page number that load-more asks for; getMomentsSuccess resets it to 1 on a refresh and
     * increments it after every response.
     */
    private int pageIndex=1;

    @Override
    protected UserInfoPresenter createPresenter() {
        return new UserInfoPresenter();
    }

    @Override
    protected void getBundleData() {
        super.getBundleData();
        mUserId = UserPreferenceUtil.getString("userId", "");
        // The id arrives as an int and is kept as text; a missing extra gives "0", and an id of
        // 1024 becomes "1024".
        targetId = String.valueOf(getIntent().getIntExtra(TARGET_ID, 0));
        photoUrl = getIntent().getStringExtra(TARGET_PHOTO_URL);
        // With no URL passed in, the header avatar is left as the layout provides it.
        if (photoUrl != null) {
            // Appends an image-processing query to the URL so a small square version is loaded for
            // the round avatar.
            GlideUtils.loadAvatar(photoUrl + "?x-oss-process=image/resize,m_fill,h_200,w_200/rotate,0", ivHead);
        }
    }

    @Override
    protected void initView() {
        initPhotoBanner();
        initMagicIndicator();
        initLayout();
        //判断是否是自己
        isCheckSelf = mUserId.equals(targetId);
        if (isCheckSelf) {
            infoEditLayout.setVisibility(View.VISIBLE);
            targetId = mUserId;
            newsEmpty.setEmptyText("暂无动态");
        } else {
            ivMore.setVisibility(View.VISIBLE);
            rlBottom.setVisibility(View.VISIBLE);
            newsEmpty.setEmptyText("Ta还没发布动态");
        }

        audioUtil = new AudioUtil();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivUserInfoMyself.getLayoutParams();
        // Makes the intro image a square of screen width minus 30dp; on a 1080px-wide screen at 3x
        // density that is 1080 - 90 = 990px on each side.
        layoutParams.height = layoutParams.width = DisplayUtils.getScreenWidth(getContext()) - DisplayUtils.dpTpx(getContext(), 30);
        // Pull-to-refresh always asks for page 1 and sets isRefresh, so getMomentsSuccess replaces
        // the list and resets paging.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refresh) {
                isRefresh = true;
                presenter.momentsPageQuery(1, targetId);
            }
        });
        // Load-more asks for pageIndex, the page after the last one received.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refresh) {
                isRefresh = false;
                presenter.momentsPageQuery(pageIndex, targetId);
            }
        });
        dynamicAdapter = new DynamicAdapter(R.layout.rv_item_dynamic_myself,false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(dynamicAdapter);
        // Every item tap, and every per-item action below except delete, just opens the full
        // moments screen through lookNews; nothing is liked or played in place.
        dynamicAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                lookNews();
            }
        });
        dynamicAdapter.setMyClickListener(new DynamicAdapter.MyClickListener() {
            @Override
            public void momentsLike(int id) {
                lookNews();
            }

            @Override
            public void bigPicture(RoundedImageView imageView, String[] images, int selectPosition, int viewPosition) {
                lookNews();
            }

            @Override
            public void playVideo( DynamicListBean dynamicListBean) {
                lookNews();
            }

            @Override
            public void showUserInfo(DynamicListBean dynamicListBean) {
                lookNews();
            }

            @Override
            public void momentsPronounce(int id, String voiceSignatureUrl) {
                lookNews();
            }

            @Override
            public void deleteDynamic(int id) {

            }
        });
    }

    private void initMagicIndicator() {
        // The order sets the tab indexes: 0 is the info tab and 1 the moments tab, which is what
        // setView checks.
        mDataList.add("资料");
        mDataList.add("动态");
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // No ViewPager is attached; selection is driven by hand with onPageSelected from the title
        // click handlers.
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Both navigators read the same list, so the two strips always show the same tabs.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView scaleTransitionPagerTitleView = new ScaleTransitionPagerTitleView(context);
                // 设置 指示器标签 的 左右间距
                scaleTransitionPagerTitleView.setPadding(ConvertUtils.dp2px(20), 0, ConvertUtils.dp2px(20), 0);
                scaleTransitionPagerTitleView.setText(mDataList.get(index));
                scaleTransitionPagerTitleView.setTextSize(16);
                scaleTransitionPagerTitleView.setMinScale(1f);
                scaleTransitionPagerTitleView.setNormalColor(Color.parseColor("#8C8C8C"));
                scaleTransitionPagerTitleView.setSelectedColor(Color.parseColor("#272727"));
                scaleTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both strips are notified so the inline and sticky copies show the same
                        // selection; setView then switches the visible content.
                        magicIndicator1.onPageSelected(index);
                        magicIndicator.onPageSelected(index);
                        setView(index);
                    }
                });

                return scaleTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at the fixed 15dp width set below, whatever the
                // width of the title.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setColors(Color.parseColor("#EE0052"));
                linePagerIndicator.setRoundRadius(DisplayUtils.dp2px(context, 2));
                linePagerIndicator.setLineWidth(DisplayUtils.dp2px(context, 15));
                linePagerIndicator.setLineHeight(DisplayUtils.dp2px(context, 4));
                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);

        CommonNavigator commonNavigator1 = new CommonNavigator(getContext());
        // Same setup as the first navigator; only the order of the two onPageSelected calls
        // differs, and it has no effect on the result.
        commonNavigator1.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView scaleTransitionPagerTitleView = new ScaleTransitionPagerTitleView(context);
                // 设置 指示器标签 的 左右间距
                scaleTransitionPagerTitleView.setPadding(ConvertUtils.dp2px(20), 0, ConvertUtils.dp2px(20), 0);
                scaleTransitionPagerTitleView.setText(mDataList.get(index));
                scaleTransitionPagerTitleView.setTextSize(16);
                scaleTransitionPagerTitleView.setMinScale(1f);
                scaleTransitionPagerTitleView.setNormalColor(Color.parseColor("#8C8C8C"));
                scaleTransitionPagerTitleView.setSelectedColor(Color.parseColor("#272727"));
                scaleTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        magicIndicator.onPageSelected(index);
                        magicIndicator1.onPageSelected(index);
                        setView(index);
                    }
                });

                return scaleTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setColors(Color.parseColor("#EE0052"));
                linePagerIndicator.setRoundRadius(DisplayUtils.dp2px(context, 2));
                linePagerIndicator.setLineWidth(DisplayUtils.dp2px(context, 15));
                linePagerIndicator.setLineHeight(DisplayUtils.dp2px(context, 4));
                return linePagerIndicator;
            }
        });
        magicIndicator1.setNavigator(commonNavigator1);
    }

    /**
     * Index 1 shows the moments area; any other index shows the info area.
     */
    private void setView(int index) {
        if (index == 1) {
            informationLayout.setVisibility(View.GONE);
            userInfoNewsLayout.setVisibility(View.VISIBLE);

        } else {
            informationLayout.setVisibility(View.VISIBLE);
            userInfoNewsLayout.setVisibility(View.GONE);
        }
    }

    private void initLayout() {
        // Height left below the fixed header: screen height minus 90dp minus the status bar. For
        // example, 2340 - 270 - 72 = 1998px at 3x density with a 72px bar.
        int screenHeight = ScreenUtils.getScreenHeight() - ConvertUtils.dp2px(90) - BarUtils.getStatusBarHeight();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) userInfoNewsLayout.getLayoutParams();
        if (isCheckSelf) {
            // Self mode takes a further 56dp, so the example above becomes 1998 - 168 = 1830px.
            layoutParams.height = screenHeight - ConvertUtils.dp2px(56);
        } else {
            layoutParams.height = screenHeight;
        }
        // getTop() is only valid after layout, so the threshold is computed in a one-shot layout
        // listener that removes itself on its first call.
        magicIndicator.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                magicIndicator.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Offset at which the inline tab strip meets the bottom of the title bar; for
                // example, a top of 1500 minus a 72 bar minus 46dp (138px) gives 1290.
                mHeight = magicIndicator.getTop() - BarUtils.getStatusBarHeight() - ConvertUtils.dp2px(46);
            }
        });
        // mutate() gives this view its own drawable state, so changing the alpha does not affect
        // other users of the same background; the bar starts fully transparent.
        titleLayout.getBackground().mutate().setAlpha(0);
        // View.setOnScrollChangeListener needs API 23; on older devices the bar stays transparent
        // and the sticky strip never appears.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // A linear fade using integer arithmetic: with mHeight 1290 and scrollY 645,
                    // alpha is 645 * 255 / 1290 = 127, and the result is clamped to 0..255.
                    int alpha = scrollY * MAX_ALPHA / mHeight;
                    if (alpha > MAX_ALPHA) {
                        alpha = MAX_ALPHA;
                    } else if (alpha < 0) {
                        alpha = 0;
                    }
                    titleLayout.getBackground().mutate().setAlpha(alpha);

                    // Past the threshold the back icon is tinted black for the now-opaque bar, the
                    // sticky strip shows, and the list may scroll on its own; scrolling back up
                    // undoes all three.
                    if (scrollY > 0 && scrollY >= mHeight) {
                        ivBack.setImageTintList(ColorStateList.valueOf(Color.parseColor("#000000")));
                        magicIndicator1.setVisibility(View.VISIBLE);
                        recyclerView.setNestedScrollingEnabled(true);
                    } else {
                        ivBack.setImageTintList(null);
                        magicIndicator1.setVisibility(View.GONE);
                        recyclerView.setNestedScrollingEnabled(false);
                    }
                }
            });
        }
        // Starts with nested scrolling off so the list scrolls together with the outer
        // NestedScrollView until the threshold is reached.
        recyclerView.setNestedScrollingEnabled(false);
    }

    private void initPhotoBanner() {
        // The banner area is the full screen width with a height of 1.2 times that width, so a
        // 1080px screen gives 1296px.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) relativeLayoutBanner.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth();
        layoutParams.height = (int) (ScreenUtils.getScreenWidth() * 1.2);
        // Looping stays off while the banner holds at most the intent photo; setPhotoView turns it
        // on once the real photos arrive.
        photoBanner.isAutoLoop(false);
        photoBanner.addBannerLifecycleObserver(this);
        List<String> list = new ArrayList<>();
        if (photoUrl != null) {
            list.add(photoUrl);
        }

        userInfoPhotoBannerAdapter = new UserInfoPhotoBannerAdapter(list);
        photoBanner.setAdapter(userInfoPhotoBannerAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        // ChatPresenter is not the base presenter, so it is attached here and detached in
        // onDestroy.
        chatPresenter = new ChatPresenter();
        chatPresenter.attachView(this);
        chatPresenter.hasAddBlacklist(targetId, mUserId);
        // Only other members' pages get a single browse report, sent after browseTime (15s) unless
        // onDestroy cancels the timer first.
        if (!isCheckSelf)
            timer.schedule(task, browseTime);

    }

    @Override
    protected void onResume() {
        super.onResume();
        initChatManager();
        if (!isCheckSelf)
            presenter.favoriteCheck(targetId);
        // Marks the moments request below as a refresh, so its response replaces the list and
        // resets pageIndex.
        isRefresh = true;
        presenter.getUserIfo(mUserId, targetId);
        presenter.getMemberIntroduce(targetId);
        presenter.memberPhotos("1", targetId);
        presenter.momentsPageQuery(1, targetId);
        // Re-allows the delayed auto-play that onPause or a manual tap suppressed.
        isPlay = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mC2CChatManager != null) {
            mC2CChatManager.destroyChat();
        }
        isPlay = true;
        if (playStatus == STATUS_PLAY) {
            pausePlay();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ischatopen = false;
        if (chatPresenter != null)
            chatPresenter.detachView();
        if (audioUtil != null) {
            audioUtil.playEndOrFail();
        }
        mHandler.removeCallbacks(mRunnable);
        task.cancel();
        timer.cancel();
    }

    /**
     * Entry point for opening a profile; the photo URL may be null, and the screen then waits for
     * the profile's own photo.
     */
    public static void startUserInfoActivity(Context context, int targetId, String targetPhotoUrl) {
        Intent intent = new Intent(context, UserInfoActivity.class);
        intent.putExtra(TARGET_ID, targetId);
        intent.putExtra(TARGET_PHOTO_URL, targetPhotoUrl);
        context.startActivity(intent);
    }

    @OnClick(R.id.more_iv)
    public void openMore() {
        if (moreDialog == null) {
            moreDialog = new MoreDialog(this);
            moreDialog.setShowShare(false);
            moreDialog.setFocus(false);
            moreDialog.setOnClickListener(new MoreDialog.OnClickListener() {
                @Override
                public void share() {

                }

                @Override
                public void delete() {

                }

                @Override
                public void addToBlacklist() {
                    chatPresenter.addToBlacklist(mUserId, targetId);
                }

                @Override
                public void removeFromBlacklist() {
                    chatPresenter.removeFromBlacklist(targetId);
                }

                @Override
                public void report() {
                    // The first report tap fetches the reasons; showReportItemList caches them and
                    // opens the dialog.
                    if (reportItemList == null) {
                        presenter.getReportItemList();
                    } else {
                        showReportDialog();
                    }
                }

                @Override
                public void addAttention(boolean isAttention) {
                    // Sends the same second argument as the follow button: 0 when already followed
                    // and 1 otherwise.
                    if (isAttention){
                        presenter.addAttention(targetId, 0);
                    }else{
                        presenter.addAttention(targetId, 1);
                    }
                }
            });
        }
        moreDialog.setBlacklistStatus(hasAddBlacklist);
        moreDialog.setAlreadyAttention(isFavorite==1);
        moreDialog.show();
    }


    public void realAuth() {
        // Only the owner can start real-person verification from this screen.
        if (isCheckSelf) {
            Intent intent = new Intent(this, RealPictureAuthActivity.class);
            startActivityForResult(intent, CODE_TO_REAL_AUTH);
        }
    }

    /**
     * 编辑资料
     */
    @OnClick(R.id.info_edit_layout)
    public void editInfo() {
        startActivity(new Intent(this, PersonalInfoActivity.class));
    }

    /**
     * 添加关注
     */
    @OnClick(R.id.rl_attention)
    public void addAttention() {
        // Asks the server to toggle the follow state; the local isFavorite and the button change
        // only when addAttentionSuccess confirms it.
        if (isFavorite==1)
            presenter.addAttention(targetId, 0);
        else
            presenter.addAttention(targetId, 1);
    }

    @Override
    public void showUserInfo(UserInfoBean userInfoBean) {
        this.userInfoBean=userInfoBean;
        if (isCheckSelf) {
            // In self mode the profile photo replaces the intent photo, and the verified nickname,
            // photo and voice are fetched; getVerifyInfoSuccess then fills the title and voice
            // area.
            photoUrl = userInfoBean.getPhoto();
            presenter.getVerifyInfo();
        } else {
            tvTitle.setText(userInfoBean.getNickname());
            // For other members an intent photo, if one was given, wins over the profile photo.
            if (photoUrl==null)
                photoUrl = this.userInfoBean.getPhoto();
        }
        // Called again here because the nickname and photo are only known now; the onResume call
        // had only the id.
        setChatInfo();
        showAgeAndCity();
        showSignature();
        showHobby();
        if (!isCheckSelf) {
            //语音签名
            voiceSignatureUrl = this.userInfoBean.getVoiceSignature();
            tvTime.setText(this.userInfoBean.getVoiceSignatureDuration() + "''");
            if (!TextUtils.isEmpty(voiceSignatureUrl)) {
                voiceSignatureLayout.setVisibility(View.VISIBLE);
                // Starts the voice signature 2 seconds later unless a manual tap or onPause has
                // set isPlay by then.
                mHandler.postDelayed(mRunnable, 2000);
            } else {
                voiceSignatureLayout.setVisibility(View.GONE);
            }
            if (this.userInfoBean.getFreeCall() > 0) {
                free_call.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showAgeAndCity() {
        tvID.setText("ID:" + userInfoBean.getId());
        // 是否实人认证
        if (userInfoBean.getAuthenticate() == 1) {
            ivReality.setVisibility(View.VISIBLE);
        }
        if ("1".equals(userInfoBean.getRealAuth())) {
            ivRealName.setVisibility(View.VISIBLE);
        }
        // An age of 0 is shown as 20.
        int age = userInfoBean.getAge() == 0 ? 20 : userInfoBean.getAge();
        tvAge.setText(age + "岁");
        // Sex "2" selects the female icon; any other value, including null, shows the male icon.
        if ("2".equals(userInfoBean.getSex())) {
            ivSex.setImageResource(R.mipmap.icon_dynamic_woman_white);
        } else {
            ivSex.setImageResource(R.mipmap.icon_dynamic_man_white);
        }
        String city = TextUtils.isEmpty(userInfoBean.getCity()) ? getString(R.string.str_city_empty) : userInfoBean.getCity();
        tvNowliving.setText(city);
        // Height and weight of 0 leave the layout's default text in place.
        if (userInfoBean.getHeight() != 0) {
            tvUserInfoHeight.setText(userInfoBean.getHeight() + "cm");
        }
        if (userInfoBean.getWeight() != 0) {
            tvUserInfoWeight.setText(userInfoBean.getWeight() + "kg");
        }
        List<TagBean> maritalStatusV = userInfoBean.getMaritalStatusV();
        if (maritalStatusV != null && !maritalStatusV.isEmpty()) {
            tv_user_info_emotional.setText(maritalStatusV.get(0).getName());
        }
        List<TagBean> educationV = userInfoBean.getEducationV();
        if (educationV != null && !educationV.isEmpty()) {
            tv_user_info_schooling.setText(educationV.get(0).getName());
        }
        // Occupation names are joined with no separator, so tags "A" and "B" show as "AB"; an
        // empty result keeps the default text.
        String str = "";
        for (TagBean tagBean : userInfoBean.getOccupationV()) {
            str += tagBean.getName();
        }
        if (!str.equals("")) {
            tv_user_info_professional.setText(str);
        }

    }

    /**
     * Used in self mode when the voice signature is not verified: it shows the profile's signature
     * with its player, or the record prompt when there is none.
     */
    private void showVoiceSignatureVerified() {
        voiceSignatureUrl = userInfoBean.getVoiceSignature();
        tvTime.setText(userInfoBean.getVoiceSignatureDuration() + "''");
        if (!TextUtils.isEmpty(voiceSignatureUrl)) {
            voiceSignatureLayout.setVisibility(View.VISIBLE);
            tvVoiceRecord.setVisibility(View.GONE);
        } else {
            voiceSignatureLayout.setVisibility(View.GONE);
            tvVoiceRecord.setVisibility(View.VISIBLE);
        }
    }

    private void showHobby() {
        List<TagBean> hobbiesList = userInfoBean.getHobbiesList();
        // When there are no hobbies, hobbyLayout's visibility is left unchanged.
        if (hobbiesList != null && !hobbiesList.isEmpty()) {
            hobbyLayout.setVisibility(View.VISIBLE);
            addTagList(hobbiesList);
        }
    }

    private void showPhoto(List<PhotoBean> list) {
        setPhotoView(list);
    }

    @Override
    public void showAnchorEvaluateList(List<AnchorEvaluateBean> evaluateBeans) {
        Collections.reverse(evaluateBeans);
    }

    /**
     * Adds photoUrl at index 0 of the caller's list, so the avatar is the first slide; an avatar
     * plus 3 photos gives 4 slides, with the avatar at position 0.
     */
    private void setPhotoView(List<PhotoBean> list) {
        if (photoUrl != null) {
            PhotoBean pb = new PhotoBean();
            pb.setPhotoPath(photoUrl);
            list.add(0, pb);
        }
        List<String> arrayList = new ArrayList<>();
        for (PhotoBean p : list) {
            arrayList.add(p.getPhotoPath());
        }
        photoBanner.setDatas(arrayList);
        photoBanner.isAutoLoop(true);
        // Looping is only started when there is more than one slide.
        if (list.size() > 1)
            photoBanner.start();
        // Each call replaces the click listener, so it always refers to the latest lists.
        photoBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                // Opening the viewer cancels any pending auto-play, pauses the voice, and stops
                // the banner until the dialog is dismissed.
                mHandler.removeCallbacks(mRunnable);
                if (audioUtil.isPlay()) {
                    pausePlay();
                }
                if (list.size() > 1)
                    photoBanner.stop();
                // The cast holds because arrayList was created as an ArrayList.
                PhotoShowDialog dialog = new PhotoShowDialog(getContext(), (ArrayList<String>) arrayList, position);
                dialog.setClickListener(new PhotoShowDialog.DismissClickListener() {
                    @Override
                    public void dismiss() {
                        if (list.size() > 1)
                            photoBanner.start();
                    }
                });
                dialog.show();
            }
        });
    }

    public void addPhoto() {
        // Reads the stored "authenticate" value, defaulting to 0 when it is missing: 0 prompts for
        // verification, 1 opens the photo list, 2 shows the under-review dialog, and any other
        // value does nothing.
        int authenticate = UserPreferenceUtil.getInt("authenticate", 0);
        switch (authenticate) {
            case 0:
                RealCertificationDialog dialog = new RealCertificationDialog(getActivity(), "上传相册");
                dialog.setConfirmClickListener(new RealCertificationDialog.OnConfirmClickListener() {
                    @Override
                    public void confirm() {
                        realAuth();
                    }
                });
                dialog.show();
                break;
            case 1:
                Intent intent1 = new Intent(this, PhotoListActivity.class);
                startActivityForResult(intent1, CODE_TO_PHOTO);
                break;
            case 2:
                new RealPersonAuthenticationAuditDialog(this).show();
                break;
        }
    }

    private void showSignature() {
        if (!TextUtils.isEmpty(userInfoBean.getSignature())) {
            tvUserInfoSignature.setText(userInfoBean.getSignature());
        } else {
            tvUserInfoSignature.setText(R.string.str_signature_empty);
        }
    }

    private void addTagList(List<TagBean> list) {
        // Clears the earlier chips first, because showUserInfo runs on every onResume and the
        // chips would otherwise pile up.
        flHobby.removeAllViews();
        for (TagBean tagBean : list) {
            // Inflated with no parent, so explicit layout params are built below, with 10dp right
            // and bottom gaps between chips.
            TextViewBorder item = (TextViewBorder) getLayoutInflater().inflate(R.layout.layout_user_info_hobby_text_item, null);
            item.setText(tagBean.getName());
            FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
            int marginOut = DisplayUtils.dp2px(this, 10);
            layoutParams.setMargins(0, 0, marginOut, marginOut);
            flHobby.addView(item, layoutParams);
        }
    }

    private void initChatManager() {
        // Takes the shared chat manager and points it at this profile; onPause later calls
        // destroyChat on it.
        mC2CChatManager = C2CChatManagerKit.getInstance();
        setChatInfo();
    }

    private void setChatInfo() {
        // Does nothing until initChatManager has run, so a profile arriving first leaves the chat
        // info to the onResume call.
        if (mC2CChatManager == null) {
            return;
        }
        chatInfo = new ChatInfo();
        chatInfo.setType(TIMConversationType.C2C);
        chatInfo.setId(targetId);
        // Before the profile loads, the chat info carries only the id.
        if (userInfoBean != null) {
            chatInfo.setChatName(userInfoBean.getNickname());
            chatInfo.setPhoto(userInfoBean.getPhoto());
        }
        mC2CChatManager.setCurrentChatInfo(chatInfo);
    }

    @Override
    public void sendGiftSuccess(GiftSendResultBean result) {
        // Asks for page 1 of the target's received gifts after a gift is sent.
        presenter.getReceivedGiftList(targetId, 1);
    }

    @Override
    public void hasAddBlacklist(BlacklistStatusBean status) {
        // Any non-zero status means the target is already blacklisted.
        hasAddBlacklist = status.getData() != 0;
    }

    @Override
    public void addToBlacklistSuccess() {
        ToastUtils.showToast("拉黑成功");
        hasAddBlacklist = true;
    }

    @Override
    public void removeFromBlacklistSuccess() {
        ToastUtils.showToast("取消拉黑成功");
        hasAddBlacklist = false;
    }

    @Override
    public void addAttentionSuccess() {
        // isFavorite is flipped only after the server confirms. The new state is then broadcast
        // with the profile's id (targetId, known before the profile loads) so other screens can update.
        if (isFavorite==0){
            isFavorite=1;
        }else{
            isFavorite=0;
        }
        setAttention();
        AddFavoriteBean addFavoriteBean = new AddFavoriteBean();
        // targetId always came from an int extra, so it parses back to a number.
        addFavoriteBean.userId = Integer.parseInt(targetId);
        addFavoriteBean.isFavorite = isFavorite;
        EventBus.getDefault().post(addFavoriteBean);
    }

    private void setAttention(){
        // 0 shows the grey unfollowed style; any other value shows the gold followed style, with
        // colours given as ARGB ints.
        if (isFavorite==0){
            ivFocusOn.setImageResource(R.mipmap.icon_persondetails_guanzhu_nor);
            tvFocusOn.setText("关注");
            tvFocusOn.setTextColor(0xFF737373);
        }else{
            ivFocusOn.setImageResource(R.mipmap.icon_persondetails_guanzhu_sel);
            tvFocusOn.setText("已关注");
            tvFocusOn.setTextColor(0xFFF9C26B);
        }
    }

    @Subscribe
    public void playGiftAnimation(GiftSendEvent giftSendEvent) {
        ShowChatUpGiftDialog dialog = new ShowChatUpGiftDialog(this);
        dialog.setImageView(giftSendEvent);
        dialog.show();
    }

    @Override
    public void showReportItemList(List<TagBean> reportItemList) {
        this.reportItemList = reportItemList;
        showReportDialog();
    }

    @Override
    public void getMemberIntroduceSuccess(MemberIntroduceBean memberIntroduceBean) {
        // A null intro leaves the empty text showing and stretches the info area to the same
        // screen-minus-header height that initLayout computes.
        if (memberIntroduceBean != null) {
            tvUserInfoMyselfEmpty.setVisibility(View.GONE);
            tvUserInfoMyself.setVisibility(View.VISIBLE);
            ivUserInfoMyself.setVisibility(View.VISIBLE);
            tvUserInfoMyself.setText(memberIntroduceBean.getContent());
            GlideUtils.loadAvatar(memberIntroduceBean.getPhotoPath(), ivUserInfoMyself);
        } else {
            int screenHeight = ScreenUtils.getScreenHeight() - ConvertUtils.dp2px(90) - BarUtils.getStatusBarHeight();
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) informationLayout.getLayoutParams();
            layoutParams.height = screenHeight;
        }
    }

    @Override
    public void getMomentsSuccess(List<DynamicListBean> list) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Trace: onResume loads page 1, which replaces the list and sets pageIndex to 2; load-more
        // then asks for 2, which is appended and sets it to 3; a pull-refresh asks for 1 and
        // resets it to 2.
        if (isRefresh) {
            pageIndex = 1;
            dynamicAdapter.setNewData(list);
        } else {
            if (pageIndex == 1)
                dynamicAdapter.setNewData(list);
            else
                dynamicAdapter.addData(list);
        }
        pageIndex++;
        // An empty list shows the post-a-moment prompt to the owner and the empty view to others;
        // a non-empty list shows the refresh layout.
        if (isCheckSelf) {
            if (dynamicAdapter.getData().isEmpty()) {
                selfNews.setVisibility(View.VISIBLE);
            } else {
                refreshLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (dynamicAdapter.getData().isEmpty()) {
                newsEmpty.setVisibility(View.VISIBLE);
            } else {
                refreshLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    public void lookNews() {
        // Opens the member's full moments screen; in self mode targetId already equals mUserId, so
        // both branches pass the same id.
        Intent intent = new Intent(this, MyselfDynamicActivity.class);
        if (isCheckSelf) {
            intent.putExtra("userId", mUserId);
        } else {
            intent.putExtra("userId", targetId);
        }
        startActivity(intent);
    }

    @Override
    public void getVerifyInfoSuccess(VerifyInfoBean bean) {
        if (bean.isNicknameHasVerify()) {
            tvTitle.setText(bean.getNickname());
        } else {
            tvTitle.setText(userInfoBean.getNickname());
        }
        if (bean.isPhotoHasVerify()) {
            photoUrl = bean.getPhoto();
        }
        // The owner always sees the voice area, whether to play or to record.
        voiceSignatureLayout.setVisibility(View.VISIBLE);
        if (bean.isVoiceSignatureHasVerify()) {
            //语音签名
            voiceSignatureUrl = bean.getVoiceSignatureUrl();
            tvTime.setText(bean.getVoiceSignatureDuration() + "''");
            tvVoiceRecord.setVisibility(View.GONE);
        } else {
            showVoiceSignatureVerified();
        }
    }

    private void showReportDialog() {
        // Built once with the cached reasons; choosing a reason opens ReportActivity for this
        // target.
        if (reportDialog == null) {
            reportDialog = new ReportDialog(this, reportItemList);
            reportDialog.setMyClickListener(new ReportDialog.MyClickListener() {
                @Override
                public void report(String reason) {
                    ReportActivity.startReportActivity(UserInfoActivity.this, reason, targetId);
                }
            });
        }
        reportDialog.show();
    }

    @Override
    public void sendVideoCallSuccess(VideoCallBean videoCallBean) {
        // The server accepted the call request, so the call screen opens with the returned call
        // data.
        VideoCallActivity.startVideoCallActivity(UserInfoActivity.this, videoCallBean, targetId);
    }

    @OnClick(R.id.chat_iv)
    public void greet() {
        if (ischatopen) {
            ischatopen = false;
            finish();
        }else if (userInfoBean != null) {
            ChatInfo chatInfo = new ChatInfo();
            chatInfo.setType(TIMConversationType.C2C);
            chatInfo.setId(String.valueOf(userInfoBean.getMemberId()));
            chatInfo.setChatName(userInfoBean.getNickname());
            chatInfo.setPhoto(userInfoBean.getPhoto());
            ChatActivity.startChatActivity(UserInfoActivity.this, chatInfo);
        }
    }

    @OnClick(R.id.tv_call)
    public void onCallClick() {
        // The rules dialog shows while the config flag is true, which is the default; dismissing
        // it in any way goes on to the call request.
        if (ConfigPreferenceUtil.getInstance().getBoolean("isShowCALLRule", true)) {
            CallRuleDialog callRuleDialog = new CallRuleDialog(this);
            callRuleDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    sendCallRequest();
                }
            });
            callRuleDialog.show();
        } else {
            sendCallRequest();
        }
    }

    @OnClick(R.id.updateNews)
    public void updateNews() {
        int authenticate = UserPreferenceUtil.getInt("authenticate", 0);
        switch (authenticate) {
            case 0:
                RealCertificationDialog dialog = new RealCertificationDialog(getActivity(), "发布动态");
                dialog.setConfirmClickListener(new RealCertificationDialog.OnConfirmClickListener() {
                    @Override
                    public void confirm() {
                        realAuth();
                    }
                });
                dialog.show();
                break;
            case 1:
                PermissionUtils utils = new PermissionUtils(this);
                utils.applyStoragePermission(new PermissionUtils.PermissionCallBack() {
                    @Override
                    public void success() {
                        Charles.from(getActivity())
                                .choose()
                                .maxSelectable(3)
                                .progressRate(true)
                                .imageEngine(new GlideEngine())
                                .theme(R.style.Charles)
                                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                                .forImageResult(101);
                    }

                    @Override
                    public void fail(boolean neverAsk) {
                        ToastUtils.showToast("获取相册权限失败");
                    }
                });
                break;
            case 2:
                new RealPersonAuthenticationAuditDialog(this).show();
                break;
        }
    }

    private void sendCallRequest() {
        // A stored status of 2 first asks the user to confirm that the call turns off
        // do-not-disturb; a missing status defaults to 4, and cancelling does nothing.
        if (UserPreferenceUtil.getInt("status", 4) == 2) {
            FinshPromptDialog finshPromptDialog = new FinshPromptDialog(this, "拨打视频将会关闭勿扰模式", "取消", "确定");
            finshPromptDialog.setConfirmClickListener(new FinshPromptDialog.OnConfirmClickListener() {
                @Override
                public void confirm() {
                    getPermission();
                }

                @Override
                public void cancel() {

                }
            });
            finshPromptDialog.show();
        } else {
            getPermission();
        }
    }

    private void getPermission() {
        // The helper is created on first use and reused afterwards.
        if (permissionUtils == null) {
            permissionUtils = new PermissionUtils(this);
        }
        permissionUtils.applyVideoPermission(new PermissionUtils.PermissionCallBack() {
            @Override
            public void success() {
                // A stored user_type of "2" uses the anchor call request; every other type uses
                // the user request with both ids. A denied permission is ignored.
                if ("2".equals(UserPreferenceUtil.getString("user_type", ""))) {
                    chatPresenter.sendCallRequestByAnchor(targetId);
                } else {
                    chatPresenter.sendCallRequesetByUser(mUserId,targetId);
                }
            }

            @Override
            public void fail(boolean neverAsk) {

            }
        });
    }

    @OnClick(R.id.voice_signature_play_iv)
    public void playVoiceSignature() {
        // Setting isPlay stops the delayed auto-play from starting a second playback after a
        // manual tap.
        isPlay=true;
        switch (playStatus) {
            case STATUS_INIT:
                startPlay();
                break;
            case STATUS_PLAY:
                pausePlay();
                break;
            case STATUS_PAUSE:
                continuePlay();
                break;
        }
    }

    private void startPlay() {
        // The state is set before the player is prepared, so a second tap pauses instead of
        // starting again; the playing icon appears only in onPrepared.
        playStatus = STATUS_PLAY;
        audioUtil.play(voiceSignatureUrl, new AudioUtil.PlayCallBack() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Completion returns to INIT, so the next tap plays from the start.
                playStatus = STATUS_INIT;
                ivVoiceSignaturePlay.setImageResource(R.mipmap.icon_yinyu_suspend);
            }

            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                ivVoiceSignaturePlay.setImageResource(R.mipmap.icon_yinyu_playing);
            }
        });
    }

    private void continuePlay() {
        playStatus = STATUS_PLAY;
        audioUtil.resume();
        ivVoiceSignaturePlay.setImageResource(R.mipmap.icon_yinyu_playing);
    }

    private void pausePlay() {
        // A later continuePlay resumes from this position.
        playStatus = STATUS_PAUSE;
        ivVoiceSignaturePlay.setImageResource(R.mipmap.icon_yinyu_suspend);
        audioUtil.pause();
    }

    /**
     * 录制语音签名
     */
    @OnClick(R.id.voice_signature_record_tv)
    public void recordVoiceSignature() {
        // The recording screen returns "url" and "duration", which onActivityResult applies.
        Intent intent = new Intent(this, VoiceRecordActivity.class);
        intent.putExtra("voiceSignature", true);
        startActivityForResult(intent, CODE_TO_RECORD_VOICE);
    }

    @OnClick(R.id.back_iv)
    public void back() {
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the share SDK first, then only RESULT_OK results that carry data
        // are handled here.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            if (data == null) {
                return;
            }
            if (CODE_TO_RECORD_VOICE == requestCode) {
                // A fresh recording replaces the URL used by startPlay; a missing duration shows
                // 0.
                voiceSignatureUrl = data.getStringExtra("url");
                int duration = data.getIntExtra("duration", 0);
                tvTime.setText(duration + "''");
                voiceSignatureLayout.setVisibility(View.VISIBLE);
                tvVoiceRecord.setVisibility(View.GONE);
            } else if (CODE_TO_PHOTO == requestCode) {
                // The first returned entry is dropped, and setPhotoView puts photoUrl back at
                // index 0.
                List<PhotoBean> list = (List<PhotoBean>) data.getSerializableExtra("list");
                list.remove(0);
                setPhotoView(list);
            }
        }
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Subscribe
    public void showRecommendOnlineAnchors(OnlineAnchorRecommendBean recommendAnchorBean) {
        // The dialog is created once and reused; each event replaces its anchor list.
        if (recommendAnchorDialog == null) {
            recommendAnchorDialog = new OnlineAnchorRecommendDialog(this);
        }
        recommendAnchorDialog.setAnchorList(recommendAnchorBean);
        recommendAnchorDialog.show();
    }

    @Subscribe
    public void showChatDialog(CustomMessageBean bean) {
        // Each message event opens a new chat dialog.
        ChatDialog chatdialog = new ChatDialog(getActivity());
        chatdialog.setBean(bean);
        chatdialog.show();
    }

    @Override
    public void showPhotos(List<PhotoBean> list) {
        showPhoto(list);
    }

    @Subscribe
    public void onAttentionStatusChanged(AddFavoriteBean addFavoriteBean) {

    }

    @Override
    public void isFavorite(Integer isFavorite) {
        this.isFavorite=isFavorite;
        setAttention();
    }

    @Override
    public void beforeCallVideoType(BeforeCallVideoBean beforeCallVideoBean) {

    }

    /**
     * Blocks auto-play rather than showing that audio is playing: a manual tap or onPause sets it,
     * and onResume clears it.
     */
    private boolean isPlay = false;
    /**
     * Created during construction on the main thread, so the delayed auto-play runs on the UI
     * thread.
     */
    private Handler mHandler = new Handler();
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // Skipped after a manual tap, a pause, or once the screen is finishing.
            if (isPlay||isFinishing()) {
                return;
            }
            free_call.setVisibility(View.GONE);
            startPlay();
        }
    };
    /**
     * A daemon timer, so its thread never keeps the process alive; the task is scheduled once,
     * without repeating.
     */
    Timer timer = new Timer(true);
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            // TimerTask runs on the timer's own thread, so the presenter call is posted to the UI
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    presenter.browseInfoLongTime(Integer.parseInt(targetId));
                }
            });
        }
    };

    /**
     * Delay in milliseconds before the single browse report.
     */
    private int browseTime = 15 * 1000;

    @Override
    public void showGiftList(List<GiftBean> list) {

    }

    @Override
    public int getLayoutResId() {
        // Layout holding every view bound with @BindView above.
        return R.layout.activity_user_info;
    }

    @Override
    public void queryMsgLablesSuccess(List<TagBean> tags) {

    }

    @Override
    public void queryPriceMsgSuccess(int price) {

    }

    @Override
    public void showReceivedGiftList(List<GiftReceivedBean> list) {

    }

    @Override
    public void showMyVoiceList(List<RecordBean> list) {

    }

    @Override
    public void showTopicList(List<TopicBean> list) {

    }

    @Override
    public void showBeautyAuthStatus(BeautyAuthStatusBean beautyAuthStatusBean) {

    }

    @Override
    public void showStatus(MemberInfo memberInfo) {

    }

    @Override
    public void queryMemberInfoSuccess(MemberInfo memberInfo) {

    }
}
