// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit): plays voice messages, one at a time, and records the
// user's voice for a voice message (to the cache, as AAC in MPEG-4).
package com.tencent.qcloud.tim.uikit.component;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;

import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.utils.LocalHttp;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;

import java.io.File;

public class AudioPlayer {

    private static final String TAG = "AudioPlayer";
    private static AudioPlayer instance;

    private MediaPlayer player;
    private Callback playCallback;
    private MediaRecorder recorder;
    private String recordPath;
    private long recordStart;
    private int recordDuration;

    public interface Callback {
        void onCompletion(Boolean success);
    }

    public static synchronized AudioPlayer getInstance() {
        if (instance == null) {
            instance = new AudioPlayer();
        }
        return instance;
    }

    /** Plays the voice at path (a file, or a URL of the app's server); the callback tells how it ended. */
    public void startPlay(String path, Callback callback) {
        stopPlay();
        playCallback = callback;
        if (!LocalHttp.isReachable(path)) {
            TUIKitLog.e(TAG, "can't be had here: " + path);
            finishPlay(false);
            return;
        }
        try {
            player = new MediaPlayer();
            player.setDataSource(path);
            player.setOnPreparedListener(MediaPlayer::start);
            player.setOnCompletionListener(mp -> finishPlay(true));
            player.setOnErrorListener((mp, what, extra) -> {
                finishPlay(false);
                return true;
            });
            player.prepareAsync();
        } catch (Exception e) {
            TUIKitLog.e(TAG, "play failed: " + e);
            finishPlay(false);
        }
    }

    /** Stops what plays; its callback hears false. */
    public void stopPlay() {
        finishPlay(false);
    }

    public boolean isPlaying() {
        return player != null;
    }

    private void finishPlay(boolean success) {
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException ignored) {
                // Not started yet.
            }
            player.release();
            player = null;
        }
        Callback callback = playCallback;
        playCallback = null;
        if (callback != null) {
            callback.onCompletion(success);
        }
    }

    /** Starts recording the microphone; false when it can't (no context or no recorder). */
    public boolean startRecord() {
        stopRecord();
        Context context = TUIKit.getAppContext();
        if (context == null) {
            return false;
        }
        File dir = new File(context.getCacheDir(), "record");
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        recordPath = new File(dir, System.currentTimeMillis() + ".m4a").getAbsolutePath();
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(recordPath);
            recorder.prepare();
            recorder.start();
            recordStart = System.currentTimeMillis();
            recordDuration = 0;
            return true;
        } catch (Exception e) {
            TUIKitLog.e(TAG, "record failed: " + e);
            releaseRecorder();
            return false;
        }
    }

    /** Stops recording; getPath and getDuration then tell what was recorded. */
    public void stopRecord() {
        if (recorder == null) {
            return;
        }
        try {
            recorder.stop();
            recordDuration = (int) ((System.currentTimeMillis() - recordStart) / 1000);
        } catch (RuntimeException e) {
            recordDuration = 0;
        }
        releaseRecorder();
    }

    private void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    public String getPath() {
        return recordPath;
    }

    /** Seconds of the last recording. */
    public int getDuration() {
        return recordDuration;
    }
}
