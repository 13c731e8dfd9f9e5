// Stand-in for the copied tiktok player's VideoView (com.yuyue.tiktok, from DKVideoPlayer's example),
// which is missing from the project: a frame that plays one URL with android.media.MediaPlayer into a
// TextureView, scaled by the screen scale type, and tells its TikTokController each state change.
// P is the player type of the original and is not used.
package com.yuyue.tiktok;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

/**
 * Plays the single URL given to setUrl: start() creates a new MediaPlayer, prepares it
 * asynchronously and starts it once prepared, drawing into a RenderView (a TextureView) added as
 * the frame's bottom child. Each state change goes through setPlayState to the TikTokController,
 * which passes it to its components. The prepared, completion and error listeners ignore a
 * MediaPlayer that is no longer the current one, so a late callback after release or a new prepare
 * changes nothing. The Surface may exist before or after the player, so both startPrepare and the
 * texture callback attach it to whichever comes second.
 */
public class VideoView<P> extends FrameLayout {

    public static final int SCREEN_SCALE_DEFAULT = 0;
    public static final int SCREEN_SCALE_MATCH_PARENT = 3;
    public static final int SCREEN_SCALE_CENTER_CROP = 5;

    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;

    private MediaPlayer mediaPlayer;
    private RenderView renderView;
    private Surface surface;
    private String url;
    private boolean looping;
    private int screenScaleType = SCREEN_SCALE_DEFAULT;
    private int playState = STATE_IDLE;
    private TikTokController controller;

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(looping);
        }
    }

    /** SCREEN_SCALE_CENTER_CROP fills the view and crops; SCREEN_SCALE_MATCH_PARENT stretches; others fit inside. */
    public void setScreenScaleType(int screenScaleType) {
        this.screenScaleType = screenScaleType;
        if (renderView != null) {
            renderView.requestLayout();
        }
    }

    public void setVideoController(TikTokController controller) {
        this.controller = controller;
        if (controller != null) {
            controller.setMediaPlayer(this);
        }
    }

    public int getPlayState() {
        return playState;
    }

    private void setPlayState(int state) {
        playState = state;
        if (controller != null) {
            controller.setPlayState(state);
        }
    }

    public boolean isInPlaybackState() {
        return mediaPlayer != null && (playState == STATE_PREPARED || playState == STATE_PLAYING
                || playState == STATE_PAUSED);
    }

    public boolean isPlaying() {
        return isInPlaybackState() && playState == STATE_PLAYING;
    }

    public long getDuration() {
        return isInPlaybackState() ? mediaPlayer.getDuration() : 0;
    }

    public long getCurrentPosition() {
        return isInPlaybackState() ? mediaPlayer.getCurrentPosition() : 0;
    }

    /** Starts the URL from the beginning, or resumes a paused video. */
    public void start() {
        if (isInPlaybackState()) {
            if (playState != STATE_PLAYING) {
                mediaPlayer.start();
                setPlayState(STATE_PLAYING);
            }
            return;
        }
        if (playState == STATE_PREPARING || url == null || url.isEmpty()) {
            return;
        }
        startPrepare();
    }

    private void startPrepare() {
        releasePlayer();
        addRenderView();
        final MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (mp != mediaPlayer) {
                    return;
                }
                setPlayState(STATE_PREPARED);
                mp.start();
                setPlayState(STATE_PLAYING);
            }
        });
        player.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                if (renderView != null) {
                    renderView.setVideoSize(width, height);
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mp == mediaPlayer && !looping) {
                    setPlayState(STATE_PLAYBACK_COMPLETED);
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (mp == mediaPlayer) {
                    setPlayState(STATE_ERROR);
                }
                return true;
            }
        });
        try {
            player.setDataSource(url);
            player.setLooping(looping);
            if (surface != null) {
                player.setSurface(surface);
            }
            setPlayState(STATE_PREPARING);
            player.prepareAsync();
        } catch (Exception e) {
            setPlayState(STATE_ERROR);
        }
    }

    public void pause() {
        if (isInPlaybackState() && playState == STATE_PLAYING) {
            mediaPlayer.pause();
            setPlayState(STATE_PAUSED);
        }
    }

    /** Stops the video and frees the player; start() afterwards plays the URL from the beginning. */
    public void release() {
        releasePlayer();
        if (renderView != null) {
            removeView(renderView);
            renderView = null;
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        setPlayState(STATE_IDLE);
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            MediaPlayer player = mediaPlayer;
            mediaPlayer = null;
            try {
                player.release();
            } catch (RuntimeException ignored) {
                // Already released.
            }
        }
    }

    private void addRenderView() {
        if (renderView != null) {
            return;
        }
        renderView = new RenderView(getContext());
        renderView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                surface = new Surface(texture);
                if (mediaPlayer != null) {
                    mediaPlayer.setSurface(surface);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                if (mediaPlayer != null) {
                    mediaPlayer.setSurface(null);
                }
                surface = null;
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });
        addView(renderView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /** The TextureView, sized for the scale type once the video's size is known. */
    private class RenderView extends TextureView {
        private int videoWidth;
        private int videoHeight;

        RenderView(Context context) {
            super(context);
        }

        void setVideoSize(int width, int height) {
            videoWidth = width;
            videoHeight = height;
            requestLayout();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            if (videoWidth > 0 && videoHeight > 0 && width > 0 && height > 0
                    && screenScaleType != SCREEN_SCALE_MATCH_PARENT) {
                float scaleX = width / (float) videoWidth;
                float scaleY = height / (float) videoHeight;
                float scale = screenScaleType == SCREEN_SCALE_CENTER_CROP ? Math.max(scaleX, scaleY) : Math.min(scaleX, scaleY);
                width = Math.round(videoWidth * scale);
                height = Math.round(videoHeight * scale);
            }
            setMeasuredDimension(width, height);
        }
    }
}
