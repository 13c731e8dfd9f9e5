package tf.miyue.xh.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.util.List;

import tf.miyue.xh.R;
import tf.miyue.xh.base.BaseMVPActivity;
import tf.miyue.xh.contract.RealPicAuthContract;
import tf.miyue.xh.dialog.AuthenticationFailedDialog;
import tf.miyue.xh.dialog.RealPicAuthConfirmDialog;
import tf.miyue.xh.oss.Callback;
import tf.miyue.xh.presenter.RealPicAuthPresenter;
import tf.miyue.xh.util.AliOssUtil;
import tf.miyue.xh.util.GlideEngine;
import tf.miyue.xh.util.GlideUtils;
import tf.miyue.xh.util.ToastUtils;
import tf.miyue.xh.util.UserPreferenceUtil;
import tf.miyue.xh.view.TitleBar;

/**
 * Real-person check in steps: upload a new avatar, confirm (and read the declaration once), take a
 * camera photo, upload it, then submit both URLs to the presenter. The result replaces the step
 * list through a ViewStub.
 */
public class RealPictureAuthActivity extends BaseMVPActivity<RealPicAuthPresenter> implements RealPicAuthContract.View {
    private static final int CODE_TO_DECLARE = 100;
    private static final int CODE_TO_TAKE_PHOTO = 101;
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.auth_layout)
    LinearLayout authLayout;
    @BindView(R.id.layout1)
    RelativeLayout layout1;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.textView1)
    TextView textView1;
    @BindView(R.id.row1)
    View row1;
    @BindView(R.id.layout2)
    RelativeLayout layout2;
    @BindView(R.id.view2)
    View view2;
    @BindView(R.id.textView2)
    TextView textView2;
    @BindView(R.id.row2)
    View row2;
    @BindView(R.id.layout3)
    RelativeLayout layout3;
    @BindView(R.id.view3)
    View view3;
    @BindView(R.id.textView3)
    TextView textView3;
    @BindView(R.id.row3)
    View row3;
    @BindView(R.id.layout4)
    RelativeLayout layout4;
    @BindView(R.id.view4)
    View view4;
    @BindView(R.id.textView4)
    TextView textView4;
    @BindView(R.id.avatar_iv)
    ImageView ivAvatar;
    private String avatarUrl;
    private String cameraImgUrl;
    private boolean isCheckAuthDeclare;

    /**
     * Read from the "real" intent extra. It changes the title, the mode sent to the server and how
     * the result is shown.
     */
    private boolean isArtificial;//是否是拍照人工认证
    private ViewStub vsRealAuthResult;
    private ImageView ivResultPhoto, ivResultAuthPic;
    private TextView tvAuthResult, tvAuthResultConfirm, tvCancelAuth;

    private AliOssUtil ossUtil;
    private boolean isMan;
    private RealPicAuthConfirmDialog confirmDialog;


    @Override
    protected RealPicAuthPresenter createPresenter() {
        return new RealPicAuthPresenter();
    }

    @Override
    protected void getBundleData() {
        super.getBundleData();
        isArtificial = getIntent().getBooleanExtra("real", false);
        if (isArtificial) {
            titleBar.setTitleText("人工审核");
        }
    }

    @Override
    protected void initView() {
        ossUtil = new AliOssUtil();
        String sex = UserPreferenceUtil.getString("userSex", "");
        // Only "1" counts as male; an empty or any other value gives false.
        isMan = "1".equals(sex);
        vsRealAuthResult = findViewById(R.id.real_auth_result_vs);
        GlideUtils.loadAvatar(UserPreferenceUtil.getString("userAvatar", ""), ivAvatar);
    }

    @OnClick(R.id.upload_avatar_tv)
    public void selectAvatar() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .isWeChatStyle(true)//是否开启微信图片选择风格
                .maxSelectNum(1) //最大图片选择数量
                .isEnableCrop(true)
                .withAspectRatio(1, 1)
                .isCompress(true) //是否压缩
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // maxSelectNum is 1, so the first entry is the picked image. Its
                        // compressed path is uploaded because compression is enabled.
                        uploadAvatar(result.get(0).getCompressPath());
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    private void uploadAvatar(String path) {
        showLoading();
        ossUtil.ossUpload(path, new Callback() {
            @Override
            public void onSuccess(Object request, Object result, String url) {
                hideLoading();
                avatarUrl = AliOssUtil.appenAliOssHost(url);
                GlideUtils.loadAvatar(avatarUrl, ivAvatar);
                // Highlights step 1 as done.
                textView1.setTextColor(0xFF5A9AE5);
                layout1.setBackgroundResource(R.drawable.solid_bf55ed_corner_12_bg);
                view1.setBackgroundResource(R.drawable.solid_ffbf55ed_corner_5_bg);
            }

            @Override
            public void onFailure(Object request, ClientException clientException, ServiceException serviceException) {
                hideLoading();
                ToastUtils.showToast("上传失败，请重试！");
            }
        }, 0, getContext());
    }


    @OnClick(R.id.auth_tv)
    public void auth() {
        // avatarUrl is set only by a successful upload in this screen. The avatar loaded from
        // preferences in initView does not count.
        if (avatarUrl == null) {
            ToastUtils.showToast("请先更换头像");
            return;
        }
        // The dialog is built once and reused. isMan is copied at that moment, and the listener
        // reads isCheckAuthDeclare at click time.
        if (confirmDialog == null) {
            confirmDialog = new RealPicAuthConfirmDialog(this);
            confirmDialog.isMan = isMan;
            confirmDialog.setMyClickListener(new RealPicAuthConfirmDialog.MyClickListener() {
                @Override
                public void confirm() {
                    // The declaration is shown until it returns RESULT_OK once. After that,
                    // confirming goes straight to the camera.
                    if (isCheckAuthDeclare) {
                        takePhoto();
                    } else {
                        Intent intent = new Intent(RealPictureAuthActivity.this, AuthDeclareActivity.class);
                        startActivityForResult(intent, CODE_TO_DECLARE);
                    }
                }
            });
        }
        confirmDialog.show();
    }

    private void takePhoto() {
        Intent intent = new Intent(this, CameraActivity.class);
        startActivityForResult(intent, CODE_TO_TAKE_PHOTO);
    }

    private void uploadCameraPicture(String path) {
        showLoading();
        ossUtil.ossUpload(path, new Callback() {
            @Override
            public void onSuccess(Object request, Object result, String url) {
                hideLoading();
                // Uploaded paths come back without the host, so the OSS host is prepended before
                // use in Glide and in the auth request.
                cameraImgUrl = AliOssUtil.appenAliOssHost(url);
                textView2.setTextColor(0xFF5A9AE5);
                row1.setBackgroundColor(0x33089DFF);
                layout2.setBackgroundResource(R.drawable.solid_bf55ed_corner_12_bg);
                view2.setBackgroundResource(R.drawable.solid_ffbf55ed_corner_5_bg);
                // Submission follows the photo upload directly; a failed upload leaves the flow at
                // step 2.
                verifyPicture();

            }

            @Override
            public void onFailure(Object request, ClientException clientException, ServiceException serviceException) {
                hideLoading();
                ToastUtils.showToast("上传失败，请重试！");
            }
        }, 0, getContext());
    }

    private void verifyPicture() {
        // Highlights step 3 (verifying) before the request is sent.
        textView3.setTextColor(0xFF5A9AE5);
        row2.setBackgroundColor(0x33089DFF);
        layout3.setBackgroundResource(R.drawable.solid_bf55ed_corner_12_bg);
        view3.setBackgroundResource(R.drawable.solid_ffbf55ed_corner_5_bg);
        // The server request uses mode "manual" for photo review and "self" otherwise.
        if (isArtificial) {
            presenter.realPicAuth(cameraImgUrl, avatarUrl, "manual");
        } else {
            presenter.realPicAuth(cameraImgUrl, avatarUrl, "self");

        }

    }

    /**
     * May be called more than once. The ViewStub loses its parent after its first inflate, so the
     * result views are looked up and sized once, then reused.
     */
    @Override
    public void realAuthResult(boolean passed) {
        authLayout.setVisibility(View.GONE);
        if (vsRealAuthResult.getParent() != null) {
            View view = vsRealAuthResult.inflate();
            ivResultPhoto = view.findViewById(R.id.result_photo_iv);
            ivResultAuthPic = view.findViewById(R.id.result_auth_pic_iv);
            tvAuthResult = view.findViewById(R.id.auth_result_tv);
            tvAuthResultConfirm = view.findViewById(R.id.auth_result_confirm_tv);
            tvCancelAuth = view.findViewById(R.id.cancel_auth_tv);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivResultPhoto.getLayoutParams();
            // Each result image is half of the screen width minus 40dp. For example, a 1080px
            // screen at 3x density gives (1080 - 120) / 2 = 480px. Both images share this height.
            params.height = (ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(40)) / 2;
            LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) ivResultAuthPic.getLayoutParams();
            params2.height = params.height;
        }
        vsRealAuthResult.setVisibility(View.VISIBLE);
        GlideUtils.loadAvatar(avatarUrl, ivResultPhoto);
        GlideUtils.loadAvatar(cameraImgUrl, ivResultAuthPic);
        // In manual mode `passed` is ignored. The screen shows a waiting state with no buttons,
        // and authenticate is stored as 2.
        if (isArtificial) {
            tvAuthResult.setText("审核中，我们正在快马加鞭的审核，请您耐心等候哦。");
            tvAuthResult.setTextColor(Color.parseColor("#FFFF779F"));
            tvAuthResult.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_authentication_waiting, 0, 0, 0);
            tvAuthResultConfirm.setVisibility(View.GONE);
            tvCancelAuth.setVisibility(View.GONE);
            UserPreferenceUtil.putInt("authenticate", 2);
        } else if (passed) {

            textView4.setText("认证成功");
            textView4.setTextColor(0xFF5A9AE5);
            row3.setBackgroundColor(0x33089DFF);
            layout4.setBackgroundResource(R.drawable.solid_bf55ed_corner_12_bg);
            view4.setBackgroundResource(R.drawable.solid_ffbf55ed_corner_5_bg);
            // Pass stores authenticate as 1. The fail branch below writes nothing to this key.
            UserPreferenceUtil.putInt("authenticate", 1);
            tvAuthResult.setText("当前头像已通过真人认证");
            tvAuthResult.setTextColor(Color.parseColor("#FF089DFF"));
            tvAuthResult.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_authentication_right, 0, 0, 0);
            tvAuthResultConfirm.setText("完成");
            tvAuthResultConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // RESULT_OK is returned to the caller only on the pass path. Manual and fail
                    // never set it.
                    setResult(RESULT_OK);
                    finish();
                }
            });
            tvCancelAuth.setVisibility(View.GONE);
        } else {
            textView4.setText("认证失败");
            textView4.setTextColor(0xFFFC3F45);
            row3.setBackgroundColor(0x33FC3F45);
            layout4.setBackgroundResource(R.drawable.solid_fc3f45_corner_12_bg);
            view4.setBackgroundResource(R.drawable.solid_fc3f45_corner_5_bg);
            tvAuthResult.setText("当前头像未通过真人认证");
            tvAuthResult.setTextColor(Color.parseColor("#FFFC3F45"));
            tvAuthResult.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_authentication_error1, 0, 0, 0);
            tvAuthResultConfirm.setText("重新认证");
            tvAuthResultConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry restarts from the auth-type screen and closes this one, so the stub
                    // and the stored URLs are not reused.
                    Intent intent = new Intent(getContext(), AuthTypeActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
            tvCancelAuth.setVisibility(View.VISIBLE);
            tvCancelAuth.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            AuthenticationFailedDialog dialog = new AuthenticationFailedDialog(this);
            dialog.setConfirmClickListener(new AuthenticationFailedDialog.OnConfirmClickListener() {
                @Override
                public void confirm() {
                    launchActivity(AuthenticationFailedActivity.class);
                }
            });
            dialog.show();
        }
    }

    /**
     * Puts all four steps back to the grey, unhighlighted look and resets the last label to its
     * default text.
     */
    private void setView() {
        textView4.setText("认证结果");
        textView4.setTextColor(0xFFD9D9D9);
        textView3.setTextColor(0xFFD9D9D9);
        textView2.setTextColor(0xFFD9D9D9);
        textView1.setTextColor(0xFFD9D9D9);
        row3.setBackgroundColor(0x33D9D9D9);
        row2.setBackgroundColor(0x33D9D9D9);
        row1.setBackgroundColor(0x33D9D9D9);
        layout4.setBackgroundColor(0x00FFFFFF);
        layout3.setBackgroundColor(0x00FFFFFF);
        layout2.setBackgroundColor(0x00FFFFFF);
        layout1.setBackgroundColor(0x00FFFFFF);
        view4.setBackgroundResource(R.drawable.solid_8c8c8c_corner_5_bg);
        view3.setBackgroundResource(R.drawable.solid_8c8c8c_corner_5_bg);
        view2.setBackgroundResource(R.drawable.solid_8c8c8c_corner_5_bg);
        view1.setBackgroundResource(R.drawable.solid_8c8c8c_corner_5_bg);
    }


    @Override
    public int getLayoutResId() {
        return R.layout.activity_real_picture_auth;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so backing out of the declaration leaves
        // isCheckAuthDeclare false.
        if (resultCode == RESULT_OK) {
            if (requestCode == CODE_TO_DECLARE) {
                isCheckAuthDeclare = true;
                takePhoto();
            } else if (requestCode == CODE_TO_TAKE_PHOTO) {
                // The camera screen returns the photo's local file path in the "path" extra.
                String path = data.getStringExtra("path");
                uploadCameraPicture(path);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // ossUtil is created in initView, hence the null guard before cancelling its tasks.
        if (ossUtil != null) {
            ossUtil.cancelAllTask();
        }
    }
}
