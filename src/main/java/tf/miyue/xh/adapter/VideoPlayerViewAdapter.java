/*
 * Binds each video to a player view and keeps every bound player in a list, so the caller can
 * reach or release them all later. The first bind that happens while a listener is set fires
 * onFirstVideoLoad once.
 */
package tf.miyue.xh.adapter;

import com.bean.VideoBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.List;

import tf.miyue.xh.R;

public class VideoPlayerViewAdapter extends BaseQuickAdapter<VideoBean, BaseViewHolder> {

    /**
     * Grows on each bind. A recycled player view is appended again, and nothing here removes
     * entries.
     */
    private List<JCVideoPlayerStandard> videoPlayerList;
    private boolean isFirstLoad;//第一次加载过回调完成了
    private OnFirstVideoLoad onFirstVideoLoad;

    public VideoPlayerViewAdapter() {
        super(R.layout.video_player_view_page_item);
        videoPlayerList = new ArrayList<>();
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoBean item) {
        JCVideoPlayerStandard videoPlayer = helper.getView(R.id.video_player);

        videoPlayer.setUp(item.getVideoPath(), "");
        videoPlayer.showStartImage(true);//显示一张IMAGE视频还没播放的时候

        videoPlayerList.add(videoPlayer);

        // The flag only flips when a listener exists, so a listener set after the first bind fires
        // on the next bind instead.
        if (!isFirstLoad && onFirstVideoLoad != null) {
            isFirstLoad = true;
            onFirstVideoLoad.onFirstVideoLoad();
        }
    }


    /**
     * Releases each player collected so far and skips null entries; the list keeps its entries
     * afterward.
     */
    public void release() {
        for (int i = 0; i < videoPlayerList.size(); i++) {
            JCVideoPlayerStandard videoPlayer = videoPlayerList.get(i);
            if (videoPlayer != null) {
                videoPlayer.release();
            }
        }
    }

    /**
     * Returns the live field, so changes the caller makes show up here.
     */
    public List<JCVideoPlayerStandard> getVideoPlayerList() {
        return videoPlayerList;
    }

    public void setOnFirstVideoLoad(OnFirstVideoLoad onFirstVideoLoad) {
        this.onFirstVideoLoad = onFirstVideoLoad;
    }

    public interface OnFirstVideoLoad {
        void onFirstVideoLoad();
    }
}
