/*
 * Plays a list of videos in a horizontal pager that snaps one page at a time, starting at the
 * position given by startAcitivity. A scroll listener adds up the horizontal offset and turns it
 * into currentPosition, assuming each page is displayWidth wide. When scrolling stops it presses
 * the start button of that page's player. The first video starts through the adapter's first-load
 * callback. Playback is released on pause and the adapter is released on destroy.
 */
package tf.miyue.xh.activity;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bean.VideoBean;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.List;

import tf.miyue.xh.R;
import tf.miyue.xh.adapter.VideoPlayerViewAdapter;
import tf.miyue.xh.base.BaseActivity;
import tf.miyue.xh.util.SystemUtils;

public class VideoPlayActivity extends BaseActivity {
    public static final String URLS = "urls";
    public static final String POSITION = "position";

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private List<VideoBean> videoUrlList;
    private int currentPosition;
    private VideoPlayerViewAdapter videoPlayerViewAdapter;
    private PagerSnapHelper pagerSnapHelper;
    private int currentGameOffset;
    private int displayWidth;
    private LinearLayoutManager linearLayoutManager;

    @Override
    protected void getBundleData() {
        super.getBundleData();
        // The list comes from the caller's extras; from the list screen it still contains the
        // trailing placeholder item.
        videoUrlList = (List<VideoBean>) getIntent().getSerializableExtra(URLS);
        currentPosition = getIntent().getIntExtra(POSITION, 0);
        displayWidth = SystemUtils.getDisplayWidth(this);
    }

    /**
     * Takes an ArrayList so the list can go into the intent as a Serializable extra.
     */
    public static void startAcitivity(Context context, ArrayList<VideoBean> urlList, int position) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra(URLS, urlList);
        intent.putExtra(POSITION, position);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_video_play;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops every player when the screen leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void initView() {
        videoPlayerViewAdapter = new VideoPlayerViewAdapter();
        videoPlayerViewAdapter.setNewData(videoUrlList);
        recyclerView.setAdapter(videoPlayerViewAdapter);
        videoPlayerViewAdapter.setOnFirstVideoLoad(new VideoPlayerViewAdapter.OnFirstVideoLoad() {
            @Override
            public void onFirstVideoLoad() {
                // Starts the first player created by the adapter; any failure, such as no player
                // yet, is only logged.
                try {
                    ((JCVideoPlayerStandard) videoPlayerViewAdapter.getVideoPlayerList().get(0)).startButton.performClick();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        linearLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Once a snap settles, the player at the tracked position is started; a missing or
                // non-player view is caught and logged.
                if (newState == RecyclerView.SCROLL_STATE_IDLE){
                    try {
                        VideoBean videoBean = videoUrlList.get(currentPosition);
                        JCVideoPlayerStandard jzVideo = (JCVideoPlayerStandard) videoPlayerViewAdapter.getViewByPosition(currentPosition, R.id.video_player);
                        jzVideo.startButton.performClick();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Vertical-only or empty scroll events do not change the page.
                if (dx == 0) {
                    return;
                }
                currentGameOffset += dx;
                computeGameRvCurrentItemPos();
            }
        });
        pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(recyclerView);
        recyclerView.scrollToPosition(currentPosition);
        // The offset is seeded to match the starting page; for example, position 3 with width 1080
        // gives 3240.
        currentGameOffset = displayWidth * currentPosition;
    }

    private void computeGameRvCurrentItemPos() {
        // Prevents division by zero before the display width is known.
        if (displayWidth <= 0) {
            return;
        }
        int currentWidth = currentPosition * displayWidth;
        // The position changes only after moving half a page; for example, with width 1080,
        // position 2 (2160) and offset 2800, the difference is 640, which is at least 540, so the
        // position becomes round(2.59) = 3.
        boolean needUpdatePos = Math.abs(currentGameOffset - currentWidth) >= displayWidth / 2;
        if (needUpdatePos) {
            currentPosition = Math.round((float) currentGameOffset / displayWidth);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoPlayerViewAdapter != null) {
            videoPlayerViewAdapter.release();
        }
    }

    @OnClick(R.id.back_iv)
    public void back() {
        finish();
    }

}
