/*
 * Shows the user's photos in a three-column grid and lets them add, view and delete photos. The
 * first adapter item is always a placeholder (`addBean`, item type 1) that acts as the add tile,
 * so every photo's adapter position is one more than its index in `picList`. Photos load through
 * `presenter.getPhotoList`, and the presenter calls back into `showPhotoList`. To add a photo, one
 * image is picked, cropped and compressed, uploaded through `ossUtils`, and the resulting URL is
 * sent to `presenter.uploadPhoto`, which answers with `uploadSuccess` or `uploadFail`. Deleting
 * needs edit mode, entered by a long press; the tapped position is kept until `deleteSuccess`
 * arrives. When the activity finishes, it returns the adapter's data under `LIST`.
 */
package tf.miyue.xh.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.bean.PhotoBean;
import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.util.ArrayList;
import java.util.List;

import tf.miyue.xh.R;
import tf.miyue.xh.adapter.PhotoAdapter;
import tf.miyue.xh.base.BaseMVPActivity;
import tf.miyue.xh.contract.PhotoContract;
import tf.miyue.xh.dialog.PhotoShowDialog;
import tf.miyue.xh.dialog.PhotoWarmPromptDialog;
import tf.miyue.xh.oss.Callback;
import tf.miyue.xh.presenter.PhotoPresenter;
import tf.miyue.xh.util.AliOssUtil;
import tf.miyue.xh.util.GlideEngine;
import tf.miyue.xh.util.ToastUtils;
import tf.miyue.xh.util.UserPreferenceUtil;
import tf.miyue.xh.view.TitleBar;

public class PhotoListActivity extends BaseMVPActivity<PhotoPresenter> implements PhotoContract.View {

    public static final String LIST = "list";

    @BindView(R.id.title_bar)
    TitleBar titleBar;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Not reassigned anywhere in this class, so both the first load and every refresh request page
     * 1.
     */
    private int pageSize = 1;
    private AliOssUtil ossUtils;
    private PhotoAdapter photoAdapter;
    /**
     * Kept at adapter position 0. `showPhotoList` puts it back at the front each time new data
     * arrives.
     */
    private PhotoBean addBean;//添加按钮数据

    /**
     * Photo paths in adapter order without the placeholder, so index i here matches adapter
     * position i + 1.
     */
    private List<String> picList = new ArrayList<>();

    private ProgressDialog progressDialog;

    private String userId;
    /**
     * `deleteSuccess` receives no position, so the adapter position of the tapped delete icon is
     * saved here when the request is sent.
     */
    private int deletePosition = 0;

    @Override
    protected void initData() {
        super.initData();
        ossUtils = new AliOssUtil();
        userId = UserPreferenceUtil.getString("userId", "");
        // The result comes back through `showPhotoList`.
        presenter.getPhotoList(userId, pageSize);
    }

    @Override
    protected void onDestroy() {
        // Clears the picture selector's cached crop and compress files and cancels any upload
        // tasks still held by `ossUtils`.
        PictureFileUtils.deleteAllCacheDirFile(this);
        if (this.ossUtils != null) {
            this.ossUtils.cancelAllTask();
        }
        super.onDestroy();
    }

    @Override
    protected void initView() {
        addBean = new PhotoBean();
        addBean.setItemType(1);
        photoAdapter = new PhotoAdapter(true, ConvertUtils.dp2px(100), true);
        // The placeholder is added before any data arrives, so the add tile shows while the list
        // is still loading.
        photoAdapter.addData(addBean);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(photoAdapter);
        photoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps are ignored in edit mode, so touching a photo to delete it doesn't open the
                // viewer.
                if (photoAdapter.getEditMode()) return;
                List<String> photoList;
                if (photoAdapter.getData().get(position).getItemType() == 1) {
                    warmPromptDialog();
                } else {
                    photoList = new ArrayList<>();
                    // Starts at 1 to skip the placeholder. Subtracting one from the position turns
                    // an adapter position into a viewer index: tapping position 3 opens the list
                    // at index 2, the third photo.
                    for (int i = 1; i < photoAdapter.getData().size(); i++) {
                        photoList.add(photoAdapter.getData().get(i).getPhotoPath());
                    }
                    new PhotoShowDialog(getContext(), photoList, position - 1).show();
                }

            }
        });

        photoAdapter.addChildClickViewIds(R.id.delete_iv);

        photoAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Saved before the request because `deleteSuccess` reads it later to know which
                // item to remove.
                deletePosition = position;
                int photoId = photoAdapter.getData().get(position).getId();
                if (view.getId() == R.id.delete_iv) {
                    presenter.deletePhoto(photoId);
                }
            }
        });


        photoAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // A long press on the add tile does nothing. A long press on a photo enters edit
                // mode and switches the title bar's right text to the cancel-delete label.
                if (photoAdapter.getData().get(position).getItemType() != 1) {
                    photoAdapter.setEditMode(true);
                    titleBar.setRightText("取消删除");
                }
                return false;
            }
        });

        titleBar.setOnRightTvClickListener(new TitleBar.OnRightTvClickListener() {
            @Override
            public void onClick() {
                // The right text doubles as the mode flag. If it shows the cancel-delete label,
                // the tap leaves edit mode and restores the refresh label; otherwise the tap
                // reloads the list.
                if (titleBar.getRightText().equals("取消删除")) {
                    photoAdapter.setEditMode(false);
                    titleBar.setRightText("刷新");
                } else {
                    presenter.getPhotoList(userId, pageSize);
                }
            }
        });
    }


    @Override
    protected PhotoPresenter createPresenter() {
        return new PhotoPresenter();
    }

    @Override
    public void showPhotoList(List<PhotoBean> list) {
        // `picList` is rebuilt from the server list before the placeholder is inserted, so it
        // holds only photo paths. The `add(0, ...)` then changes the passed list itself before
        // handing it to the adapter.
        picList.clear();
        for (PhotoBean pic : list) {
            picList.add(pic.getPhotoPath());
        }
        list.add(0, addBean);
        photoAdapter.setNewData(list);
    }

    @Override
    public void uploadSuccess(PhotoBean photoBean) {
        hideUploadingDialog();
        // New photos go at the end, so the placeholder stays first and `picList` stays aligned by
        // appending.
        photoAdapter.addData(photoBean);
        photoAdapter.notifyDataSetChanged();
        picList.add(photoBean.getPhotoPath());
    }

    @Override
    public void uploadFail(String msg) {
        hideUploadingDialog();
        ToastUtils.showToast(msg);
    }

    @Override
    public void deleteSuccess() {
        // Position 0 is the placeholder and is never removed. For example, deleting adapter
        // position 2 removes `picList` index 1 and adapter item 2.
        if (deletePosition != 0) {
            picList.remove(deletePosition - 1);
            photoAdapter.remove(deletePosition);
            photoAdapter.notifyDataSetChanged();
            // Once the last photo is gone, edit mode is left and the refresh label comes back,
            // since nothing is left to delete.
            if (picList.isEmpty()) {
                photoAdapter.setEditMode(false);
                titleBar.setRightText("刷新");
            }
        }
    }

    @OnClick(R.id.upload_tv)
    public void upload() {
        warmPromptDialog();
    }

    private void warmPromptDialog() {
        // The adapter count includes the placeholder, so 9 items means 8 photos are already
        // present. Stopping here keeps the total at 8.
        if (photoAdapter.getData().size() >= 9) {
            ToastUtils.showToast("最多上传8张图片");
            return;
        }
        PhotoWarmPromptDialog warmPromptDialog = new PhotoWarmPromptDialog(this);
        warmPromptDialog.setConfirmClickListener(new PhotoWarmPromptDialog.OnConfirmClickListener() {
            @Override
            public void confirm() {
                addPhoto();
            }
        });

        warmPromptDialog.show();
    }

    private void addPhoto() {
        // Selection is limited to one image, cropped to a 1:1 square and compressed, which is why
        // `onResult` reads only the first item's compress path.
        PictureSelector.create(PhotoListActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .isWeChatStyle(true)// 是否开启微信图片选择风格
                .maxSelectNum(1)// 最大图片选择数量
                .isEnableCrop(true)
                .withAspectRatio(1, 1)
                .isCompress(true)// 是否压缩
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        LocalMedia media = result.get(0);
                        String picPath = media.getCompressPath();
                        // The loading dialog stays up until `uploadSuccess`, `uploadFail` or the
                        // OSS failure callback hides it.
                        showUploadLoadingDialog();
                        ossUtils.ossUpload(picPath, new Callback() {
                            @Override
                            public void onSuccess(Object o, Object o2, String s) {
                                // The path returned by the upload is joined to the OSS host, then
                                // sent to the presenter with the image's width and height.
                                String uploadPic = AliOssUtil.appenAliOssHost(s);
                                presenter.uploadPhoto(uploadPic, media.getWidth(), media.getHeight());
                            }

                            @Override
                            public void onFailure(Object o, ClientException e, ServiceException e1) {
                                // The dialog and toast are handled inside `runOnUiThread`, so the
                                // views are touched on the main thread whichever thread runs this
                                // callback.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideUploadingDialog();
                                        ToastUtils.showToast("图片上传失败");
                                    }
                                });
                            }
                        }, 0, getContext());
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        // The returned list is the adapter's full data, including the placeholder at position 0.
        ArrayList<PhotoBean> infos = (ArrayList<PhotoBean>) photoAdapter.getData();
        intent.putExtra(LIST, infos);
        setResult(RESULT_OK, intent);
        super.finish();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_photo_list;
    }

    /**
     * The dialog is created on first use and reused afterwards. It can't be cancelled, so the user
     * can't dismiss it while an upload is running.
     */
    private void showUploadLoadingDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("图片上传中，请耐心等候...");
        }
        progressDialog.show();
    }

    /**
     * The null check covers a hide before any upload ever showed the dialog.
     */
    private void hideUploadingDialog() {
        if (progressDialog != null) {
            progressDialog.cancel();
        }
    }
}
