// Stand-in for JieCaoVideoPlayer's JCVideoPlayer (fm.jiecao.jcvideoplayer_lib): the served versions
// don't have the setUp(url, title) and showStartImage calls that the app makes, so this is a small
// player of its own: an android.media.MediaPlayer drawing into a TextureView, with a start button
// that starts, pauses and resumes. Only one player plays at a time.
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Each player owns its own MediaPlayer and Surface. startVideo first releases whichever player
 * sCurrentPlayer names and then takes that slot, so at most one plays; releasePlayer clears the
 * slot only when it belongs to this player. Clicks on startButton move through the states: playing
 * pauses, paused resumes, preparing is ignored, and any other state starts a new prepare. The
 * prepared, completion and error callbacks check mp against the current mediaPlayer, so late
 * events from a released player change nothing.
 */
public abstract class JCVideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPARING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    /** The player that is playing (or preparing), if any. */
    private static JCVideoPlayer sCurrentPlayer;

    public ImageView startButton;
    protected TextureView textureView;
    protected String url;
    protected int currentState = CURRENT_STATE_NORMAL;
    private MediaPlayer mediaPlayer;
    private Surface surface;

    public JCVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(Color.BLACK);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        startButton = new ImageView(context);
        int size = (int) (56 * context.getResources().getDisplayMetrics().density);
        addView(startButton, new LayoutParams(size, size, Gravity.CENTER));
        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickStart();
            }
        });
        updateStartButton();
    }

    /** Sets the video to play; a player that was playing another video stops. */
    protected void setUpUrl(String url) {
        if (this.url != null && this.url.equals(url) && currentState != CURRENT_STATE_NORMAL) {
            return;
        }
        release();
        this.url = url;
    }

    private void onClickStart() {
        if (url == null || url.isEmpty()) {
            return;
        }
        switch (currentState) {
            case CURRENT_STATE_PLAYING:
                mediaPlayer.pause();
                setState(CURRENT_STATE_PAUSE);
                break;
            case CURRENT_STATE_PAUSE:
                mediaPlayer.start();
                setState(CURRENT_STATE_PLAYING);
                break;
            case CURRENT_STATE_PREPARING:
                break;
            default:
                startVideo();
                break;
        }
    }

    private void startVideo() {
        releaseAllVideos();
        sCurrentPlayer = this;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (mp == mediaPlayer) {
                    mp.start();
                    setState(CURRENT_STATE_PLAYING);
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mp == mediaPlayer) {
                    setState(CURRENT_STATE_AUTO_COMPLETE);
                }
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (mp == mediaPlayer) {
                    releasePlayer();
                    setState(CURRENT_STATE_ERROR);
                }
                return true;
            }
        });
        try {
            mediaPlayer.setDataSource(url);
            if (surface != null) {
                mediaPlayer.setSurface(surface);
            }
            setState(CURRENT_STATE_PREPARING);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            releasePlayer();
            setState(CURRENT_STATE_ERROR);
        }
    }

    protected void setState(int state) {
        currentState = state;
        updateStartButton();
    }

    /** Shows the start button as play or pause after a state change. */
    protected void updateStartButton() {
        startButton.setImageResource(currentState == CURRENT_STATE_PLAYING
                ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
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
        if (sCurrentPlayer == this) {
            sCurrentPlayer = null;
        }
    }

    /** Stops and frees this player's video; it goes back to its not-started state. */
    public void release() {
        releasePlayer();
        setState(CURRENT_STATE_NORMAL);
    }

    /** Stops whichever player is playing. */
    public static void releaseAllVideos() {
        if (sCurrentPlayer != null) {
            sCurrentPlayer.release();
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        surface = new Surface(surfaceTexture);
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(null);
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (sCurrentPlayer == this) {
            release();
        }
    }
}
