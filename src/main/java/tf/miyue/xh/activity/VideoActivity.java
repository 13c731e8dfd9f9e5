/*
 * Shows a vertically paged feed of short videos with one shared player that is moved into
 * whichever page is selected. The presenter fetches pages of videos and reports back through the
 * View callbacks, which update mVideoList, the adapter and the visible page. Paging starts at
 * pageIndex 1: a pull-to-refresh resets it, and selecting the second-to-last page while scrolling
 * forward requests the next page unless noMoreData is set. mCurPos marks the playing page, and
 * every item action and presenter result reads its video from that index. EventBus events update
 * comment counts and favorite state and can trigger a refresh, while pausing and destroying the
 * activity pause or release the player.
 */
package tf.miyue.xh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bean.AddFavoriteBean;
import com.bean.ForChatAmountBean;
import com.bean.ForChatAmountChangedBean;
import com.bean.TiktokVideoBean;
import com.bean.VideoCallBean;
import com.event.SubmitVideoCommentSuccessEvent;
import com.event.VideoRefreshEvent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.yuyue.tiktok.PreloadManager;
import com.yuyue.tiktok.TikTokController;
import com.yuyue.tiktok.Utils;
import com.yuyue.tiktok.VerticalViewPager;
import com.yuyue.tiktok.VideoView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tf.miyue.xh.R;
import tf.miyue.xh.adapter.TiktokAdapter;
import tf.miyue.xh.base.BaseMVPActivity;
import tf.miyue.xh.contract.VideoHomeContract;
import tf.miyue.xh.presenter.VideoHomePresenter;
import tf.miyue.xh.util.ToastUtils;
import tf.miyue.xh.util.UserPreferenceUtil;
import tf.miyue.xh.view.TitleBar;
import tf.miyue.xh.view.tiktok.TikTokLoadingBarView;
import tf.miyue.xh.view.tiktok.VideoCommentDialogFragment;

public class VideoActivity extends BaseMVPActivity<VideoHomePresenter> implements VideoHomeContract.View {

    /**
     * Builds an instance with the plain constructor, so it has no intent or attached window until
     * the system starts it.
     */
    public static VideoActivity create() {
        return new VideoActivity();
    }

    private static final String KEY_INDEX = "index";

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.view_pager)
    VerticalViewPager mViewPager;

    /**
     * Single player shared by all pages; startPlay detaches it from the previous page and adds it
     * to the selected one.
     */
    private VideoView mVideoView;
    private List<TiktokVideoBean> mVideoList = new ArrayList<>();
    /**
     * Index into mVideoList of the page that holds the player; item clicks, like, call and comment
     * results all act on mVideoList.get(mCurPos).
     */
    private int mCurPos;
    /**
     * True while scrolling back toward lower positions; it blocks next-page loading and tells the
     * preload manager which direction to work in.
     */
    private boolean mIsReverseScroll;

    private int forchatAmount;
    private TiktokAdapter mTiktokAdapter;
    /**
     * Set when a page comes back empty, null or with fewer than 20 items; it stops next-page
     * requests until a refresh clears it.
     */
    private boolean noMoreData;
    /**
     * One-based page number sent to the presenter; showVideoList treats page 1 as replacing the
     * whole list rather than appending.
     */
    private int pageIndex = 1;
    private PreloadManager mPreloadManager;
    private TikTokController mController;


    @Override
    protected void initView() {
        initViewPager();
        initVideoView();
        mPreloadManager = PreloadManager.getInstance(this);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to page 1 makes showVideoList clear the list and restart playback at
                // position 0.
                pageIndex = 1;
                noMoreData = false;
                presenter.getVideoList(pageIndex);
            }

        });
    }

    /**
     * The controller's progress callback updates the adapter's primary page: it shows the progress
     * bar and ends the loading animation once playback reports progress.
     */
    private void initVideoView() {
        mVideoView = new VideoView<>(getContext());
        mVideoView.setLooping(true);
        mVideoView.setScreenScaleType(5);
        mController = new TikTokController(getContext());
        mController.setOnPlayProgressChangeListener(new TikTokController.OnPlayProgressChangeListener() {
            @Override
            public void updateProgress(int progress) {
                View itemView = mTiktokAdapter.getPrimaryItem();
                ProgressBar progressBar = itemView.findViewById(R.id.play_pb);
                // A zero progress leaves the bar as startPlay left it (hidden at 0), so the bar
                // only appears once playback has advanced.
                if (progress != 0) {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(progress);
                }
                TikTokLoadingBarView loadingBarView = mTiktokAdapter.getPrimaryItem().findViewById(R.id.loading_view);
                // The first progress tick ends the loading indicator that startPlay turned on.
                if (loadingBarView.getVisibility() == View.VISIBLE) {
                    loadingBarView.stopAnimator();
                    loadingBarView.setVisibility(View.GONE);
                }
            }
        });
        mVideoView.setVideoController(mController);
    }

    @Override
    protected void initData() {
        super.initData();
        presenter.getVideoList(pageIndex);
        presenter.getForChatTotalAmount();
    }

    private void initViewPager() {
        // Keeps up to four pages on each side alive as pager children, which startPlay and
        // updateFavoriteStatus search with getChildAt.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mTiktokAdapter = new TiktokAdapter(mVideoList);
        mViewPager.setAdapter(mTiktokAdapter);

        mTiktokAdapter.setMyClickListener(new TiktokAdapter.MyClickListener() {
            @Override
            public void star() {
                TiktokVideoBean videobean = mVideoList.get(mCurPos);
                int videoid = videobean.getId();
                // "1" likes and "0" unlikes; starSuccess then flips the local like state from its
                // current value, whichever was sent.
                presenter.starVideo(videoid, "1");
            }

            @Override
            public void unStar() {
                TiktokVideoBean videobean = mVideoList.get(mCurPos);
                int videoid = videobean.getId();
                presenter.starVideo(videoid, "0");
            }

            @Override
            public void addFavorite(int targetUserId) {
                presenter.addFavorite(targetUserId);
            }

            @Override
            public void showComment(int commentAmount) {
                VideoCommentDialogFragment videoCommentDialogFragment = new VideoCommentDialogFragment();
                Bundle bundle = new Bundle();
                TiktokVideoBean videobean = mVideoList.get(mCurPos);
                bundle.putInt("videoId", videobean.getId());
                bundle.putInt("commentAmout", commentAmount);
                bundle.putInt("videoUserId", videobean.getMemberId());
                videoCommentDialogFragment.setArguments(bundle);
                videoCommentDialogFragment.show(getSupportFragmentManager(), "");
            }

            @Override
            public void checkUserInfo(int userId) {
                TiktokVideoBean videobean = mVideoList.get(mCurPos);
                UserInfoActivity.startUserInfoActivity(getActivity(), userId, videobean.getPhoto());
            }

            @Override
            public void sendVideoCall() {
                // Falls back to an empty id when none is stored in preferences.
                String userId = UserPreferenceUtil.getString("userId", "");
                TiktokVideoBean videobean = mVideoList.get(mCurPos);
                int targetUserId = videobean.getMemberId();
                presenter.sendCallRequesetByUser(userId, String.valueOf(targetUserId));
            }

            @Override
            public void greet() {
                TiktokVideoBean videobean = mVideoList.get(mCurPos);
                ChatInfo info = new ChatInfo();
                info.setType(TIMConversationType.C2C);
                info.setId(String.valueOf(videobean.getMemberId()));
                info.setChatName(videobean.getNickname());
                info.setPhoto(videobean.getPhoto());
                ChatActivity.startChatActivity(getContext(), info);
            }
        });

        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            // Page that was current when the drag began; onPageScrolled compares against it to
            // decide the direction.
            private int mCurItem;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // The reported position only differs from mCurItem once the scroll has left the
                // starting page. For example, dragging back from page 3 reports 2, giving a
                // reverse scroll.
                if (position == mCurItem) {
                    return;
                }
                //mIsReverseScroll为true则是往上滑动，为false则是往下滑动
                mIsReverseScroll = position < mCurItem;
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Pull-to-refresh is only allowed on the first page, so a downward pull on later
                // pages pages back instead.
                if (position == 0) {
                    smartRefreshLayout.setEnableRefresh(true);
                } else {
                    smartRefreshLayout.setEnableRefresh(false);
                }
                // Reselecting the playing page does not restart it; this is why showVideoList
                // calls startPlay(0) itself after setCurrentItem(0).
                if (position == mCurPos) {
                    return;
                }

                startPlay(position);
                if (!noMoreData) {
                    // With 20 videos loaded, reaching index 18 while scrolling forward requests
                    // page 2, while reaching it by scrolling back does not.
                    if (!mIsReverseScroll && position == mVideoList.size() - 2) {
                        pageIndex = pageIndex + 1;
                        presenter.getVideoList(pageIndex);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                if (state == VerticalViewPager.SCROLL_STATE_DRAGGING) {
                    //当前正在滑动，往往是手指按在屏幕上的时候
                    mCurItem = mViewPager.getCurrentItem();
                }
                //停止滚动时继续预加载，否则暂停预加载
                if (state == VerticalViewPager.SCROLL_STATE_IDLE) {
                    // Preloading around mCurPos runs only while the pager is idle and is paused
                    // during any drag or settle.
                    mPreloadManager.resumePreload(mCurPos, mIsReverseScroll);
                } else {
                    mPreloadManager.pausePreload(mCurPos, mIsReverseScroll);
                }
            }
        });
    }

    /**
     * Reports the view, finds the laid-out page whose holder position matches, releases the player
     * and resets the old page's progress bar. It then moves the player into the new page's
     * container and starts it. If no child matches because the page is not laid out yet, nothing
     * plays and mCurPos keeps its old value.
     */
    private void startPlay(int position) {
        // The browse report is sent only for positions inside the list.
        if (position < mVideoList.size()) {
            presenter.browseVideo(mVideoList.get(position).getId());
        }
        int count = mViewPager.getChildCount();
        for (int i = 0; i < count; i++) {
            View itemView = mViewPager.getChildAt(i);
            TiktokAdapter.ViewHolder viewHolder = (TiktokAdapter.ViewHolder) itemView.getTag();
            if (viewHolder.mPosition != position) {
                continue;
            }
            mVideoView.release();
            mController.stopProgress();

            View curView = null;
            // Uses the still-unchanged mCurPos to find the previously playing page so its progress
            // bar can be cleared.
            for (int j = 0; j < count; j++) {
                View child = mViewPager.getChildAt(j);
                if (((TiktokAdapter.ViewHolder) child.getTag()).mPosition == mCurPos) {
                    curView = child;
                }
            }
            if (curView != null) {
                ProgressBar progressBar = curView.findViewById(R.id.play_pb);
                progressBar.setProgress(0);
                progressBar.setVisibility(View.GONE);
            }
            // A view can have only one parent, so the player must leave the old page's container
            // before addView below.
            Utils.removeViewFormParent(mVideoView);
            viewHolder.loadingView.setVisibility(View.VISIBLE);
            viewHolder.loadingView.startAnimator();
            viewHolder.progressBar.setProgress(0);
            viewHolder.progressBar.setVisibility(View.GONE);
            TiktokVideoBean videoBean = mVideoList.get(position);
            String playUrl = mPreloadManager.getPlayUrl(videoBean.getVideoPath());
            mVideoView.setUrl(playUrl);
            // Attaches the selected page's overlay to the controller so it follows this player's
            // state.
            mController.addControlComponent(viewHolder.mTikTokView, true);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
            // Index 0 puts the player beneath the container's other children, so the page's
            // overlay stays on top.
            viewHolder.mPlayerContainer.addView(mVideoView, 0, params);
            mVideoView.start();
            mController.startProgress();
            // Updated only after the search above, which needed the old value.
            mCurPos = position;
            break;
        }
    }


    @Override
    protected VideoHomePresenter createPresenter() {
        return new VideoHomePresenter();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_video;
    }

    @Override
    public void onPause() {
        super.onPause();
        stopPlay();
    }

    /**
     * A player in a playback state is only paused so it can resume; otherwise it is released.
     */
    public void stopPlay() {
        if (mVideoView != null) {
            if (mVideoView.isInPlaybackState()) {
                mVideoView.pause();
            } else {
                mVideoView.release();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mVideoView != null) {
            mVideoView.release();
        }
    }

    @Override
    public void sendVideoCallSuccess(VideoCallBean detailBean) {
        // The call target is the member who owns the currently playing video.
        TiktokVideoBean videobean = mVideoList.get(mCurPos);
        VideoCallActivity.startVideoCallActivity(this, detailBean, String.valueOf(videobean.getMemberId()));
    }

    /**
     * Page 1 with 20 items clears the list, adds them, jumps to 0 and starts it, while pageIndex
     * stays 1. Page 2 with 7 items appends them, and the size check then sets pageIndex back to 1
     * and noMoreData to true, so nothing more is requested until a refresh.
     */
    @Override
    public void showVideoList(List<TiktokVideoBean> data) {
        smartRefreshLayout.finishRefresh();
        if (data == null || data.isEmpty()) {
            noMoreData = true;
        }
        if (1 == pageIndex) {
            mVideoList.clear();
            mTiktokAdapter.setRefresh(true);
        } else {
            mTiktokAdapter.setRefresh(false);
        }
        if (data != null) {
            mVideoList.addAll(data);
        }
        mTiktokAdapter.notifyDataSetChanged();
        if (pageIndex == 1) {
            mViewPager.setCurrentItem(0);
            // Posting delays startPlay until the pager has laid out its children after
            // notifyDataSetChanged; startPlay can only play a page that exists as a child.
            mViewPager.post(new Runnable() {
                @Override
                public void run() {
                    startPlay(0);
                }
            });
        }
        if (data == null || data.size() < 20) {
            pageIndex = 1;
            noMoreData = true;
        }
    }

    @Override
    public void getVideoFail() {
        smartRefreshLayout.finishRefresh();
    }

    /**
     * Flips isLike and adjusts the total by one from the stored state. A total of zero shows the
     * text label instead of a number.
     */
    @Override
    public void starSuccess() {
        TiktokVideoBean videobean = mVideoList.get(mCurPos);
        View itemView = mTiktokAdapter.getPrimaryItem();
        TiktokAdapter.ViewHolder viewHolder = (TiktokAdapter.ViewHolder) itemView.getTag();
        if (videobean.getIsLike() == 0) {
            videobean.setIsLike(1);
            videobean.setLikeTotal(videobean.getLikeTotal() + 1);

        } else {
            videobean.setIsLike(0);
            videobean.setLikeTotal(videobean.getLikeTotal() - 1);
        }
        if (viewHolder != null) {
            if (videobean.getLikeTotal() == 0) {
                viewHolder.tvLikeAmount.setText("赞");
            } else {
                viewHolder.tvLikeAmount.setText(String.valueOf(videobean.getLikeTotal()));
            }
        }
    }

    /**
     * Shows the error and sets the like icon back to match the stored isLike, which was not
     * changed.
     */
    @Override
    public void starFail(String msg) {
        ToastUtils.showToast(msg);
        TiktokVideoBean videobean = mVideoList.get(mCurPos);
        View itemView = mTiktokAdapter.getPrimaryItem();
        TiktokAdapter.ViewHolder viewHolder = (TiktokAdapter.ViewHolder) itemView.getTag();
        if (videobean.getIsLike() == 0) {
            if (viewHolder != null) {
                viewHolder.likeAnimationView.ivLike.setImageResource(R.mipmap.icon_video_unstar);
            }
        } else {
            if (viewHolder != null) {
                viewHolder.likeAnimationView.ivLike.setImageResource(R.mipmap.icon_video_star);
            }
        }
    }

    @Override
    public void showForChatAmount(ForChatAmountBean bean) {
        forchatAmount = bean.getCount();
        updateForchatAmount();
    }

    private void updateForchatAmount() {
    }

    /**
     * Records the favorite on the current video and hides its add-favorite button on the primary
     * page.
     */
    @Override
    public void addFavoriteSuccess() {
        TiktokVideoBean videoBean = mVideoList.get(mCurPos);
        videoBean.setIsFavorite(Integer.parseInt("1"));
        View itemView = mTiktokAdapter.getPrimaryItem();
        View ivAddFavorite = itemView.findViewById(R.id.add_favorite_iv);
        ivAddFavorite.setVisibility(View.INVISIBLE);
    }

    @Override
    public void greetSuccess() {
        ToastUtils.showToast(R.string.greet_success_tips);
    }

    /**
     * Every successful comment submission adds one to the count of the video at mCurPos and shows
     * the new count on the primary page.
     */
    @Subscribe
    public void updateCommentAmount(SubmitVideoCommentSuccessEvent pushmessagbean) {
        TiktokVideoBean videobean = mVideoList.get(mCurPos);
        videobean.setCommentTotal(videobean.getCommentTotal() + 1);
        View itemView = mTiktokAdapter.getPrimaryItem();
        TiktokAdapter.ViewHolder viewHolder = (TiktokAdapter.ViewHolder) itemView.getTag();
        viewHolder.tvCommentAmount.setText(String.valueOf(videobean.getCommentTotal()));
    }

    @Subscribe
    public void updateForChatAmount(ForChatAmountChangedBean bean) {
        forchatAmount = bean.getNum();
        updateForchatAmount();
    }

    /**
     * Updates every loaded video from that member, then every laid-out page showing one. The add
     * button is visible only when isFavorite is 0.
     */
    @Subscribe
    public void updateFavoriteStatus(AddFavoriteBean bean) {
        for (TiktokVideoBean videoBean : mVideoList) {
            if (videoBean.getMemberId() == bean.userId) {
                videoBean.setIsFavorite(bean.isFavorite);
            }
        }
        int itemCount = mViewPager.getChildCount();
        for (int i = 0; i < itemCount; i++) {
            View itemView = mViewPager.getChildAt(i);
            TiktokAdapter.ViewHolder viewHolder = (TiktokAdapter.ViewHolder) itemView.getTag();
            ImageView ivAddFavorite = viewHolder.ivAddFavorite;
            int pos = viewHolder.mPosition;
            if (mVideoList.get(pos).getMemberId() == bean.userId) {

                if (bean.isFavorite == 0) {
                    ivAddFavorite.setVisibility(View.VISIBLE);
                } else {
                    ivAddFavorite.setVisibility(View.INVISIBLE);
                }
            }

        }
    }

    /**
     * Runs on the main thread because it touches views. A zero-delay autoRefresh fires onRefresh,
     * which reloads page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(VideoRefreshEvent videoRefreshEvent) {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.autoRefresh(0);
        }
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @OnClick(R.id.search_iv)
    public void search() {
        Intent intent = new Intent(getContext(), SearchActivity.class);
        startActivity(intent);
    }


}
