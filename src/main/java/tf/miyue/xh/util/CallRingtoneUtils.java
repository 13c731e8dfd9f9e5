/*
 * Plays one app sound at a time through a single shared MediaPlayer, and separately triggers
 * vibration patterns. Each play method first releases whatever player the singleton holds, then
 * creates a player for its raw resource, sets looping and starts it, so starting a new sound cuts
 * off the previous one. stop, pause, reset and releaseMediaPlayer act on that same held player and
 * do nothing when none is held. Vibration is a static path that uses the Vibrator service of the
 * passed Context and never touches the player.
 */
package tf.miyue.xh.util;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Vibrator;

import tf.miyue.xh.R;
import tf.miyue.xh.application.MyApplication;

/**
 * 播放通话铃声
 */
public class CallRingtoneUtils {
    /**
     * Created lazily on the first getInstance call and kept afterwards, so all callers share its
     * single player.
     */
    private static CallRingtoneUtils callRingtoneUtils;
    /**
     * The only player held at any time; it is null before the first sound, after
     * releaseMediaPlayer, or when creating a player failed.
     */
    private MediaPlayer mediaPlayer;

    private CallRingtoneUtils() {
    }

    public static CallRingtoneUtils getInstance() {
        if (callRingtoneUtils == null) {
            callRingtoneUtils = new CallRingtoneUtils();
        }
        return callRingtoneUtils;
    }

    /**
     * 播放呼叫拨号音
     */
    public void playCallRingtone() {
        // MediaPlayer.create returns a player that is already prepared, so start can follow
        // directly. If create returns null, setLooping throws, the catch logs it and the field
        // stays null, so later stop and release calls do nothing.
        try {
            // Releases the player of the sound before the field is pointed at a new player.
            releaseMediaPlayer();
            mediaPlayer = MediaPlayer.create(MyApplication.getApplication(), R.raw.call);
            // Looping keeps the dial tone going until another play call or releaseMediaPlayer
            // stops it.
            mediaPlayer.setLooping(true);
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放挂断音
     */
    public void playHangUp() {
        try {
            releaseMediaPlayer();
            mediaPlayer = MediaPlayer.create(MyApplication.getApplication(), R.raw.hangup);
            mediaPlayer.setLooping(false);
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void playSendLanguage() {
        try {
            releaseMediaPlayer();
            mediaPlayer = MediaPlayer.create(MyApplication.getApplication(), R.raw.yuyinfasong);
            mediaPlayer.setLooping(false);
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放挂断音
     */
    public void playHangUp(MediaPlayer.OnCompletionListener listener) {
        try {
            releaseMediaPlayer();
            mediaPlayer = MediaPlayer.create(MyApplication.getApplication(), R.raw.hangup);
            mediaPlayer.setLooping(false);
            mediaPlayer.start();
            // The listener is attached after start and belongs to this player only, so it is
            // dropped along with the player when the next sound releases it.
            mediaPlayer.setOnCompletionListener(listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放来电提示音
     */
    public void playTurnOn() {
        try {
            releaseMediaPlayer();
            mediaPlayer = MediaPlayer.create(MyApplication.getApplication(), R.raw.receive);
            mediaPlayer.setLooping(false);
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放消息提示音
     */
    public void playMessageNotification() {
        try {
            releaseMediaPlayer();
            mediaPlayer = MediaPlayer.create(MyApplication.getApplication(), R.raw.message_notification);
            mediaPlayer.setLooping(false);
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放心跳音
     */
    public void playHeart() {
        try {
            releaseMediaPlayer();
            mediaPlayer = MediaPlayer.create(MyApplication.getApplication(), R.raw.heart);
            // Loops like the dial tone, so it runs until it is stopped or replaced.
            mediaPlayer.setLooping(true);
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 释放播放器资源
     */
    public void releaseMediaPlayer() {
        // stop only acts while the player is playing. release then frees the player whatever its
        // state. Setting the field to null lets the null checks in the other methods tell that
        // nothing is held.
        stop();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * 停止播放
     */
    public void stop() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
    }

    /**
     * 重置
     */
    public void reset() {
        if (mediaPlayer != null) {
            // Returns the player to its idle state but keeps it in the field. It cannot be started
            // again without new data, and the next play call releases it.
            mediaPlayer.reset();
        }
    }

    /**
     * 暂停
     */
    public void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    /**
     * 震动提醒
     *
     * @param repeat 是否重复震动
     */
    public static void playVibrate(final Context context, final boolean repeat) {
        try {
            // getSystemService can return null where the service is absent; the exception that
            // follows falls to the silent catch, so the caller gets no sign that nothing vibrated.
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            // Vibrator patterns alternate wait and vibrate times in milliseconds, starting with a
            // wait: wait 1000, vibrate 500, pause 2000. A repeat index of 1 loops from the second
            // entry, so a repeating alert goes 500 on, 2000 off after the first wait only once. An
            // index of -1 plays the pattern once.
            long[] pattern = new long[]{1000, 500, 2000};
            // On N and above the call also passes audio attributes with alarm usage; older devices
            // use the two-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                vibrator.vibrate(pattern, repeat ? 1 : -1,
                        new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).setUsage(AudioAttributes.USAGE_ALARM).build());
            } else {
                vibrator.vibrate(pattern, repeat ? 1 : -1);
            }
        } catch (Exception e) {
            // 震动失败时忽略
        }
    }
}
