/*
 * Shows the user's videos in a two-column grid and ends the list with a placeholder item (addBean,
 * item type 1) that acts as the "add" button. Tapping the placeholder opens a video picker. The
 * chosen file's frame is saved as a PNG in the cache directory, and that image and the video are
 * each sent to OSS through AliOssUtil. Each upload callback calls uploadVideo, which reaches the
 * presenter only once both URLs are set. The presenter then calls back into showVideoList,
 * uploadSuccess or deleteSuccess to update the adapter. On finish the adapter's list is returned
 * to the caller.
 */
package tf.miyue.xh.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.bean.VideoBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import tf.miyue.xh.R;
import tf.miyue.xh.adapter.VideoAdapter;
import tf.miyue.xh.base.BaseMVPActivity;
import tf.miyue.xh.contract.VideoListContract;
import tf.miyue.xh.dialog.ConfirmDialog;
import tf.miyue.xh.oss.Callback;
import tf.miyue.xh.presenter.VideoListPresenter;
import tf.miyue.xh.util.AliOssUtil;
import tf.miyue.xh.util.DisplayUtils;
import tf.miyue.xh.util.GlideEngine;
import tf.miyue.xh.util.GridItemDecoration;
import tf.miyue.xh.util.LogUtil;
import com.fenlavel.dynamic.utils.PathUtils;
import tf.miyue.xh.util.ToastUtils;
import tf.miyue.xh.util.UserPreferenceUtil;
import tf.miyue.xh.view.TitleBar;

public class VideoListActivity extends BaseMVPActivity<VideoListPresenter>
        implements VideoListContract.View {
    public static final String LIST = "list";
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Placeholder row kept as the last adapter item; several handlers treat the last index as "add
     * video" and rely on this.
     */
    private VideoBean addBean;
    private VideoAdapter videoAdapter;
    private boolean isEditMode;
    private String userId;
    private int pageSize = 1;
    private String videoLocalPath;
    private AliOssUtil ossUtil;
    private Bitmap firstFrameBitmap;
    private MediaMetadataRetriever mediaMetadataRetriever;
    private String firstFrameLocalPath;
    private String videoUrl;
    private String coverUrl;

    private List<Integer> deleteIdList = new ArrayList<>();
    private ConfirmDialog authDialog;
    /**
     * Row index of the pending delete request, set by the child click handler and consumed by
     * deleteSuccess; -1 means none has been requested.
     */
    private int deletePosition = -1;
    private ProgressDialog progressDialog;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_video_list;
    }

    @Override
    protected void initView() {
        mediaMetadataRetriever = new MediaMetadataRetriever();
        ossUtil = new AliOssUtil();
        addBean = new VideoBean();
        addBean.setItemType(1);
        // The placeholder is added before any data arrives, so an empty or failed load still
        // leaves the add button visible.
        videoAdapter = new VideoAdapter(this, 2, true);
        videoAdapter.addData(addBean);

        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        final int spacing = DisplayUtils.dp2px(this, 10.0F);
        // 设置item之间的间隔
        recyclerView.addItemDecoration(new GridItemDecoration(2, spacing, false));
        recyclerView.setAdapter(videoAdapter);
        videoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<VideoBean> data = videoAdapter.getData();
                // The placeholder is assumed to be last, because showVideoList appends it and
                // uploadSuccess inserts new items just before it.
                if (position == data.size() - 1) {
                    addVideo();
                } else {
                    VideoPlayActivity.startAcitivity(VideoListActivity.this, (ArrayList<VideoBean>) data, position);
                }
            }
        });
        videoAdapter.addChildClickViewIds(R.id.delete_iv);
        videoAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Remembered so that deleteSuccess can remove this row once the presenter confirms
                // the deletion.
                deletePosition = position;
                //处理item点击事件
                VideoBean videoBean = videoAdapter.getData().get(position);
                int videoId = videoBean.getId();
                int id = view.getId();
                if (id == R.id.delete_iv) {
                    presenter.deleteVideo(videoId);
                }
            }
        });
        videoAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Long-pressing the placeholder does not enter edit mode.
                if (position != videoAdapter.getData().size() - 1) {
                    videoAdapter.setEditMode(true);
                    titleBar.setRightText("取消删除");
                }
                return false;
            }
        });
        titleBar.setOnRightTvClickListener(new TitleBar.OnRightTvClickListener() {
            @Override
            public void onClick() {
                String rightText = titleBar.getRightText();
                if (rightText.equals("取消删除")) {
                    videoAdapter.setEditMode(false);
                    titleBar.setRightText("刷新");
                } else {
                    presenter.getVideoList(userId, pageSize);
                }
            }
        });
    }

    private void addVideo() {
        // 进入相册
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofVideo())
                .imageEngine(GlideEngine.createGlideEngine())
                .isWeChatStyle(true)
                .maxSelectNum(1)
                .videoMaxSecond(30)//最大视频时长
                .videoMinSecond(10)//最小视频时长
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        try {
                            // The real path is used by default; on Android 10 (Q) and later it is
                            // replaced by resolving the picker's path string as a URI through
                            // PathUtils.
                            videoLocalPath = result.get(0).getRealPath();
                            LogUtil.error(result.get(0).getRealPath());
                            String path = result.get(0).getPath();
                            LogUtil.error(path);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                videoLocalPath = PathUtils.getPath(VideoListActivity.this, Uri.parse(path));
                            }
                            mediaMetadataRetriever.setDataSource(videoLocalPath);
                            // With no time argument the retriever chooses the frame itself; this
                            // becomes the cover image.
                            firstFrameBitmap = mediaMetadataRetriever.getFrameAtTime();
                            // A millisecond timestamp gives each pick its own file, for example
                            // "<cacheDir>/<millis>.png".
                            firstFrameLocalPath = getCacheDir() + "/" + System.currentTimeMillis() + ".png";
                            File file = new File(firstFrameLocalPath);
                            FileOutputStream outputStream = new FileOutputStream(file);
                            try {
                                // If no frame could be extracted the file stays empty and the
                                // upload still goes ahead.
                                if (firstFrameBitmap != null) {
                                    // PNG is lossless, so Android ignores the quality value of 80
                                    // here.
                                    firstFrameBitmap.compress(Bitmap.CompressFormat.PNG, 80, outputStream);
                                    outputStream.flush();
                                    firstFrameBitmap.recycle();
                                    firstFrameBitmap = null;
                                }
                            } finally {
                                outputStream.close();
                            }
                            uploadToOss();
                        } catch (Exception e) {
                            // Covers failures while resolving the path, reading the frame or
                            // writing the file; the dialog may not be showing yet, and
                            // hideUploadingDialog tolerates that.
                            hideUploadingDialog();
                            ToastUtils.showToast("上传失败，请重试！");
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    public void uploadToOss() {
        // Both uploads are started one after the other, and neither waits for the other; their
        // callbacks meet in uploadVideo.
        showUploadLoadingDialog();
        uploadCoverToOss();
        uploadVideoToAliOss();
    }

    private void uploadVideo() {
        // Whichever upload finishes second passes this check; the first one to finish sees the
        // other URL still empty and does nothing.
        if (!TextUtils.isEmpty(videoUrl) && !TextUtils.isEmpty(coverUrl)) {
            // Re-read from preferences into a local variable that shadows the field loaded in
            // initData.
            String userId = UserPreferenceUtil.getString("userId", "");
            presenter.uploadVideo(userId, videoUrl, coverUrl, "", "", "", "", "");
        }
    }

    private void uploadCoverToOss() {
        // Cleared first so that a URL left over from an earlier upload cannot satisfy the check in
        // uploadVideo too soon.
        coverUrl = "";
        ossUtil.ossUpload(firstFrameLocalPath, new Callback() {
            @Override
            public void onSuccess(Object request, Object result, String url) {
                coverUrl = AliOssUtil.appenAliOssHost(url);
                uploadVideo();
            }

            @Override
            public void onFailure(Object request, ClientException
                    clientException, ServiceException serviceException) {
                // This URL stays empty after a failure, so even if the video upload succeeds,
                // uploadVideo never calls the presenter.
                hideUploadingDialog();
                ToastUtils.showToast("上传失败，请重试！");
            }
        }, 0, getContext());
    }

    private void uploadVideoToAliOss() {
        // Cleared for the same reason as coverUrl, so each new pick needs a fresh video URL.
        videoUrl = "";
        ossUtil.ossUpload(videoLocalPath, new Callback() {
            @Override
            public void onSuccess(Object request, Object result, String url) {
                videoUrl = AliOssUtil.appenAliOssHost(url);
                uploadVideo();
            }

            @Override
            public void onFailure(Object request, ClientException
                    clientException, ServiceException serviceException) {
                hideUploadingDialog();
                ToastUtils.showToast("上传失败，请重试！");
            }
        }, 0, getContext());
    }

    @Override
    protected void initData() {
        super.initData();
        userId = UserPreferenceUtil.getString("userId", "");
        presenter.getVideoList(userId, pageSize);
    }

    @Override
    protected VideoListPresenter createPresenter() {
        return new VideoListPresenter();
    }

    @Override
    public void showVideoList(List<VideoBean> videoBeans) {
        // The placeholder is appended to the received list so that it stays last after
        // replaceData.
        videoBeans.add(addBean);
        videoAdapter.replaceData(videoBeans);
    }

    @Override
    public void uploadSuccess(VideoBean videoBean) {
        hideUploadingDialog();
        ToastUtils.showToast("上传成功");
        // Inserted at size - 1, just before the placeholder; with the placeholder alone that is
        // index 0.
        videoAdapter.addData(videoAdapter.getData().size() - 1, videoBean);
    }

    @Override
    public void uploadFail(String videoUrl) {
        hideUploadingDialog();
        ToastUtils.showToast("上传失败，请重试！");
    }

    @Override
    public void deleteSuccess() {
        // Skipped while no delete has been requested; the index is not reset afterwards.
        if (deletePosition != -1) {
            videoAdapter.remove(deletePosition);
        }
    }

    private void deleteVideo() {
        for (Integer id : deleteIdList) {
            presenter.deleteVideo(id);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            VideoBean video = (VideoBean) data.getSerializableExtra("video");
            if (video != null) {
                videoAdapter.addData(video);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ossUtil != null) {
            // Pending OSS uploads are cancelled when the screen goes away.
            ossUtil.cancelAllTask();
        }
        if (firstFrameBitmap != null) {
            firstFrameBitmap.recycle();
            firstFrameBitmap = null;
        }
        if (mediaMetadataRetriever != null) {
            // Release failures are only logged so the rest of teardown still runs.
            try {
                mediaMetadataRetriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mediaMetadataRetriever = null;
        }
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        // The caller receives the full adapter list under LIST, placeholder included.
        intent.putExtra(LIST, (Serializable) videoAdapter.getData());
        setResult(RESULT_OK, intent);
        super.finish();
    }

    private void showUploadLoadingDialog() {
        // Created once and reused; it cannot be cancelled by the user, so only the upload outcome
        // closes it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("视频上传中，请耐心等候...");
        }
        progressDialog.show();
    }

    private void hideUploadingDialog() {
        if (progressDialog != null) {
            progressDialog.cancel();
        }
    }
}
