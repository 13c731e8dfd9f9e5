/*
 * Collects a real name, an ID card number and a photo of the hand-held ID card, then sends them to
 * the presenter in one map. Edits to either text field and a finished photo upload both refresh
 * the stored values and recheck the submit button. The button is enabled only when all three
 * values are non-empty. The photo goes from PictureSelector to AliOssUtil, and the uploaded URL,
 * with the OSS host added, is kept for submission. initView pre-fills the fields from an
 * "authStatus" extra. The submitSuccess callback opens AuthResultActivity and closes this screen.
 */
package tf.miyue.xh.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.bean.AuthStatusBean;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.HashMap;
import java.util.List;

import tf.miyue.xh.R;
import tf.miyue.xh.base.BaseMVPActivity;
import tf.miyue.xh.contract.VerifyUploadContract;
import tf.miyue.xh.oss.Callback;
import tf.miyue.xh.presenter.VerifyUploadPresenter;
import tf.miyue.xh.util.AliOssUtil;
import tf.miyue.xh.util.GlideEngine;
import tf.miyue.xh.util.GlideUtils;
import tf.miyue.xh.util.ToastUtils;

/**
 * @method description:用户认证
 */
public class RealNameAuthActivity extends BaseMVPActivity<VerifyUploadPresenter> implements VerifyUploadContract.View {
    @BindView(R.id.name_edt)
    EditText edtName;
    @BindView(R.id.id_card_num_edt)
    EditText edtIdCard;
    @BindView(R.id.submit_tv)
    TextView tvSubmmit;
    @BindView(R.id.idcard_by_hand_iv)
    RoundedImageView ivIdCardByHand;
    /**
     * All three start null and count as empty in updateSubmiteTvEnableStatus. realName and
     * idCardNum change only in onTextChanged, and idCardByHandUrl only after a successful upload.
     */
    private String realName, idCardNum, idCardByHandUrl;
    //本地图片url的前缀
    public static final String LOCAL_PIC_PREFIX = "file://";
    private AliOssUtil ossUtil;
    private AuthStatusBean statusBean;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_real_name_auth;
    }

    @Override
    protected void initView() {
        ossUtil = new AliOssUtil();
        // The extra may be missing, so each pre-fill step is guarded against a null bean and empty
        // values.
        statusBean = (AuthStatusBean) getIntent().getSerializableExtra("authStatus");
        if (statusBean != null) {
            String realName = statusBean.getRealName();
            if (!TextUtils.isEmpty(realName)) {
                edtName.setText(realName);
                // Moves the cursor to the end of the pre-filled text instead of leaving it at the
                // start.
                edtName.setSelection(realName.length());
            }
            String idCard = statusBean.getIdcardNo();
            if (!TextUtils.isEmpty(idCard)) {
                edtIdCard.setText(idCard);
                edtIdCard.setSelection(idCard.length());
            }
        }
    }

    @OnTextChanged(value = {R.id.name_edt, R.id.id_card_num_edt}, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // One callback serves both fields, so both values are reread whichever field changed.
        // Trimming makes input of only spaces count as empty.
        realName = edtName.getText().toString().trim();
        idCardNum = edtIdCard.getText().toString().trim();
        updateSubmiteTvEnableStatus();
    }

    @OnClick(R.id.submit_tv)
    public void submit() {
        HashMap<String, String> map = new HashMap<>();
        // If the photo has not been uploaded, this value is null. idType and submitStep are fixed
        // strings sent with every submission.
        map.put("idcardHandle", idCardByHandUrl);
        map.put("realName", realName);
        map.put("idcardNo", idCardNum);
        map.put("idType", "1");
        map.put("submitStep", "4");
        presenter.submitAuth(map);
    }

    @Override
    protected VerifyUploadPresenter createPresenter() {
        return new VerifyUploadPresenter();
    }

    @Override
    public void submitSuccess() {
        ToastUtils.showToast("提交认证成功，请耐心等待审核！");
        startActivity(new Intent(this, AuthResultActivity.class));
        // Finishing removes this screen from the back stack, so going back from the result screen
        // does not return to the form.
        finish();
    }

    @OnClick(R.id.idcard_by_hand_iv)
    public void uploadIdcardByHand() {
        selectPhoto();
    }

    //选择手持身份证照片
    private void selectPhoto() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .isWeChatStyle(true)
                .maxSelectNum(1)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // maxSelectNum(1) limits the picker to one item. Each item still starts
                        // its own upload, and whichever upload finishes last sets the URL.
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

    //上传至阿里云
    private void uploadPhotoToAliOss(String realPath) {
        showLoading();
        ossUtil.ossUpload(realPath, new Callback() {
            @Override
            public void onSuccess(Object request, Object result, String responseUrl) {
                // The response path is turned into a full URL here. The UI changes are posted to
                // the image view so the field, the image and the button state all update on the UI
                // thread.
                String url = AliOssUtil.appenAliOssHost(responseUrl);
                ivIdCardByHand.post(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        idCardByHandUrl = url;
                        GlideUtils.loadAvatar(url, ivIdCardByHand);
                        // The button is rechecked because the photo is one of the three required
                        // values. Example: name and ID already typed, and this upload finishes, so
                        // the button becomes enabled.
                        updateSubmiteTvEnableStatus();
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

    private void updateSubmiteTvEnableStatus() {
        // Example: name "A", ID "1" and a null photo URL gives a disabled button. Clearing either
        // text field later disables it again.
        if (!TextUtils.isEmpty(realName) && !TextUtils.isEmpty(idCardNum) && !TextUtils.isEmpty(idCardByHandUrl)) {
            tvSubmmit.setEnabled(true);
        } else {
            tvSubmmit.setEnabled(false);
        }
    }

    @Override
    protected void onDestroy() {
        if (ossUtil != null) {
            // Cancels unfinished uploads so their callbacks stop before the activity's views are
            // torn down.
            ossUtil.cancelAllTask();
        }
        // Deletes the cache files PictureSelector created while photos were being picked.
        PictureFileUtils.deleteAllCacheDirFile(this);
        super.onDestroy();
    }
}
