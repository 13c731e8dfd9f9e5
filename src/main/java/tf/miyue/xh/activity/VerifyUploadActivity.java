/*
 * Lets the user supply a square cover image, one video and up to eight photos for verification,
 * uploads each file to Alibaba Cloud OSS through AliOssUtil, and submits the resulting URLs
 * through the presenter. An existing AuthStatusBean passed in the "authStatus" extra prefills all
 * three parts and their review labels. The fields videoUrl, coverUrl and picList hold the state
 * shared by pickers, upload callbacks and submit. After changing one of them the code calls
 * updateCommitBtnEnableStatus, which enables the submit button only when both URLs are set and
 * there are at least four photos. After a successful submit the activity opens the next screen and
 * finishes; on destroy it clears the picker cache and cancels pending uploads.
 */
package tf.miyue.xh.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.bean.AuthStatusBean;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tf.miyue.xh.R;
import tf.miyue.xh.adapter.PicUploadAdapter;
import tf.miyue.xh.base.BaseMVPActivity;
import tf.miyue.xh.contract.VerifyUploadContract;
import tf.miyue.xh.oss.Callback;
import tf.miyue.xh.presenter.VerifyUploadPresenter;
import tf.miyue.xh.util.AliOssUtil;
import tf.miyue.xh.util.GlideEngine;
import tf.miyue.xh.util.GlideUtils;
import tf.miyue.xh.util.ThreadPoolUtils;
import tf.miyue.xh.util.ToastUtils;

/**
 * 上传认证用的封面、视频和照片
 */
public class VerifyUploadActivity extends BaseMVPActivity<VerifyUploadPresenter> implements VerifyUploadContract.View {
    /**
     * Upper bound on grid photos; uploadPhoto lets the picker select only the remaining room, so
     * with 5 photos already present at most 3 more can be chosen.
     */
    private static final int MAX_COUNT = 8;
    @BindView(R.id.video_iv)
    ImageView ivVideo;
    @BindView(R.id.video_delete_img)
    ImageView ivVideoDelete;
    @BindView(R.id.video_status_tv)
    TextView tvVideoStatus;
    @BindView(R.id.cover_iv)
    ImageView ivCover;
    @BindView(R.id.cover_delete_img)
    ImageView ivCoverDelete;
    @BindView(R.id.cover_status_tv)
    TextView tvCoverStatus;
    @BindView(R.id.pic_gv)
    GridView gvPhoto;
    @BindView(R.id.next_step_tv)
    TextView nextStepTv;
    /**
     * Prefilled status from the intent, or null when none was passed, in which case nothing is
     * prefilled.
     */
    private AuthStatusBean authStatusBean;
    /**
     * Shared with the adapter as the same list instance, so changes made here followed by
     * notifyDataSetChanged redraw the grid.
     */
    private List<AuthStatusBean.AuthPhotoBean> picList = new ArrayList<>();
    private AliOssUtil ossUtil;
    private PicUploadAdapter picUploadAdapter;
    /**
     * Full URL of the video, either prefilled or built from the OSS key after upload; empty or
     * null keeps submit disabled.
     */
    private String videoUrl;
    private String coverUrl;
    /**
     * Verify step from the bean; the value "3" changes the button label and which screen follows a
     * successful submit.
     */
    private String refuseSteps;

    @Override
    protected void initView() {
        picUploadAdapter = new PicUploadAdapter(this, picList);
        picUploadAdapter.setClickListener(new PicUploadAdapter.OnClickListener() {
            @Override
            public void delete(int position) {
                // Removing a photo can drop the count below four, so the button state is
                // recomputed right after.
                picList.remove(position);
                picUploadAdapter.notifyDataSetChanged();
                updateCommitBtnEnableStatus();
            }

            @Override
            public void add() {
                uploadPhoto();
            }

            @Override
            public void showImage(int position) {

            }
        });
        gvPhoto.setAdapter(picUploadAdapter);
        ossUtil = new AliOssUtil();
        // Runs after the adapter is attached so that notifyDataSetChanged in refreshView refreshes
        // the grid.
        refreshView();
    }

    /**
     * 绑定认证信息
     */
    private void refreshView() {
        authStatusBean = (AuthStatusBean) getIntent().getSerializableExtra("authStatus");
        if (authStatusBean != null) {
            refuseSteps = authStatusBean.getVerifyStep();
            if ("3".equals(refuseSteps)) {
                nextStepTv.setText("提交认证");
            }
            if (authStatusBean.getBackgroundWall() != null) {
                // Previously stored photos are appended and count toward both the four-photo
                // minimum and MAX_COUNT.
                picList.addAll(authStatusBean.getBackgroundWall());
                picUploadAdapter.notifyDataSetChanged();
            }
            videoUrl = authStatusBean.getVideoUrl();
            if (!TextUtils.isEmpty(videoUrl)) {
                //获取视频缩略图
                ThreadPoolUtils.getInstant().execute(new Runnable() {
                    @Override
                    public void run() {
                        // Frame extraction from a remote URL runs on a pool thread because
                        // setDataSource with a header map reads over the network; only the final
                        // bitmap is handed back to the UI thread.
                        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                        Bitmap frame = null;
                        try {
                            //根据视频地址获取视频的缩略图
                            mmr.setDataSource(videoUrl, new HashMap<>());
                            //获取一帧图片
                            frame = mmr.getFrameAtTime();
                        } catch (RuntimeException ignored) {
                        }
                        // Release runs whether or not extraction succeeded.
                        try { mmr.release(); } catch (java.io.IOException ignored) { } // release() declares IOException since API 29
                        // Copied into a local so the inner Runnable can capture it.
                        Bitmap bitmap = frame;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Guard for the case where ButterKnife's unbind has already nulled
                                // the view field before this late callback runs.
                                if (ivVideo != null) {
                                    ivVideo.setImageBitmap(bitmap);
                                }
                            }
                        });
                    }
                });
                // The review label is shown only for a prefilled video; the result flag picks
                // success or failure text and background.
                tvVideoStatus.setVisibility(View.VISIBLE);
                if (authStatusBean.isVideoUrlResult()) {
                    tvVideoStatus.setText("审核成功");
                    tvVideoStatus.setBackgroundResource(R.drawable.pic_auth_success_bg);
                } else {
                    tvVideoStatus.setText("审核失败");
                    tvVideoStatus.setBackgroundResource(R.drawable.pic_auth_fail_bg);
                }
            }
            coverUrl = authStatusBean.getCoverUrl();
            if (!TextUtils.isEmpty(coverUrl)) {
                // The same label logic as the video is applied to a prefilled cover.
                GlideUtils.loadAvatar(coverUrl, ivCover);
                tvCoverStatus.setVisibility(View.VISIBLE);
                if (authStatusBean.isCoverUrlResult()) {
                    tvCoverStatus.setText("审核成功");
                    tvCoverStatus.setBackgroundResource(R.drawable.pic_auth_success_bg);
                } else {
                    tvCoverStatus.setText("审核失败");
                    tvCoverStatus.setBackgroundResource(R.drawable.pic_auth_fail_bg);
                }
            }
            updateCommitBtnEnableStatus();
        }
    }

    @OnClick(R.id.next_step_tv)
    public void nextStep() {

        // Joins photo paths with commas and then drops the last comma, so paths "a" and "b" become
        // "a,b," and then "a,b"; the button state keeps at least four entries here when submit is
        // enabled.
        StringBuilder pic=new StringBuilder();
        for (AuthStatusBean.AuthPhotoBean authPhotoBean : picList) {
            pic.append(authPhotoBean.getPhotoPath()).append(",");
        }
        String backgroundWall = pic.substring(0, pic.length() - 1);
        HashMap<String, String> params = new HashMap<>();
        params.put("coverUrl", coverUrl);
        params.put("videoUrl", videoUrl);
        params.put("backgroundWall", backgroundWall);
        params.put("photoType", "2");
        params.put("submitStep", "3");
        // The presenter calls submitSuccess on this view when the request succeeds.
        presenter.submitAuth(params);
    }


    @Override
    public int getLayoutResId() {
        return R.layout.activity_verify_upload;
    }

    @OnClick(R.id.upload_video_layout)
    public void uploadVieo() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofVideo())
                .imageEngine(GlideEngine.createGlideEngine())
                .isWeChatStyle(true)
                .maxSelectNum(1)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // Each chosen video starts an upload and gets a local thumbnail read
                        // synchronously on this callback; the review label is hidden because the
                        // new video has no review result.
                        for (LocalMedia localMedia : result) {
                            String realPath = localMedia.getRealPath();
                            uploadVideoToAliOss(realPath);
                            //获取视频缩略图
                            MediaMetadataRetriever media = new MediaMetadataRetriever();
                            try {
                                media.setDataSource(realPath);
                                Bitmap bitmap = media.getFrameAtTime();
                                ivVideo.setImageBitmap(bitmap);
                            } catch (RuntimeException ignored) {
                            }
                            tvVideoStatus.setVisibility(View.GONE);
                            try { media.release(); } catch (java.io.IOException ignored) { } // release() declares IOException since API 29
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }


    @OnClick(R.id.upload_cover_layout)
    public void uploadCover() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .isWeChatStyle(true)
                .maxSelectNum(1)
                .enableCrop(true)
                .withAspectRatio(1, 1)// 裁剪比例 1:1
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // Crop is enabled, so the cropped file path is uploaded rather than the
                        // original; the first result is used since only one can be picked.
                        uploadCoverToAliOss(result.get(0).getCutPath());
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    private void uploadPhoto() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .isWeChatStyle(true)
                .maxSelectNum(MAX_COUNT - picList.size())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // Each photo is uploaded separately, and each success appends one entry,
                        // so grid order follows upload completion rather than selection order.
                        for (LocalMedia localMedia : result) {
                            String realPath = localMedia.getRealPath();
                            uploadPhotoToAliOss(realPath);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * 上传封面
     */
    private void uploadCoverToAliOss(String filePath) {
        // The loading indicator is hidden by whichever callback, success or failure, arrives.
        showLoading();
        ossUtil.ossUpload(filePath, new Callback() {
            @Override
            public void onSuccess(Object request, Object result, String tagId) {
                hideLoading();
                // coverUrl is set right away, and the view work is posted to ivCover so it runs on
                // the UI thread.
                coverUrl = AliOssUtil.appenAliOssHost(tagId);
                ivCover.post(new Runnable() {
                    @Override
                    public void run() {
                        GlideUtils.loadAvatar(coverUrl, ivCover);
                        updateCommitBtnEnableStatus();
                        tvCoverStatus.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onFailure(Object request, ClientException clientException, ServiceException serviceException) {
                hideLoading();
                ToastUtils.showToast("上传失败，请重试！");
            }
        }, 0, getContext());
    }

    /**
     * 上传视频
     */
    private void uploadVideoToAliOss(String filePath) {
        showLoading();
        ossUtil.ossUpload(filePath, new Callback() {
            @Override
            public void onSuccess(Object request, Object result, String tagId) {
                hideLoading();
                // Assigned before posting, so the enable check inside the posted Runnable sees the
                // new URL.
                videoUrl = (AliOssUtil.appenAliOssHost(tagId));
                tvVideoStatus.post(new Runnable() {
                    @Override
                    public void run() {
                        tvVideoStatus.setVisibility(View.GONE);
                        updateCommitBtnEnableStatus();
                    }
                });
            }

            @Override
            public void onFailure(Object request, ClientException clientException, ServiceException serviceException) {
                hideLoading();
                ToastUtils.showToast("上传失败，请重试！");
            }
        }, 0, getContext());
    }

    /**
     * 上传照片
     */
    private void uploadPhotoToAliOss(String filePath) {
        showLoading();
        ossUtil.ossUpload(filePath, new Callback() {
            @Override
            public void onSuccess(Object request, Object result, String tagId) {
                hideLoading();
                gvPhoto.post(new Runnable() {
                    @Override
                    public void run() {
                        AuthStatusBean.AuthPhotoBean authPhotoBean = new AuthStatusBean.AuthPhotoBean();
                        // Stores the full URL built from the OSS key; the hide flag is set true
                        // here, while prefilled entries carry the flag from the bean.
                        authPhotoBean.setPhotoPath(AliOssUtil.appenAliOssHost(tagId));
                        authPhotoBean.setHideAuthStatus(true);
                        picList.add(authPhotoBean);
                        picUploadAdapter.notifyDataSetChanged();
                        updateCommitBtnEnableStatus();
                    }
                });
            }

            @Override
            public void onFailure(Object request, ClientException clientException, ServiceException serviceException) {
                hideLoading();
                ToastUtils.showToast("上传失败，请重试！");
            }
        }, 0, getContext());
    }

    /**
     * 更新提交按钮状态
     */
    private void updateCommitBtnEnableStatus() {
        // Submit needs a video URL, a cover URL and at least four photos; for example, both URLs
        // with three photos keep it disabled.
        if (TextUtils.isEmpty(videoUrl) || TextUtils.isEmpty(coverUrl) || picList.size() < 4) {
            nextStepTv.setEnabled(false);
        } else {
            nextStepTv.setEnabled(true);
        }
    }

    @Override
    protected VerifyUploadPresenter createPresenter() {
        return new VerifyUploadPresenter();
    }

    @Override
    public void submitSuccess() {
        Intent intent = new Intent();
        // Step "3" leads to AuthResultActivity and any other step to RealNameAuthActivity; finish
        // removes this screen from the back stack.
        if ("3".equals(refuseSteps)) {
            intent.setClass(this, AuthResultActivity.class);
        } else {
            intent.setClass(this, RealNameAuthActivity.class);
        }
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Deletes the picker's cached files and cancels OSS tasks before the activity is torn
        // down.
        PictureFileUtils.deleteAllCacheDirFile(this);
        if (ossUtil != null) {
            ossUtil.cancelAllTask();
        }
        super.onDestroy();
    }
}
