/*
 * Records a short audio clip, lets the user play it back, and uploads it. An intent boolean picks
 * the mode: a voice signature, or an ordinary voice post tied to a selected prompt. The status
 * field holds one of five states and decides what a tap on the voice area does: start recording
 * (after microphone permission and, in ordinary mode, a daily-limit check by the presenter), stop,
 * play, pause or resume. Two java.util.Timer threads count recorded seconds and played
 * milliseconds and post their UI updates to the main thread. Committing uploads the local file
 * through AliOssUtil, then hands the URL and seconds to the presenter, whose success callback
 * returns them to the caller.
 */
package tf.miyue.xh.activity;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.bean.TagBean;
import com.bean.VoiceRecordInfoBean;
import com.bean.VoiceReleaseLimitBean;
import com.blankj.utilcode.util.ActivityUtils;
import com.google.android.flexbox.FlexboxLayout;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import tf.miyue.xh.R;
import tf.miyue.xh.base.BaseMVPActivity;
import tf.miyue.xh.contract.VoiceRecordContract;
import tf.miyue.xh.dialog.FinshPromptDialog;
import tf.miyue.xh.dialog.RealCertificationDialog;
import tf.miyue.xh.dialog.RealPersonAuthenticationAuditDialog;
import tf.miyue.xh.dialog.VoiceSignatureCommitSuccessDialog;
import tf.miyue.xh.oss.Callback;
import tf.miyue.xh.presenter.VoiceRecordPresenter;
import tf.miyue.xh.util.AliOssUtil;
import tf.miyue.xh.util.AudioUtil;
import tf.miyue.xh.util.DisplayUtils;
import tf.miyue.xh.util.PermissionUtils;
import tf.miyue.xh.util.ToastUtils;
import tf.miyue.xh.util.UserPreferenceUtil;
import tf.miyue.xh.view.CircleProgressBar;
import com.tencent.qcloud.tim.uikit.view.RecordWaveView;
import tf.miyue.xh.view.TitleBar;

/**
 * 录制声音
 */
public class VoiceRecordActivity extends BaseMVPActivity<VoiceRecordPresenter> implements VoiceRecordContract.View {

    /**
     * URL and DURATION are the extra keys of the result intent built in releaseSuccess.
     */
    public static final String URL = "url";
    public static final String DURATION = "duration";
    /**
     * Boolean extra read in getBundleData; true selects voice signature mode.
     */
    public static final String RECORD_VOICE_SIGNATURE = "voiceSignature";
    /**
     * 刚开始录制：或者重录
     */
    private static final int STATUS_START_RECORD = 0;
    /**
     * 录制中
     */
    private static final int STATUS_RECORDING = 1;
    /**
     * 录制完成
     */
    private static final int STATUS_RECORDE_COMPLETE = 2;
    /**
     * 播放
     */
    private static final int STATUS_PLAY = 3;
    /**
     * 暂停播放
     */
    private static final int STATUS_PAUSE = 4;

    @BindView(R.id.titleBar)
    TitleBar titleBar;

    @BindView(R.id.tag_title_tv)
    TextView tvTagTitle;

    @BindView(R.id.progress_bar)
    CircleProgressBar circleProgressBar;

    @BindView(R.id.tag_content_tv)
    TextView tvTagContent;

    @BindView(R.id.voice_record_tv)
    TextView tvStartRecord;

    @BindView(R.id.duration_tv)
    TextView tvDuration;

    @BindView(R.id.voice_commit_iv)
    ImageView ivCommit;

    @BindView(R.id.voice_refresh_iv)
    ImageView ivRefresh;

    @BindView(R.id.voice_record_iv)
    ImageView ivStartRecord;

    @BindView(R.id.flex_box_layout)
    FlexboxLayout flexboxLayout;

    @BindView(R.id.wave_view)
    RecordWaveView waveView;

    /**
     * recordLayout and authenticateLayout are shown in turn: the recording area stays hidden
     * behind the authentication layout until sure() sees an authenticate flag of 1 or real-name
     * auth returns RESULT_OK.
     */
    @BindView(R.id.record_layout)
    LinearLayout recordLayout;

    @BindView(R.id.authenticate_layout)
    LinearLayout authenticateLayout;

    @BindView(R.id.un_authenticate_tv)
    TextView tvUnauthenticate;

    /**
     * 当前显示内容的下标
     */
    private int currentIndex;

    /**
     * aliOssutil
     */
    private AliOssUtil aliOssUtil;
    /**
     * 权限帮助类
     */
    private PermissionUtils permissionUtils;

    /**
     * The checked tag checkbox, kept so the listener can uncheck it when another is checked, which
     * makes the flexbox tags behave like radio buttons.
     */
    private CheckBox lastCheckedCb;

    /**
     * Prompts of the checked tag, used by refreshVoiceMoment; null until a tag is checked.
     */
    private List<VoiceRecordInfoBean.ContentArrayBean> contentList;

    /**
     * 语音id
     */
    private int voiceInfoId;

    /**
     * 录音时间
     */
    private volatile int recordTime;

    /**
     * 播放时间
     */
    private int playTime;

    /**
     * 播放Timer
     */
    private Timer playTimer;

    /**
     * 当前录制状态，默认开始状态
     */
    private int status = STATUS_START_RECORD;

    /**
     * 是否录制语音签名，false是录制普通语音
     */
    private boolean isRecordVoiceSignature;
    /**
     * 本地录音文件路径
     */
    private String localPath;

    /**
     * 录制计时任务
     */
    private TimerTask recordTimerTask;

    /**
     * Runs recordTimerTask once a second; a new Timer is made on each start, and completeRecord or
     * cancelTimer cancels it.
     */
    private Timer recordTimer;

    /**
     * Both records to and plays the file at localPath; it is created in initView, and every later
     * method uses it without a null check.
     */
    private AudioUtil audioUtil;

    /**
     * Request code for RealPictureAuthActivity, matched in onActivityResult.
     */
    private static final int CODE_TO_REAL_AUTH = 100;
    /**
     * 语音签名示例列表
     */
    private List<TagBean> voiceSignatureSampleList;

    @Override
    protected void getBundleData() {
        super.getBundleData();
        // A missing extra gives false, which means ordinary voice recording.
        isRecordVoiceSignature = getIntent().getBooleanExtra(RECORD_VOICE_SIGNATURE, false);
    }

    @Override
    protected void initView() {
        // The back icon goes through back() so that an existing take asks for confirmation before
        // the screen closes.
        titleBar.setOnLeftIvClickListener(new TitleBar.OnLeftIvClickListener() {
            @Override
            public void onClick() {
                back();
            }
        });
        audioUtil = new AudioUtil();
        permissionUtils = new PermissionUtils(this);
        initWaveView();
        circleProgressBar.setColor(Color.parseColor("#9932CD"));
        if (isRecordVoiceSignature) {
            initVoiceSignatureStyle();

        } else {
            // In ordinary mode an authenticate value of 0, or no stored value, hides the recording
            // area and shows the unauthenticated notice; any other value leaves the inflated
            // layout as it is.
            int authenticate = UserPreferenceUtil.getInt("authenticate", 0);
            if (authenticate == 0) {
                recordLayout.setVisibility(View.GONE);
                authenticateLayout.setVisibility(View.VISIBLE);
                tvUnauthenticate.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 录制语音签名样式
     */
    private void initVoiceSignatureStyle() {
        titleBar.setTitleText(getResources().getString(R.string.voice_record_sound_signatures));
        tvTagTitle.setText("读一段话");
    }

    /**
     * 初始化waveview
     */
    private void initWaveView() {
        waveView.setPaintColor(Color.parseColor("#FFFFFFFF"));
        // Wave animation setup: duration 4000 and a starting radius of 39 dp converted to pixels.
        waveView.setDuration(4000);
        waveView.setInitialRadius(DisplayUtils.dp2px(this, 39));
        waveView.setInterpolator(new DecelerateInterpolator());
    }

    /**
     * 获取录制内容列表
     */
    @Override
    protected void initData() {
        super.initData();
        // Signature mode loads sample sentences and ordinary mode loads tagged prompt sets; the
        // results come back through showVoiceSignatureSampleList or showVoiceRecordInfo.
        if (isRecordVoiceSignature) {
            presenter.getVoiceSignatureSampleList();
        } else {
            presenter.getVoiceRecordInfo();
        }
    }

    @Override
    protected VoiceRecordPresenter createPresenter() {
        return new VoiceRecordPresenter();
    }

    @Override
    public void showVoiceRecordInfo(final List<VoiceRecordInfoBean> list) {
        // With no prompt sets there is no checkbox to select, so the recording area gives way to
        // the authentication layout.
        if (list == null || list.isEmpty()) {
            recordLayout.setVisibility(View.GONE);
            authenticateLayout.setVisibility(View.VISIBLE);
            return;
        }
        addTagList(list);
        //默认选中第一个checkbox
        CheckBox checkBox = (CheckBox) flexboxLayout.getChildAt(0);
        checkBox.setChecked(true);
    }

    @Override
    public void getReleaseLimitStatus(final VoiceReleaseLimitBean status) {
        // Only a data value of 0 lets recording start; a null response or any other value is shown
        // as the daily limit being reached.
        if (status != null && status.getData() == 0) {
            startRecord();
        } else {
            ToastUtils.showToast("抱歉！您今日录制声音已达上限，请明天再来哦！");
        }
    }

    @Override
    public void releaseSuccess() {
        // Called after the presenter publishes the clip. On confirm, the caller gets serverUrl,
        // set in commitRecord's upload callback, and recordTime in seconds.
        VoiceSignatureCommitSuccessDialog voiceSignatureCommitSuccessDialog = new VoiceSignatureCommitSuccessDialog(this);
        voiceSignatureCommitSuccessDialog.setConfirmClickListener(new VoiceSignatureCommitSuccessDialog.OnConfirmClickListener() {
            @Override
            public void confirm() {
                Intent intent = new Intent();
                intent.putExtra(URL, serverUrl);
                intent.putExtra(DURATION, recordTime);
                setResult(RESULT_OK, intent);
                VoiceRecordActivity.this.finish();
            }
        });
        voiceSignatureCommitSuccessDialog.show();
    }

    @Override
    public void showVoiceSignatureSampleList(List<TagBean> voiceSignatureSampleList) {
        // Kept so that each later refresh can draw again from the same list.
        this.voiceSignatureSampleList = voiceSignatureSampleList;
        refreshVoiceSignatureSample();
    }

    private void refreshVoiceSignatureSample() {
        if (voiceSignatureSampleList == null || voiceSignatureSampleList.isEmpty()) {
            return;
        }
        //当前随机数，只有一条时不再换一条
        int random = 0;
        // With two or more samples the draw repeats until it differs from currentIndex, so a
        // refresh always changes the text. For example, size 3 with currentIndex 1 accepts only 0
        // or 2. With one sample, index 0 is reused. Because currentIndex starts at 0, the first
        // pick from two or more is never the first sample.
        if (voiceSignatureSampleList.size() > 1) {
            do {
                random = new Random().nextInt(voiceSignatureSampleList.size());
            } while (random == currentIndex);
        }
        tvTagContent.setText(voiceSignatureSampleList.get(random).getName());
        currentIndex = random;
    }

    /**
     * 往flexbox中添加checkbox
     */
    private void addTagList(List<VoiceRecordInfoBean> list) {
        for (VoiceRecordInfoBean tagBean : list) {
            // One checkbox is inflated per tag set; the listener captures that checkbox and its
            // bean, so checking it loads that tag's prompts.
            CheckBox checkBox = (CheckBox) getLayoutInflater().inflate(R.layout.layout_tag_voice_record, null);
            checkBox.setText(getString(R.string.voice_tag, tagBean.getTag()));
            checkBox.setTextSize(12f);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Only the checked transition acts; unchecking the previous box re-enters this
                    // listener with false and does nothing.
                    if (isChecked) {
                        if (lastCheckedCb != null) {
                            lastCheckedCb.setChecked(false);
                        }
                        lastCheckedCb = checkBox;
                        contentList = tagBean.getContentArray();
                        // A tag with no prompts still becomes the selected tag, but the previous
                        // text and voiceInfoId stay in place.
                        if (contentList == null || contentList.isEmpty()) {
                            return;
                        }
                        // Picks a random prompt and keeps its id, which commitRecord sends with an
                        // ordinary voice post.
                        int random = new Random().nextInt(contentList.size());
                        voiceInfoId = contentList.get(random).getId();
                        tvTagTitle.setText(contentList.get(random).getTitle());
                        tvTagContent.setText(contentList.get(random).getContent());
                        currentIndex = random;
                    }
                }
            });
            FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int margin = DisplayUtils.dp2px(this, 10);
            // Margins of 10 dp on the left and bottom space the tags; top and right stay 0.
            params.setMargins(margin, 0, 0, margin);
            flexboxLayout.addView(checkBox, params);
        }
    }

    /**
     * 刷新提示信息
     */
    @OnClick(R.id.voice_refresh_iv)
    public void refresh() {
        // The refresh icon redraws the prompt text for the current mode.
        if (isRecordVoiceSignature) {
            refreshVoiceSignatureSample();
        } else {
            refreshVoiceMoment();
        }
    }

    /**
     * 【录制声卡】进入录制页
     */
    @OnClick(R.id.sure_btn)
    public void sure() {
        // Reads the same stored flag as initView. 0 asks for real-name certification, 1 reveals
        // the recording area, and 2 means the review is pending, so that dialog's confirm closes
        // this screen. Other values do nothing.
        int authenticate = UserPreferenceUtil.getInt("authenticate", 0);
        switch (authenticate) {
            //未认证
            case 0:
                RealCertificationDialog realCertificationDialog = new RealCertificationDialog(this, "录制声卡");
                realCertificationDialog.setConfirmClickListener(new RealCertificationDialog.OnConfirmClickListener() {
                    @Override
                    public void confirm() {
                        goReal();
                    }
                });
                realCertificationDialog.show();
                break;
            //已认证
            case 1:
                recordLayout.setVisibility(View.VISIBLE);
                authenticateLayout.setVisibility(View.GONE);
                break;
            //待审核
            case 2:
                RealPersonAuthenticationAuditDialog realPersonAuthenticationAuditDialog = new RealPersonAuthenticationAuditDialog(this);
                realPersonAuthenticationAuditDialog.setConfirmClickListener(new RealPersonAuthenticationAuditDialog.OnConfirmClickListener() {
                    @Override
                    public void confirm() {
                        finish();
                    }
                });
                realPersonAuthenticationAuditDialog.show();
                break;
            default:
                break;
        }
    }

    private void goReal() {
        // The result arrives in onActivityResult under CODE_TO_REAL_AUTH.
        startActivityForResult(new Intent(this, RealPictureAuthActivity.class), CODE_TO_REAL_AUTH);
    }

    private void refreshVoiceMoment() {
        if (contentList == null || contentList.isEmpty()) {
            return;
        }
        //当前随机数，只有一条时不再换一条
        int random = 0;
        // Same no-repeat draw as refreshVoiceSignatureSample, over the checked tag's prompts.
        // voiceInfoId is not updated here, so it keeps the id chosen when the tag was checked.
        if (contentList.size() > 1) {
            do {
                random = new Random().nextInt(contentList.size());
            } while (random == currentIndex);
        }
        tvTagTitle.setText(contentList.get(random).getTitle());
        tvTagContent.setText(contentList.get(random).getContent());
        currentIndex = random;
    }


    /**
     * 录制或播放录音
     */
    @OnClick(R.id.voice_layout)
    public void voiceRecordOrPlay() {
        switch (status) {
            case STATUS_START_RECORD:
                checkVoiceRecordLimit();
                break;
            case STATUS_RECORDING:
                // recordTime counts whole seconds from the record timer, so a tap at 5.9 s still
                // reads 5 and is refused.
                if (recordTime < 6) {
                    ToastUtils.showToast("最小录制时长6秒");
                } else {
                    completeRecord();
                }
                break;
            case STATUS_RECORDE_COMPLETE:
                startPlay();
                break;
            case STATUS_PLAY:
                pausePlay();
                break;
            case STATUS_PAUSE:
                continuePlay();
                break;
            default:
                break;
        }
    }

    /**
     * 检查声音录制上限
     */
    private void checkVoiceRecordLimit() {
        // Recording needs microphone permission first. Signature mode then starts at once, while
        // ordinary mode asks the presenter for the daily limit and continues in
        // getReleaseLimitStatus.
        permissionUtils.applyAudioPermission(new PermissionUtils.PermissionCallBack() {
            @Override
            public void success() {
                if (isRecordVoiceSignature) {
                    startRecord();
                } else {
                    presenter.verifyReleaseLimit();
                }
            }

            // On denial the status is unchanged, so the next tap starts the permission request
            // again.
            @Override
            public void fail(boolean isNeverShow) {

            }
        });
    }

    /**
     * 开始录制
     */
    private void startRecord() {
        // The status is set before the recorder starts; onError sets it back to
        // STATUS_START_RECORD and clears localPath.
        status = STATUS_RECORDING;
        // Stops leftover timers and any playback of an earlier take before the new take begins.
        cancelTimer();
        if (audioUtil.isPlay()) {
            audioUtil.stopPlay();
        }
        circleProgressBar.setVisibility(View.GONE);
        ivCommit.setVisibility(View.GONE);
        ivRefresh.setVisibility(View.GONE);
        // Each take gets a new .aac file in the app cache, named by the current time in
        // milliseconds.
        localPath = getCacheDir().getAbsolutePath() + "/" + System.currentTimeMillis() + ".aac";
        //启动录音
        audioUtil.starRecord(localPath, new AudioUtil.RecordCallBack() {
            @Override
            public void onSuccess() {
                tvDuration.setVisibility(View.VISIBLE);
                tvDuration.setText(getString(R.string.str_record_seconds, 0));
                tvStartRecord.setText(getResources().getString(R.string.voice_record_ing));
                ivStartRecord.setImageResource(R.mipmap.icon_yinyu_playing);
                waveView.start();
                // The seconds count starts only after the recorder reports success.
                startRecordTimer();
            }

            @Override
            public void onError() {
                ToastUtils.showToast("启动录音失败");
                status = STATUS_START_RECORD;
                localPath = null;
            }
        });

    }

    /**
     * 开启播放计时线程
     */
    private void startPlayTimer() {
        // Replaces any running play timer, so only one ticks at a time.
        if (playTimer != null) {
            playTimer.cancel();
            playTimer = null;
        }
        playTimer = new Timer();
        playTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                VoiceRecordActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        playTime += 100;
                        // Each 100 ms tick on the UI thread adds 100 to playTime; progress is
                        // elapsed milliseconds as a percentage of the recorded length. For
                        // example, recordTime 10 after 2500 ms gives 100*2500/10000 = 25.
                        circleProgressBar.setProgress(100 * playTime / (recordTime * 1000));
                    }
                });
            }
        }, 100, 100);
    }

    /**
     * 开启录制计时线程
     */
    private void startRecordTimer() {
        if (recordTimerTask != null) {
            recordTimerTask.cancel();
            recordTimerTask = null;
        }
        recordTimerTask = new TimerTask() {
            @Override
            public void run() {
                // Ticks that arrive after the activity is gone are dropped without counting.
                if (!ActivityUtils.isActivityAlive(VoiceRecordActivity.this)) {
                    return;
                }
                // Incremented on the timer thread and read on the UI thread, which is why the
                // field is volatile.
                recordTime++;
                VoiceRecordActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvDuration.setText(getString(R.string.str_record_seconds, recordTime));
                        //录制最大时长限制
                        if (recordTime >= 15) {
                            // At 15 seconds recording stops by itself; with the 6-second minimum,
                            // a take lasts 6 to 15 seconds.
                            completeRecord();
                        }
                    }
                });
            }
        };
        recordTimer = new Timer();
        // Reset before scheduling, so the first tick, one second later, shows 1.
        recordTime = 0;
        recordTimer.schedule(recordTimerTask, 1000, 1000);
    }

    /**
     * 录制完成
     */
    private void completeRecord() {
        // Reached from a tap at 6 s or more, or from the 15 s tick. The completed state makes the
        // next tap play the take, and the refresh and commit icons appear.
        status = STATUS_RECORDE_COMPLETE;
        waveView.stopImmediately();
        // localPath stays set, so startPlay and commitRecord use this take.
        audioUtil.cancelRecord();
        tvStartRecord.setText(getResources().getString(R.string.voice_record_sound_audition));
        ivStartRecord.setImageResource(R.mipmap.icon_yinyu_suspend);
        ivRefresh.setVisibility(View.VISIBLE);
        ivCommit.setVisibility(View.VISIBLE);
        tvDuration.setVisibility(View.GONE);
        // The timer is cancelled but not set to null; startRecordTimer makes a new Timer on each
        // start.
        recordTimer.cancel();

    }

    /**
     * 播放录制内容
     */
    private void startPlay() {
        // Playback starts from the beginning, so the elapsed time is reset before setPlayView
        // starts the play timer.
        playTime = 0;
        setPlayView();
        audioUtil.play(localPath, new AudioUtil.PlayCallBack() {
            @Override
            public void onPrepared(MediaPlayer mp) {

            }

            @Override
            public void onCompletion(MediaPlayer mp) {
                // When playback ends, the state returns to completed, so the next tap plays from
                // the start again.
                waveView.stopImmediately();
                status = STATUS_RECORDE_COMPLETE;
                playTimer.cancel();
                circleProgressBar.setVisibility(View.GONE);
                circleProgressBar.setProgress(0);
                tvStartRecord.setText(getResources().getString(R.string.voice_record_sound_audition));
                ivStartRecord.setImageResource(R.mipmap.icon_yinyu_suspend);
            }
        });
    }

    /**
     * 继续播放
     */
    private void continuePlay() {
        // playTime is not reset, so progress continues from where pausePlay stopped the timer.
        setPlayView();
        audioUtil.resume();
    }

    /**
     * Shared by startPlay and continuePlay: it enters STATUS_PLAY and starts a fresh play timer.
     */
    private void setPlayView() {
        status = STATUS_PLAY;
        tvStartRecord.setText(getResources().getString(R.string.voice_record_sound_pause));
        waveView.start();
        circleProgressBar.setVisibility(View.VISIBLE);
        startPlayTimer();
        ivStartRecord.setImageResource(R.mipmap.icon_yinyu_playing);
    }

    /**
     * 暂停播放
     */
    private void pausePlay() {
        // Stopping the timer freezes progress at the current playTime, so continuePlay picks up
        // from there.
        status = STATUS_PAUSE;
        playTimer.cancel();
        waveView.stopImmediately();
        audioUtil.pause();
        tvStartRecord.setText(getResources().getString(R.string.voice_record_sound_audition));
        ivStartRecord.setImageResource(R.mipmap.icon_yinyu_suspend);
    }

    /**
     * Full OSS URL of the last successful upload, returned in releaseSuccess; null until an upload
     * succeeds.
     */
    private String serverUrl;

    /**
     * 提交录制
     */
    @OnClick(R.id.voice_commit_iv)
    public void commitRecord() {
        // Created on the first commit, so onDestroy cancels tasks only when an uploader exists.
        if (aliOssUtil == null) {
            aliOssUtil = new AliOssUtil();
        }
        // Without a take there is nothing to upload; reRecord and startRecord's error path set
        // localPath to null.
        if (localPath == null) {
            return;
        }
        showLoading();
        aliOssUtil.ossUpload(localPath, new Callback() {
            @Override
            public void onSuccess(Object request, Object result, String url) {
                hideLoading();
                // The url from the callback gets the OSS host prefixed before it is sent or
                // returned.
                serverUrl = AliOssUtil.appenAliOssHost(url);
                // The user type defaults to "2" when nothing is stored.
                String userType = UserPreferenceUtil.getString("user_type", "2");
                if (isRecordVoiceSignature) {
                    // Signature mode sends the URL and duration as a string map; ordinary mode
                    // also sends the user type and the selected prompt id.
                    HashMap<String, String> params = new HashMap<>();
                    params.put("voiceSignature", serverUrl);
                    //语音签名时长
                    params.put("voiceSignatureDuration", String.valueOf(recordTime));
                    presenter.releaseVoiceSignature(params);
                } else {
                    presenter.releaseVocie(recordTime, serverUrl, userType, voiceInfoId);
                }
            }

            @Override
            public void onFailure(Object request, ClientException clientException, ServiceException serviceException) {
                // On upload failure the local file and state are kept, so commit can be tapped
                // again.
                hideLoading();
                ToastUtils.showToast("提交失败！");
            }
        }, 0, getContext());
    }

    /**
     * 重录
     */
    @OnClick(R.id.voice_refresh_tv)
    public void reRecord() {
        // Deletes the current take's file, stops playback and its timer, and returns the UI to the
        // start state; the next tap goes through the permission and limit checks again.
        File file = localPath == null ? null : new File(localPath);
        if (file != null && file.exists()) {
            file.delete();
        }
        if (playTimer != null) {
            playTimer.cancel();
        }
        if (audioUtil.isPlay()) {
            audioUtil.stopPlay();
        }
        localPath = null;
        circleProgressBar.setVisibility(View.GONE);
        ivCommit.setVisibility(View.GONE);
        ivRefresh.setVisibility(View.GONE);
        tvStartRecord.setText("点击录制");
        ivStartRecord.setImageResource(R.mipmap.icon_yinyu_voice);
        tvDuration.setVisibility(View.GONE);
        status = STATUS_START_RECORD;
    }

    @Override
    protected void onDestroy() {
        // Stops pending uploads, the recorder, playback and both timers once the screen is
        // destroyed.
        super.onDestroy();
        if (aliOssUtil != null) {
            aliOssUtil.cancelAllTask();
        }
        audioUtil.cancelRecord();
        audioUtil.stopPlay();
        cancelTimer();
    }

    /**
     * The null checks let this run before any timer exists, as on the first startRecord; setting
     * them to null lets later checks see they are gone.
     */
    private void cancelTimer() {
        if (recordTimer != null) {
            recordTimer.cancel();
            recordTimer = null;
        }
        if (playTimer != null) {
            playTimer.cancel();
            playTimer = null;
        }
    }


    public void back() {
        // A non-null localPath means a take exists, so leaving asks first. Confirm deletes the
        // file and closes; cancel keeps the user on this screen.
        if (localPath != null) {
            FinshPromptDialog finshPromptDialog = new FinshPromptDialog(this);
            finshPromptDialog.setConfirmClickListener(new FinshPromptDialog.OnConfirmClickListener() {
                @Override
                public void confirm() {
                    File file = new File(localPath);
                    if (file.exists()) {
                        file.delete();
                    }
                    finish();
                }

                @Override
                public void cancel() {

                }
            });
            finshPromptDialog.show();
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the auth screen with a non-null intent reveals the recording area;
        // the stored authenticate flag is not changed here.
        if (data == null) {
            return;
        }
        if (resultCode == RESULT_OK) {
            if (requestCode == CODE_TO_REAL_AUTH) {
                recordLayout.setVisibility(View.VISIBLE);
                authenticateLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getLayoutResId() {
        // Layout holding all the views bound above.
        return R.layout.activity_voice_record;
    }
}
