/*
 * Plays back the user's recorded voice clip, shows the user's avatar, nickname and clip length,
 * and lets the user delete the clip. The RecordBean passed in the "bean" extra supplies the file
 * path, duration and id used by playback, the progress ring and deletion. One play button drives a
 * cycle of three states through voiceRecordOrPlay: recorded, playing and paused. Entering play
 * starts the wave animation and a 100 ms Timer that advances the ring; pausing or finishing
 * cancels that timer and restores the idle view. A confirmed delete goes to the presenter, and on
 * success the screen swaps to VoiceRecordActivity.
 */
package tf.miyue.xh.activity;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bean.RecordBean;
import com.bean.UserInfoBean;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.Timer;
import java.util.TimerTask;

import tf.miyue.xh.R;
import tf.miyue.xh.base.BaseMVPActivity;
import tf.miyue.xh.contract.MyVoiceListContract;
import tf.miyue.xh.dialog.RecordingVoiceDialog;
import tf.miyue.xh.presenter.MyVoiceListPresenter;
import tf.miyue.xh.util.AudioUtil;
import tf.miyue.xh.util.DisplayUtils;
import tf.miyue.xh.util.GlideUtils;
import tf.miyue.xh.util.UserPreferenceUtil;
import tf.miyue.xh.view.CircleProgressBar;
import com.tencent.qcloud.tim.uikit.view.RecordWaveView;
import tf.miyue.xh.view.TitleBar;

/**
 *    我的声音管理
 */

public class MyVoiceListActivity extends BaseMVPActivity<MyVoiceListPresenter> implements MyVoiceListContract.View {
    private AudioUtil audioUtil;

    @BindView(R.id.title_bar)
    TitleBar titleBar;

    @BindView(R.id.avatar_iv)
    RoundedImageView ivAvatar;

    @BindView(R.id.nick_name_tv)
    TextView tvNickName;

    @BindView(R.id.data_duration_tv)
    TextView tvDataDuration;

    @BindView(R.id.data_play_iv)
    ImageView ivDataPlay;

    @BindView(R.id.progress_bar)
    CircleProgressBar circleProgressBar;

    @BindView(R.id.data_wave_view)
    RecordWaveView dataWaveView;

    private static final int STATUS_RECORDE_COMPLETE = 2; //已录制成功
    private static final int STATUS_PLAY = 3; //正在播放
    private static final int STATUS_PAUSE = 4; //暂停播放

    /**
     * Starts in the recorded state, so the first tap plays from the beginning.
     */
    private int status = STATUS_RECORDE_COMPLETE;
    /**
     * Clip length in seconds, used both as the label text and, times 1000, as the divisor of the
     * progress percentage.
     */
    private int recordTime;
    /**
     * Milliseconds played as counted by the timer; only startPlay resets it, so resuming after a
     * pause continues from the paused count.
     */
    private int playTime;

    private Timer playTimer;
    private RecordBean recordBean;

    @Override
    protected void initView() {
        titleBar.setOnRightTvClickListener(new TitleBar.OnRightTvClickListener() {
            @Override
            public void onClick() {
                showDialog();
            }
        });
        // The wave animation is white, takes 4000 ms per cycle and starts from a 39dp radius.
        dataWaveView.setPaintColor(Color.parseColor("#FFFFFFFF"));
        dataWaveView.setDuration(4000);
        dataWaveView.setInitialRadius(DisplayUtils.dp2px(this, 39));
        dataWaveView.setInterpolator(new DecelerateInterpolator());
        audioUtil = new AudioUtil();
    }

    private void showDialog() {
        RecordingVoiceDialog recordingVoiceDialog = new RecordingVoiceDialog(this);
        recordingVoiceDialog.setConfirmClickListener(new RecordingVoiceDialog.OnConfirmClickListener() {
            @Override
            public void confirm() {
                // Uses the id of the clip loaded in initData, so deletion relies on recordBean
                // having been set.
                presenter.voiceDelete(recordBean.getId());
            }
        });
        recordingVoiceDialog.show();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_my_voice_list;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases audio and cancels the timer so no tick posts work to a destroyed activity.
        audioUtil.cancelRecord();
        audioUtil.stopPlay();
        if (playTimer != null) {
            playTimer.cancel();
            playTimer = null;
        }
    }

    @Override
    protected MyVoiceListPresenter createPresenter() {
        return new MyVoiceListPresenter();
    }

    @Override
    protected void initData() {
        super.initData();
        recordBean = (RecordBean) getIntent().getSerializableExtra("bean");
        // Duration is read here so the progress math has a value even before the user info
        // arrives.
        recordTime = recordBean.getDuration();
        String userId = UserPreferenceUtil.getString("userId", "");
        // The same stored user id is passed for both arguments.
        presenter.getUserInfo(userId, userId);
    }

    @Override
    public void getUserInfoSuccess(UserInfoBean userInfoBean) {
        // The appended query asks for an 80 by 80 fill-resized copy of the photo for the avatar
        // view.
        GlideUtils.loadAvatar(userInfoBean.getPhoto() + "?x-oss-process=image/resize,m_fill,h_80,w_80/rotate,0", ivAvatar);
        tvNickName.setText(userInfoBean.getNickname());
        recordTime = recordBean.getDuration();
        tvDataDuration.setText(getString(R.string.str_record_seconds, recordTime));
    }

    @OnClick(R.id.data_play_iv)
    public void voiceRecordOrPlay() {
        // Any other status value is ignored, so a tap then does nothing.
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

    private void startPlay() {
        // Only a fresh start resets the played time; continuePlay keeps it.
        playTime = 0;
        setPlayView();
        audioUtil.play(recordBean.getFilePath(), new AudioUtil.PlayCallBack() {
            @Override
            public void onPrepared(MediaPlayer mp) {
            }

            @Override
            public void onCompletion(MediaPlayer mp) {
                // Completion returns to the recorded state, so the next tap starts again from
                // zero.
                stopPlay();
            }
        });
    }

    private void continuePlay() {
        setPlayView();
        audioUtil.resume();
    }


    private void setPlayView() {
        // Shared by start and resume: both enter the playing state, animate, show the ring and
        // start a new timer.
        status = STATUS_PLAY;
        dataWaveView.start();
        circleProgressBar.setVisibility(View.VISIBLE);
        startPlayTimer();
        ivDataPlay.setImageResource(R.mipmap.icon_yinyu_playing);
    }

    private void pausePlay() {
        status = STATUS_PAUSE;
        audioUtil.pause();
        setView();
    }

    private void stopPlay() {
        status = STATUS_RECORDE_COMPLETE;
        circleProgressBar.setVisibility(View.GONE);
        circleProgressBar.setProgress(0);
        setView();
    }

    private void setView() {
        // Cancels the timer created by the last setPlayView; pause and stop both pass through
        // here, and the next play creates a fresh timer.
        playTimer.cancel();
        dataWaveView.stopImmediately();
        // Restores the full clip length in the label.
        tvDataDuration.setText(getString(R.string.str_record_seconds, recordTime));
        ivDataPlay.setImageResource(R.mipmap.icon_yinyu_suspend);
    }

    private void startPlayTimer() {
        playTimer = new Timer();
        // First tick after 100 ms, then one every 100 ms, each adding 100 to playTime.
        playTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Timer ticks run on a background thread, so the view update is posted to the UI
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        playTime = playTime + 100;
                        // Percent of the clip played: with recordTime 10 and playTime 2500 this is
                        // 2500 * 100 / 10000 = 25; integer division drops fractions.
                        circleProgressBar.setProgress(playTime * 100 / (recordTime * 1000));
                    }
                });
            }
        }, 100, 100);
    }

    @Override
    public void deleteSuccess() {
        // After deletion the recording screen replaces this one.
        startActivity(new Intent(this, VoiceRecordActivity.class));
        finish();
    }
}
