/*
 * Screen for managing a user's greeting material: text greetings, up to three photos, up to three
 * videos and one voice clip. On start it asks the presenter for the saved items, and getAccost
 * sorts them by type into three lists plus one audio bean, adds "add" placeholder cells and
 * redraws the grids and the voice area. Picked media (PictureSelector) and recorded audio
 * (AudioUtil) are uploaded through AliOssUtil, and each successful upload is passed to
 * presenter.saveAccost. saveSuccess then reloads everything. The voice area is driven by the
 * status field, a small state machine shared by the click handler, the record timer and the
 * playback callbacks.
 */
package tf.miyue.xh.activity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.bean.AccostBean;
import com.bean.VideoBean;
import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenlavel.dynamic.view.AlertDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import pl.droidsonroids.gif.GifImageView;

import tf.miyue.xh.R;
import tf.miyue.xh.adapter.GreetWordAdapter;
import tf.miyue.xh.adapter.PhotoGreetAdapter;
import tf.miyue.xh.base.BaseMVPActivity;
import tf.miyue.xh.contract.ChatUpSetContract;
import tf.miyue.xh.dialog.AudioTestDialog;
import tf.miyue.xh.dialog.ChatUpSetDialog;
import tf.miyue.xh.dialog.PhotoShowDialog;
import tf.miyue.xh.dialog.SalutationDialog;
import tf.miyue.xh.oss.Callback;
import tf.miyue.xh.presenter.ChatUpSetPresenter;
import tf.miyue.xh.util.AliOssUtil;
import tf.miyue.xh.util.AudioUtil;
import tf.miyue.xh.util.ConfigPreferenceUtil;
import tf.miyue.xh.util.GlideEngine;
import com.fenlavel.dynamic.utils.PathUtils;
import tf.miyue.xh.util.PermissionUtils;
import tf.miyue.xh.util.ToastUtils;

/**
 * 搭讪设置
 */
public class ChatUpSetActivity extends BaseMVPActivity<ChatUpSetPresenter> implements ChatUpSetContract.View {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.rv_photo)
    RecyclerView rvPhoto;
    @BindView(R.id.rv_video)
    RecyclerView rvVideo;
    @BindView(R.id.data_voice_layout)
    LinearLayout dataVoice;
    @BindView(R.id.voiceTime)
    TextView voiceTime;
    @BindView(R.id.under_review)
    TextView under_review;
    @BindView(R.id.rerecord)
    TextView rerecord;
    @BindView(R.id.gifImageView1)
    GifImageView gifImageView1;
    @BindView(R.id.gifImageView2)
    GifImageView gifImageView2;
    @BindView(R.id.voice_recording)
    TextView voice_recording;
    @BindView(R.id.voice_signature_duration_tv)
    TextView voiceSignatureDuration;
    @BindView(R.id.voice_signature_play_btn)
    ImageView voice_signature_play;
    /**
     * Records and plays the voice clip; onDestroy cancels any recording in progress.
     */
    private AudioUtil audioUtil;
    private GreetWordAdapter greetWordAdapter;
    private PhotoGreetAdapter videoGreetAdapter;
    private PhotoGreetAdapter photoGreetAdapter;
    /**
     * Path of the voice clip: a new cache-dir .aac file while recording, or the saved audio bean's
     * content once setVoice runs; null when there is no clip.
     */
    private String localPath;
    /**
     * Values for status. Recording goes start, recording, complete; playback then cycles between
     * complete, play and pause.
     */
    private final int STATUS_START_RECORD = 0;
    private final int STATUS_RECORDING = 1;
    private final int STATUS_RECORDE_COMPLETE = 2;
    private final int STATUS_PLAY = 3;
    private final int STATUS_PAUSE = 4;
    /**
     * Starts at 0 (STATUS_START_RECORD) by field default until setVoice sets it after the first
     * load.
     */
    private int status;
    /**
     * Whole seconds, incremented once per tick on the Timer thread and read on the UI thread; it
     * is also saved as the clip's duration.
     */
    private int recordTime; // 录音时长
    /**
     * A new task and Timer are created for each recording, because cancelTimer cancels and nulls
     * both.
     */
    private TimerTask recordTimerTask;
    private Timer recordTimer;
    private AliOssUtil ossUtils;
    /**
     * Created lazily on first use and reused for every later upload.
     */
    private ProgressDialog progressDialog;

    /**
     * Set inside the picker callback and read again when the cover upload succeeds, so it must
     * hold the chosen video's file path.
     */
    private String videoLocalPath;
    /**
     * After getAccost, pictureList and videoList hold a placeholder at index 0, so adapter
     * positions index these lists directly.
     */
    private ArrayList<AccostBean> wordList = new ArrayList<>();
    private ArrayList<AccostBean> videoList = new ArrayList<>();
    private ArrayList<AccostBean> pictureList = new ArrayList<>();
    /**
     * The saved audio bean, or null when the last load had none; rerecord and setVoice read it.
     */
    private AccostBean accostBean;


    @Override
    protected ChatUpSetPresenter createPresenter() {
        return new ChatUpSetPresenter();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_chat_up_set;
    }

    @Override
    protected void initView() {
        // Wires the three lists: greetings in a vertical list, photos and videos in 4-column grids
        // whose first cell is the add button.
        ossUtils = new AliOssUtil();
        audioUtil = new AudioUtil();
        greetWordAdapter = new GreetWordAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(greetWordAdapter);
        greetWordAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                greetWord(position);
            }
        });
        // Only the delete icon raises child clicks, and the position indexes wordList, which
        // getAccost hands to this adapter.
        greetWordAdapter.addChildClickViewIds(R.id.delect);
        greetWordAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                deleteFile(wordList.get(position).getId());
            }
        });
        photoGreetAdapter = new PhotoGreetAdapter();
        rvPhoto.setLayoutManager(new GridLayoutManager(this, 4));
        rvPhoto.setAdapter(photoGreetAdapter);
        photoGreetAdapter.addChildClickViewIds(R.id.delete_iv);
        photoGreetAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Position 0 is the add cell. A data size of 4 means the placeholder plus three
                // photos, so the limit is reached and a toast is shown instead of the picker.
                if (position == 0) {
                    if (photoGreetAdapter.getData().size() == 4) {
                        ToastUtils.showToast("上传本人真人照片，最多3张");
                    } else {
                        addPhoto(false);
                    }
                } else {
                    // Builds the preview list without the placeholder, so preview index is
                    // position - 1; tapping position 2 opens the second photo (index 1).
                    List<String> list = new ArrayList<>();
                    for (int i = 1; i < pictureList.size(); i++) {
                        list.add(pictureList.get(i).getContent());
                    }
                    new PhotoShowDialog(getContext(), list, position - 1).show();
                }

            }
        });
        photoGreetAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                deleteFile(pictureList.get(position).getId());
            }
        });
        videoGreetAdapter = new PhotoGreetAdapter();
        rvVideo.setLayoutManager(new GridLayoutManager(this, 4));
        rvVideo.setAdapter(videoGreetAdapter);
        videoGreetAdapter.addChildClickViewIds(R.id.delete_iv);
        videoGreetAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (position == 0) {
                    if (videoGreetAdapter.getData().size() == 4) {
                        ToastUtils.showToast("上传本人相关视频，最多3个");
                    } else {
                        addPhoto(true);
                    }
                } else {
                    // Plays only the tapped video. Position indexes videoList directly, since its
                    // placeholder also sits at index 0.
                    ArrayList<VideoBean> list = new ArrayList<>();
                    VideoBean videoBean = new VideoBean();
                    videoBean.setVideoPath(videoList.get(position).getVideoPath());
                    list.add(videoBean);
                    VideoPlayActivity.startAcitivity(getContext(), list, 0);
                }
            }
        });
        videoGreetAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                deleteFile(videoList.get(position).getId());
            }
        });

        // The intro dialog is shown while the preference is true; it defaults to true when unset.
        if (ConfigPreferenceUtil.getInstance().getBoolean("isShowchatupset", true)) {
            new ChatUpSetDialog(getContext()).show();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // The reply arrives in getAccost, which builds all three lists and the voice state.
        presenter.queryAccost();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the picker's cache files, stops recording, stops the timer so no tick touches
        // dead views, and cancels pending uploads.
        PictureFileUtils.deleteAllCacheDirFile(this);
        audioUtil.cancelRecord();
        cancelTimer();
        if (ossUtils != null) {
            ossUtils.cancelAllTask();
        }

    }

    /**
     * Shared by all three lists and rerecord. Only the confirming button, set as the negative
     * button here, calls deleteAccost; the other button's listener has an empty body.
     */
    private void deleteFile(int id) {
        new AlertDialog(getActivity()).init().setTitle("温馨提示").setMsg("确定删除该文件？")
                .setPositiveButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).setNegativeButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.deleteAccost(id);
            }
        }).show();
    }

    /**
     * Opens the picker for one item, cropped to 1:1 and compressed; videos are limited to 5–15
     * seconds.
     */
    private void addPhoto(boolean isVideo) {
        PictureSelector.create(this)
                .openGallery(isVideo ? PictureMimeType.ofVideo() : PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .isWeChatStyle(true)
                .maxSelectNum(1)
                .isEnableCrop(true)
                .videoMaxSecond(15)
                .videoMinSecond(5)
                .withAspectRatio(1, 1)
                .isCompress(true)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // maxSelectNum(1), so only the first result is used.
                        LocalMedia media = result.get(0);
                        if (isVideo) {
                            try {
                                videoLocalPath = media.getRealPath();
                                String videoPath = media.getPath();
                                // Passed unchanged to saveAccost as the video's duration.
                                int duration = (int) media.getDuration();
                                // On Android Q and later the path is instead resolved from
                                // media.getPath() parsed as a Uri, replacing getRealPath.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    videoLocalPath = PathUtils.getPath(getContext(), Uri.parse(videoPath));
                                }
                                // 获取第一帧图片
                                MediaMetadataRetriever media1 = new MediaMetadataRetriever();
                                media1.setDataSource(videoLocalPath);
                                Bitmap bitmap = media1.getFrameAtTime();
                                media1.release();
                                // Cover goes into the cache dir, named by the current time in
                                // milliseconds.
                                String imgPath = getCacheDir() + "/" + System.currentTimeMillis() + ".png";
                                File file = new File(imgPath);
                                FileOutputStream out = new FileOutputStream(file);
                                try {
                                    // If no frame is returned, the file stays empty and the upload
                                    // still proceeds.
                                    if (bitmap != null) {
                                        bitmap.compress(Bitmap.CompressFormat.PNG, 80, out);
                                        out.flush();
                                        bitmap.recycle();//自由选择是否进行回收  
                                    }
                                } finally {
                                    out.close();
                                }
                                // Two-step upload: first the cover, then uploadVideoToAliOss sends
                                // the video. The dialog stays up until the second step ends or
                                // either step fails.
                                showUploadLoadingDialog();
                                ossUtils.ossUpload(imgPath, new Callback() {
                                    @Override
                                    public void onSuccess(Object request, Object result, String url) {
                                        String imagePath = AliOssUtil.appenAliOssHost(url);
                                        uploadVideoToAliOss(imagePath, videoLocalPath, duration);
                                    }

                                    @Override
                                    public void onFailure(Object request, ClientException clientExcepion, ServiceException serviceException) {
                                        ToastUtils.showToast("上传失败，请重试！");
                                        hideUploadingDialog();
                                    }
                                }, 0, getContext());
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtils.showToast("上传失败，请重试！");
                            }
                        } else {
                            showUploadLoadingDialog();
                            // Uses the compressed file, since isCompress(true) was set.
                            String imagePath = media.getCompressPath();
                            ossUtils.ossUpload(imagePath, new Callback() {
                                @Override
                                public void onSuccess(Object request, Object result, String url) {
                                    hideUploadingDialog();
                                    String imagePath = AliOssUtil.appenAliOssHost(url);
                                    // Photos are saved with type "picture", with no second URL, id
                                    // 0 and duration 0.
                                    presenter.saveAccost(imagePath, "picture", null, 0, 0);
                                }

                                @Override
                                public void onFailure(Object request, ClientException clientExcepion, ServiceException serviceException) {
                                    ToastUtils.showToast("上传失败，请重试！");
                                    hideUploadingDialog();
                                }
                            }, 0, getContext());
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Opens an edit dialog for the tapped row. On confirm, a bean id of 0 (as on the add
     * placeholder) is saved with id 0; otherwise the row's own id is passed as the fourth
     * argument.
     */
    private void greetWord(int position) {
        SalutationDialog salutationDialog = new SalutationDialog(this, wordList.get(position));
        salutationDialog.setMyClickListener(new SalutationDialog.MyClickListener() {
            @Override
            public void confirm(String content) {
                if (wordList.get(position).getId() == 0) {
                    presenter.saveAccost(content, "word", null, 0, 0);
                } else {
                    presenter.saveAccost(content, "word", null, wordList.get(position).getId(), 0);
                }
            }
        });
        salutationDialog.show();
    }

    /**
     * 上传视频文件到阿里OSS
     */
    private void uploadVideoToAliOss(final String imagePath, String videoPath, final int duration) {
        // Second step of the video upload. On success it closes the dialog and saves the cover URL
        // as content and the video URL as the third argument, with the picker duration.
        ossUtils.ossUpload(videoPath, new Callback() {
            @Override
            public void onSuccess(Object request, Object result, String url) {
                hideUploadingDialog();
                // This local videoPath shadows the parameter and holds the full remote URL built
                // from the upload result.
                String videoPath = AliOssUtil.appenAliOssHost(url);
                presenter.saveAccost(imagePath, "video", videoPath, 0, duration);
            }

            @Override
            public void onFailure(Object request, ClientException clientExcepion, ServiceException serviceException) {
                ToastUtils.showToast("上传失败，请重试！");
                hideUploadingDialog();
            }
        }, 0, getContext());
    }

    private void showUploadLoadingDialog() {
        // Not cancelable, so the user cannot dismiss it while an upload runs; it is also used for
        // photo and voice uploads.
        if (null == progressDialog) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("视频上传中，请耐心等候...");
        }
        progressDialog.show();
    }

    /**
     * 关闭正在上传的弹窗
     */
    private void hideUploadingDialog() {
        // Does nothing when no upload dialog was ever created.
        if (null != progressDialog) {
            progressDialog.cancel();
        }
    }

    @OnClick(R.id.rerecord)
    public void rerecord() {
        // Deletes the saved clip. The rerecord button is visible only when setVoice found an audio
        // bean, so accostBean is set here.
        deleteFile(accostBean.getId());
    }

    @OnClick(R.id.data_voice_layout)
    public void voiceLayout() {
        // One tap target drives the whole voice flow, choosing the action from status.
        switch (status) {
            case STATUS_START_RECORD:  //开始录音
                checkVoiceRecordLimit();
                break;
            case STATUS_RECORDING: //结束录音
                // Taps before 6 seconds are refused and recording continues. For example, a tap at
                // recordTime 4 only shows a toast, and the timer still stops the recording at 15.
                if (recordTime < 6) {
                    ToastUtils.showToast("最小录制时长6秒");
                } else {
                    completeRecord();
                }
                break;
            case STATUS_RECORDE_COMPLETE:   //播放本地录音
                startPlay();
                break;
            case STATUS_PLAY:   //暂停播放本地录音
                pausePlay();
                break;
            case STATUS_PAUSE:   //继续
                continuePlay();

                break;
        }
    }

    /**
     * 检测录音授权
     */
    public void checkVoiceRecordLimit() {
        // Recording starts only after the audio permission callback reports success.
        new PermissionUtils(this).applyAudioPermission(new PermissionUtils.PermissionCallBack() {
            @Override
            public void success() {
                startRecord();
            }

            @Override
            public void fail(boolean retry) {
                ToastUtils.showToast("获取录音权限失败");
            }
        });
    }

    private void startRecord() {
        // Status is set before the recorder answers; onError resets it through errorRecord.
        status = STATUS_RECORDING;
        // Stops playback of any earlier clip before the recorder starts.
        if (audioUtil.isPlay()) {
            audioUtil.stopPlay();
        }
        // Each recording gets a fresh file name, so a new take never reuses the old path.
        localPath = getCacheDir().getAbsolutePath() + "/" + System.currentTimeMillis() +
                ".aac";
        audioUtil.starRecord(localPath, new AudioUtil.RecordCallBack() {
            @Override
            public void onSuccess() {
                voice_recording.setText("录音中");
                gifImageView1.setVisibility(View.VISIBLE);
                gifImageView2.setVisibility(View.VISIBLE);
                voiceTime.setText("0s");
                voiceTime.setVisibility(View.VISIBLE);
                startRecordTimer();
            }

            @Override
            public void onError() {
                errorRecord();
                ToastUtils.showToast("启动录音失败");
            }
        });
    }


    private void startRecordTimer() {
        // Cancels any earlier timer first, so only one timer ever counts.
        cancelTimer();
        recordTimerTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer thread, so it skips ticks once the activity is gone and posts
                // view updates to the UI thread.
                if (ActivityUtils.isActivityAlive(getActivity())) {
                    recordTime++;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            voiceTime.setText(recordTime + "s");
                            // Auto-stops at 15 seconds, the upper limit of a clip.
                            if (recordTime >= 15) {
                                completeRecord();
                            }
                        }
                    });
                }
            }
        };
        recordTimer = new Timer();
        // Reset before scheduling. The first tick comes after one second, so recordTime 6 means
        // about six seconds recorded.
        recordTime = 0;
        recordTimer.schedule(recordTimerTask, 1000L, 1000L);
    }

    private void completeRecord() {
        // Reached from a tap (at least 6 s) or from the timer (15 s). The check below sends clips
        // of 5 s or less back to the idle state.
        status = STATUS_RECORDE_COMPLETE;
        // Ends recording here; localPath is then handed to the preview dialog.
        audioUtil.cancelRecord();
        cancelTimer();
        voiceTime.setVisibility(View.GONE);
        if (recordTime > 5) {
            // 可以提交了
            submitVoice();
        } else {
            errorRecord();
        }
    }

    private void errorRecord() {
        // Returns to idle: drops the clip path, hides the animation and restores the start prompt.
        status = STATUS_START_RECORD;
        localPath = null;
        gifImageView1.setVisibility(View.GONE);
        gifImageView2.setVisibility(View.GONE);
        voice_recording.setText("点击开始录音,再次点击结束");
    }

    private void submitVoice() {
        // Lets the user hear the clip first. Confirm uploads localPath and saves it as "audio"
        // with recordTime as duration; cancel or a failed upload resets to idle.
        AudioTestDialog audioTestDialog = new AudioTestDialog(getContext(), localPath, recordTime);
        audioTestDialog.setConfirmClickListener(new AudioTestDialog.OnConfirmClickListener() {
            @Override
            public void confirm() {
                gifImageView1.setVisibility(View.GONE);
                gifImageView2.setVisibility(View.GONE);
                ossUtils.ossUpload(localPath, new Callback() {
                    @Override
                    public void onSuccess(Object request, Object result, String url) {
                        hideUploadingDialog();
                        String voicePath = AliOssUtil.appenAliOssHost(url);
                        presenter.saveAccost(voicePath, "audio", null, 0, recordTime);
                    }

                    @Override
                    public void onFailure(Object request, ClientException clientExcepion, ServiceException serviceException) {
                        hideUploadingDialog();
                        ToastUtils.showToast("提交失败！");
                        errorRecord();
                    }
                }, 0, getContext());

            }

            @Override
            public void cancel() {
                errorRecord();
            }
        });
        audioTestDialog.show();
    }

    /**
     * 取消定时器
     */
    private void cancelTimer() {
        // Nulls both fields, so repeated calls from completeRecord and onDestroy do nothing extra.
        // A cancelled Timer cannot be rescheduled, which is why startRecordTimer builds a new one.
        if (null != recordTimerTask) {
            recordTimerTask.cancel();
            recordTimerTask = null;
        }
        if (null != recordTimer) {
            recordTimer.cancel();
            recordTimer = null;
        }
    }

    private void startPlay() {
        // Plays localPath, which after a load is the saved clip's content. onCompletion returns to
        // complete, so the next tap plays again from the start.
        status = STATUS_PLAY;
        audioUtil.play(localPath, new AudioUtil.PlayCallBack() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                voice_signature_play.setImageResource(R.mipmap.icon_persondetails_suspend_white);
                status = STATUS_RECORDE_COMPLETE;
            }

            @Override
            public void onPrepared(MediaPlayer mp) {
                voice_signature_play.setImageResource(R.mipmap.icon_persondetails_playing_white);
            }
        });
    }

    /**
     * 继续播放
     */
    private void continuePlay() {
        // Resumes a paused clip and shows the playing icon again.
        status = STATUS_PLAY;
        audioUtil.resume();
        voice_signature_play.setImageResource(R.mipmap.icon_persondetails_playing_white);

    }

    /**
     * 暂停播放
     */
    private void pausePlay() {
        // Pauses and sets status so the next tap resumes rather than restarts.
        status = STATUS_PAUSE;
        audioUtil.pause();
        voice_signature_play.setImageResource(R.mipmap.icon_persondetails_suspend_white);

    }

    @Override
    public void getAccost(List<AccostBean> accostBeans) {
        // The lists are rebuilt from scratch on every load, which also removes the old
        // placeholders.
        wordList.clear();
        pictureList.clear();
        videoList.clear();
        boolean hasVoice = false;

        for (AccostBean bean : accostBeans) {
            String type = bean.getType();
            // Unknown types are ignored; if several audio beans arrive, the last one wins.
            switch (type) {
                case "word":
                    wordList.add(bean);
                    break;
                case "video":
                    videoList.add(bean);
                    break;
                case "picture":
                    pictureList.add(bean);
                    break;
                case "audio":
                    hasVoice = true;
                    accostBean = bean;
                    break;
            }
        }
        // Clears a clip kept from an earlier load, so a deleted clip disappears.
        if (!hasVoice) {
            accostBean = null;
        }
        // Adds the add row only below five greetings. For example, 3 greetings give 4 rows with
        // the add row last, while 5 give no add row.
        if (wordList.size() < 5) {
            AccostBean accostBean = new AccostBean();
            accostBean.setContent("添加招呼语");
            accostBean.setStatus("2");
            wordList.add(accostBean);
        }
        // This local variable shadows the field, so the field set above is untouched. One
        // placeholder object is shared at index 0 of both media lists.
        AccostBean accostBean = new AccostBean();
        accostBean.setStatus("2");
        pictureList.add(0, accostBean);
        videoList.add(0, accostBean);
        // Each adapter is given its list and redrawn, then setVoice sets up the voice area.
        greetWordAdapter.setNewInstance(wordList);
        greetWordAdapter.notifyDataSetChanged();
        photoGreetAdapter.setNewInstance(pictureList);
        photoGreetAdapter.notifyDataSetChanged();
        videoGreetAdapter.setNewInstance(videoList);
        videoGreetAdapter.notifyDataSetChanged();
        setVoice();
    }

    private void setVoice() {
        // Hides every voice view first, then shows only those for the current case.
        voice_recording.setVisibility(View.GONE);
        dataVoice.setVisibility(View.GONE);
        under_review.setVisibility(View.GONE);
        rerecord.setVisibility(View.GONE);
        gifImageView1.setVisibility(View.GONE);
        gifImageView2.setVisibility(View.GONE);
        if (accostBean == null) {
            localPath = null;
            voice_recording.setVisibility(View.VISIBLE);
            status = STATUS_START_RECORD;
        } else {
            // A saved clip starts in the complete state, so the first tap plays it.
            status = STATUS_RECORDE_COMPLETE;
            dataVoice.setVisibility(View.VISIBLE);
            voiceSignatureDuration.setText(String.valueOf(accostBean.getDuration()) + "s");
            localPath = accostBean.getContent();
            // Status "0" shows the under-review label and hides rerecord; any other status allows
            // rerecording.
            if (accostBean.getStatus().equals("0")) {
                //审核中
                under_review.setVisibility(View.VISIBLE);
                rerecord.setVisibility(View.GONE);
            } else {
                under_review.setVisibility(View.GONE);
                rerecord.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void saveSuccess() {
        // Every save reloads the full set, so the lists, placeholders and voice state are rebuilt
        // from the server data.
        presenter.queryAccost();
    }

}
