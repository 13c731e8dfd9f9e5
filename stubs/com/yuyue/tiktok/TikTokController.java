// Stand-in for the copied tiktok player's TikTokController: passes the VideoView's state changes to
// its control components and, while started, reports the played percentage about once a second.
package com.yuyue.tiktok;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import java.util.LinkedHashSet;
import java.util.Set;

public class TikTokController {

    public interface OnPlayProgressChangeListener {
        /** progress is the percentage played, 0 to 100. */
        void updateProgress(int progress);
    }

    private static final long PROGRESS_INTERVAL = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Set<IControlComponent> components = new LinkedHashSet<>();
    private VideoView<?> player;
    private ControlWrapper controlWrapper;
    private OnPlayProgressChangeListener progressListener;
    private boolean showingProgress;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (!showingProgress) {
                return;
            }
            if (player != null && progressListener != null) {
                long duration = player.getDuration();
                long position = player.getCurrentPosition();
                int percent = duration > 0 ? (int) Math.min(100, position * 100 / duration) : 0;
                progressListener.updateProgress(percent);
            }
            handler.postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    public TikTokController(Context context) {
    }

    void setMediaPlayer(VideoView<?> player) {
        this.player = player;
        this.controlWrapper = new ControlWrapper(player);
        for (IControlComponent component : components) {
            component.attach(controlWrapper);
        }
    }

    /**
     * Adds a component that follows the player's state. A private component stays where it is in
     * its own layout; any other is laid over the video.
     */
    public void addControlComponent(IControlComponent component, boolean isPrivate) {
        components.add(component);
        if (controlWrapper != null) {
            component.attach(controlWrapper);
        }
        if (!isPrivate && player != null && component.getView().getParent() == null) {
            player.addView(component.getView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (player != null) {
            component.onPlayStateChanged(player.getPlayState());
        }
    }

    public void setOnPlayProgressChangeListener(OnPlayProgressChangeListener listener) {
        progressListener = listener;
    }

    public void startProgress() {
        showingProgress = true;
        handler.removeCallbacks(progressTask);
        handler.post(progressTask);
    }

    public void stopProgress() {
        showingProgress = false;
        handler.removeCallbacks(progressTask);
    }

    void setPlayState(int playState) {
        for (IControlComponent component : components) {
            component.onPlayStateChanged(playState);
        }
    }
}
