/*
 * Lets the user pick one video from the gallery, saves a frame of it as a PNG cover in the cache
 * directory, and enables the upload button only when both a video path and description text are
 * present. Tapping upload sends the cover and the video to Alibaba OSS at the same time. Each
 * success callback stores its URL and calls uploadVideo, which forwards to the presenter only once
 * both URLs exist, along with location fields filled by a Baidu location listener started after
 * permission is granted. On presenter success, the returned VideoBean is sent back as the activity
 * result. onDestroy cancels uploads, stops location and frees the retriever and bitmap.
 */
package tf.miyue.xh.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.bean.VideoBean;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import tf.miyue.xh.R;
import tf.miyue.xh.base.BaseMVPActivity;
import tf.miyue.xh.bdlocate.LocationService;
import tf.miyue.xh.contract.VideoListContract;
import tf.miyue.xh.oss.Callback;
import tf.miyue.xh.presenter.VideoListPresenter;
import tf.miyue.xh.util.AliOssUtil;
import tf.miyue.xh.util.GlideEngine;
import tf.miyue.xh.util.PermissionUtils;
import tf.miyue.xh.util.ToastUtils;
import tf.miyue.xh.util.UserPreferenceUtil;

public class UploadVideoActivity extends BaseMVPActivity<VideoListPresenter> implements VideoListContract.View {


    /**
     * Extra key under which uploadSuccess puts the returned VideoBean in the result intent.
     */
    public static final String VIDEO = "video";

    @BindView(R.id.edit_text)
    EditText editText;
    @BindView(R.id.input_num_tv)
    TextView inputNumTv;
    @BindView(R.id.video_cover_iv)
    RoundedImageView videoCoverIv;
    @BindView(R.id.video_add_layout)
    RelativeLayout videoAddLayout;
    @BindView(R.id.upload_tv)
    TextView uploadTv;
    /**
     * Latest text from the edit field, set by onTextChanged; it stays null until the first edit,
     * so upload stays disabled until then.
     */
    private String inputContent;
    private Bitmap firstFrameBitmap;
    private PermissionUtils permissionUtils;
    private LocationService locationService;
    private AliOssUtil ossUtil;
    /**
     * Set by the picker callback and reset to null if reading or saving the picked video fails.
     */
    private String videoLocalPath, firstFrameLocalPath;
    private MediaMetadataRetriever mediaMetadataRetriever;
    /**
     * Reset to null at the start of every upload so a retry never reuses URLs from an earlier run;
     * uploadVideo waits until both are set.
     */
    private String videoUrl, coverUrl;
    /**
     * Stay null when no location arrives before upload, and are passed to the presenter as they
     * are.
     */
    private String province, city, latitude, longitude;

    /**
     * On the first fix that is non-null and not a server error, it copies the place and
     * coordinates, then unregisters and stops the service, so each start keeps one fix.
     */
    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (bdLocation != null && bdLocation.getLocType() != BDLocation.TypeServerError) {
                province = bdLocation.getProvince();
                city = bdLocation.getCity();
                latitude = String.valueOf(bdLocation.getLatitude());
                longitude = String.valueOf(bdLocation.getLongitude());
                locationService.unregisterListener(mListener);
                locationService.stop();
            }
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {
            super.onConnectHotSpotMessage(s, i);
        }

        @Override
        public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
            super.onLocDiagnosticMessage(locType, diagnosticType, diagnosticMessage);
            if (locType == BDLocation.TypeNetWorkLocation) {
                if (diagnosticType == 1) {
                    ToastUtils.showToast("网络定位成功，没有开启GPS，建议打开GPS会更好");
                } else if (diagnosticType == 2) {
                    ToastUtils.showToast("网络定位成功，没有开启Wi-Fi，建议打开Wi-Fi会更好");
                }
            } else if (locType == 67) {
                if (diagnosticType == 3) {
                    ToastUtils.showToast("定位失败，请您检查您的网络状态");
                }
            } else if (locType == 62) {
                if (diagnosticType == 4) {
                    ToastUtils.showToast("定位失败，无法获取任何有效定位依据");
                } else if (diagnosticType == 5) {
                    ToastUtils.showToast("定位失败，无法获取有效定位依据，请检查运营商网络或者Wi-Fi网络是否正常开启，尝试重新请求定位");
                } else if (diagnosticType == 6) {
                    ToastUtils.showToast("定位失败，无法获取有效定位依据，请尝试插入一张sim卡或打开Wi-Fi重试");
                } else if (diagnosticType == 7) {
                    ToastUtils.showToast("定位失败，飞行模式下无法获取有效定位依据，请关闭飞行模式重试");
                } else if (diagnosticType == 9) {
                    ToastUtils.showToast("定位失败，无法获取任何有效定位依据");
                }
            } else if (locType == BDLocation.TypeServerError) {
                if (diagnosticType == 8) {
                    ToastUtils.showToast("定位失败，请确认您定位的开关打开状态，是否赋予APP定位权限");
                }
            }
        }
    };


    @Override
    protected void initData() {
        // permissionUtils must already exist when startLocate runs; initView creates it.
        super.initData();
        startLocate();
    }

    private void startLocate() {
        // Only a granted permission creates the service and registers the listener; on refusal
        // nothing happens and the location fields stay null.
        permissionUtils.applyLocatePermission(new PermissionUtils.PermissionCallBack() {
            @Override
            public void success() {
                locationService = new LocationService(UploadVideoActivity.this);
                locationService.registerListener(mListener);
            }

            @Override
            public void fail(boolean isAllReject) {
            }
        });
    }

    @Override
    protected void initView() {
        // These helpers are used later by startLocate, the picker callback and the uploads.
        permissionUtils = new PermissionUtils(this);
        ossUtil = new AliOssUtil();
        mediaMetadataRetriever = new MediaMetadataRetriever();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_upload_video;
    }


    @OnClick(R.id.video_add_layout)
    public void selectVideo() {
        // Limits the gallery to videos and a single selection.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofVideo())
                .imageEngine(GlideEngine.createGlideEngine())
                .isWeChatStyle(true)
                .maxSelectNum(1)// 最大选择数量
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // Any failure (unreadable path, file error) is logged and clears the
                        // path fields, so upload stays disabled until a pick succeeds.
                        try {
                            // An empty result skips the loop and leaves the previous selection
                            // untouched.
                            for (LocalMedia media : result) {
                                videoLocalPath = media.getRealPath();
                                mediaMetadataRetriever.setDataSource(videoLocalPath);
                                // The no-argument form picks a frame the retriever chooses. When
                                // it returns null, nothing is written, so the PNG file is left
                                // empty and the cover view is cleared.
                                firstFrameBitmap = mediaMetadataRetriever.getFrameAtTime();
                                // The millisecond timestamp gives each pick its own file, for
                                // example cacheDir + "/<millis>.png".
                                firstFrameLocalPath = getCacheDir() + "/" + System.currentTimeMillis() + ".png";
                                File newFile = new File(firstFrameLocalPath);
                                FileOutputStream fos = new FileOutputStream(newFile);
                                try {
                                    if (firstFrameBitmap != null) {
                                        // PNG is lossless, so the quality value 80 has no effect
                                        // here.
                                        firstFrameBitmap.compress(Bitmap.CompressFormat.PNG, 80, fos);
                                        fos.flush();
                                    }
                                } finally {
                                    // Runs even if compress throws, so the stream is always
                                    // closed.
                                    fos.close();
                                }

                                videoCoverIv.setImageBitmap(firstFrameBitmap);
                                updateCommitBtnEnableStatus();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            videoLocalPath = null;
                            firstFrameLocalPath = null;
                            updateCommitBtnEnableStatus();
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }


    private void uploadCoverToOss() {
        ossUtil.ossUpload(firstFrameLocalPath, new Callback() {
            @Override
            public void onSuccess(Object request, Object result, String ossPath) {
                // Turns the OSS object path into a full URL, then tries the join in uploadVideo.
                coverUrl = AliOssUtil.appenAliOssHost(ossPath);
                uploadVideo();
            }

            @Override
            public void onFailure(Object request, ClientException clientException, ServiceException serviceException) {
                // Only this upload's URL stays null, so even if the other upload succeeds,
                // uploadVideo will not reach the presenter.
                hideLoading();
                ToastUtils.showToast("上传失败，请重试！");
            }
        }, 0, getContext());
    }

    /**
     * Join point for the two parallel uploads. For example, if the cover finishes first, videoUrl
     * is still null and this returns; when the video finishes, both URLs are set and the presenter
     * is called once.
     */
    private void uploadVideo() {
        if (TextUtils.isEmpty(videoUrl)) {
            return;
        }
        if (TextUtils.isEmpty(coverUrl)) {
            return;
        }
        // Falls back to an empty user id when none is stored.
        String userId = UserPreferenceUtil.getString("userId", "");
        presenter.uploadVideo(userId, videoUrl, coverUrl, inputContent, province, city, latitude, longitude);
    }

    private void uploadVideoToAliOss() {
        ossUtil.ossUpload(videoLocalPath, new Callback() {
            @Override
            public void onSuccess(Object request, Object result, String ossPath) {
                videoUrl = AliOssUtil.appenAliOssHost(ossPath);
                uploadVideo();
            }

            @Override
            public void onFailure(Object request, ClientException clientException, ServiceException serviceException) {
                hideLoading();
                ToastUtils.showToast("上传失败，请重试！");
            }
        }, 0, getContext());
    }

    @OnTextChanged(value = R.id.edit_text, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every edit, so the button state always follows the current text.
        inputContent = s.toString();
        updateCommitBtnEnableStatus();
    }

    private void updateCommitBtnEnableStatus() {
        // Both values must be non-empty; with the text "hi" but no picked video, the button stays
        // disabled.
        if (TextUtils.isEmpty(videoLocalPath) || TextUtils.isEmpty(inputContent)) {
            uploadTv.setEnabled(false);
        } else {
            uploadTv.setEnabled(true);
        }
    }

    @OnClick(R.id.upload_tv)
    public void upload() {
        showLoading();
        videoUrl = null;
        coverUrl = null;
        // Both uploads start without waiting for each other, and either may finish first.
        uploadCoverToOss();
        uploadVideoToAliOss();
    }

    @Override
    protected VideoListPresenter createPresenter() {
        return new VideoListPresenter();
    }

    @Override
    public void showVideoList(List<VideoBean> result) {

    }

    @Override
    public void uploadSuccess(VideoBean result) {
        ToastUtils.showToast("上传成功");
        Intent intent = new Intent();
        // Adds the local file path to the server's bean before returning it with RESULT_OK.
        result.setLocalPath(videoLocalPath);
        intent.putExtra(VIDEO, result);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void uploadFail(String msg) {

    }

    @Override
    public void deleteSuccess() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending OSS tasks and deletes the picker's cache files before the location and
        // media resources are released.
        if (ossUtil != null) {
            ossUtil.cancelAllTask();
        }
        PictureFileUtils.deleteAllCacheDirFile(this);
        stopLocate();
        if (mediaMetadataRetriever != null) {
            try {
                // release is wrapped so that an exception here does not stop the bitmap cleanup
                // below.
                mediaMetadataRetriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (firstFrameBitmap != null) {
            firstFrameBitmap.recycle();
            firstFrameBitmap = null;
        }
    }

    private void stopLocate() {
        // Does nothing if location never started, for example when permission was refused; nulling
        // the field makes repeated calls no-ops.
        if (locationService != null) {
            locationService.unregisterListener(mListener);
            locationService.stop();
            locationService = null;
        }
    }
}
