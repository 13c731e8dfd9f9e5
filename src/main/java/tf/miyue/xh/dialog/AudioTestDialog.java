/*
 * Shows a non-cancelable preview dialog for a finished recording. Tapping the play area steps a
 * small state machine in status through start, pause and resume on an AudioUtil, and the play icon
 * follows the playback callbacks. Either button stops playback first, then notifies the optional
 * OnConfirmClickListener and dismisses.
 */
package tf.miyue.xh.dialog;

import android.content.Context;
import android.media.MediaPlayer;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import tf.miyue.xh.R;
import tf.miyue.xh.util.AudioUtil;

/**
 * 类描述：录音完成后的试听弹窗
 */
public class AudioTestDialog extends BaseDialog {
    @BindView(R.id.voicePlay)
    ImageView voicePlay;
    @BindView(R.id.voice_duration)
    TextView voiceDuration;

    private OnConfirmClickListener confirmClickListener;
    private final int STATUS_RECORDE_COMPLETE = 2;// 已经录音完成
    private final int STATUS_PLAY = 3;// 播放录音中
    private final int STATUS_PAUSE = 4;// 播放录音暂停中
    /**
     * Holds one of the three STATUS_ constants. voicePlay() switches on it, and the playback
     * callbacks and the pause and resume methods move it between them.
     */
    private int status; // 录音状态
    private AudioUtil audioUtil;
    private String audioPath; // 语音文件地址

    /**
     * BaseDialog's constructor has already inflated and bound the layout, so voiceDuration can be
     * used here. The duration is shown in seconds, so 12 becomes "12s".
     */
    public AudioTestDialog(Context context, String audioPath, int duration) {
        super(context, R.style.custom_dialog);
        this.setCancelable(false);
        voiceDuration.setText(duration + "s");//录音时长
        status = STATUS_RECORDE_COMPLETE;//已经录音完成
        this.audioPath = audioPath;//音频地址
        audioUtil = new AudioUtil();
    }

    /**
     * Overrides Dialog.cancel(), so this runs for any caller of cancel(), not only for a tap on
     * cancel_tv.
     */
    @Override
    @OnClick(R.id.cancel_tv)
    public void cancel() {
        audioUtil.stopPlay();
        if (confirmClickListener != null) {
            confirmClickListener.cancel();
        }
        dismiss();
    }

    @OnClick(R.id.sure_tv)
    public void sure() {
        audioUtil.stopPlay();
        if (confirmClickListener != null) {
            confirmClickListener.confirm();
        }
        dismiss();
    }

    //播放试听
    @OnClick(R.id.testLayout)
    public void voicePlay() {
        // Each tap follows this cycle: complete starts from the beginning, playing pauses, and
        // paused resumes.
        switch (status) {
            case STATUS_RECORDE_COMPLETE:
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

    /**
     * 开始播放
     */
    private void startPlay() {
        // Status becomes playing at once, before onPrepared, so a second tap during preparation
        // goes to pausePlay.
        status = STATUS_PLAY;
        audioUtil.play(audioPath, new AudioUtil.PlayCallBack() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // When the file ends the status returns to complete, so the next tap restarts
                // playback from the start instead of resuming.
                voicePlay.setImageResource(R.mipmap.icon_persondetails_suspend_white);
                status = STATUS_RECORDE_COMPLETE;
            }

            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                voicePlay.setImageResource(R.mipmap.icon_persondetails_playing_white);
            }
        });
    }

    /**
     * 继续播放
     */
    private void continuePlay() {
        status = STATUS_PLAY;
        audioUtil.resume();
        voicePlay.setImageResource(R.mipmap.icon_persondetails_playing_white);
    }

    /**
     * 暂停播放
     */
    private void pausePlay() {
        status = STATUS_PAUSE;
        audioUtil.pause();
        voicePlay.setImageResource(R.mipmap.icon_persondetails_suspend_white);
    }

    public void setConfirmClickListener(OnConfirmClickListener confirmClickListener) {
        this.confirmClickListener = confirmClickListener;
    }

    public interface OnConfirmClickListener {
        void cancel();

        void confirm();

    }

    @Override
    public int initContentView() {
        return R.layout.dialog_audio_test;
    }
}
