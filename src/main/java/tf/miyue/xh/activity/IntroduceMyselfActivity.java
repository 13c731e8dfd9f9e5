/*
 * Lets the user write a 40–100 character self-introduction and pick one square-cropped photo, then
 * returns both to the calling activity through setResult. initView pre-fills the text and photo
 * from a MemberIntroduceBean passed under BEAN, and locks the screen while its isVerify is "0".
 * The text watcher keeps content in step with the edit box, and selectImage opens a single-image
 * gallery picker whose callback stores imagePath. saveData checks content and that a photo exists,
 * either newly picked or from the bean, before packing the result.
 */
package tf.miyue.xh.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.bean.MemberIntroduceBean;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;
import java.util.List;

import tf.miyue.xh.R;
import tf.miyue.xh.base.BaseActivity;
import tf.miyue.xh.util.GlideEngine;
import tf.miyue.xh.util.GlideUtils;
import tf.miyue.xh.util.ToastUtils;
import tf.miyue.xh.view.TitleBar;

public class IntroduceMyselfActivity extends BaseActivity {
    public static final String BEAN = "bean";
    public static final String PHOTOPATH = "photoPath";
    public static final String CONTENT = "content";
    public static final String NEWPHOTO = "newPhoto";
    public static final String ISVERIFY = "isVerify";
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.edit_text)
    EditText edtText;
    @BindView(R.id.input_num_tv)
    TextView tvInputNum;
    @BindView(R.id.save_tv)
    TextView tvSave;
    @BindView(R.id.self_iv)
    RoundedImageView imageView;
    @BindView(R.id.iv_myself_add_photo)
    ImageView ivMyselfAddPhoto;
    /**
     * Trimmed text of the edit box, updated on every change and seeded from the bean; it stays
     * null until either happens, and saveData treats null like empty.
     */
    private String content;
    /**
     * Compressed file path of a newly picked photo; it stays null when the user keeps the bean's
     * photo, and saveData uses that to decide whether to set NEWPHOTO.
     */
    private String imagePath;
    private MemberIntroduceBean memberIntroduceBean;

    @Override
    protected void initView() {
        MemberIntroduceBean bean = (MemberIntroduceBean) getIntent().getSerializableExtra(BEAN);
        memberIntroduceBean = bean;
        if (memberIntroduceBean != null) {
            edtText.setText(bean.getContent());
            GlideUtils.loadAvatar(bean.getPhotoPath(), imageView);
            ivMyselfAddPhoto.setVisibility(View.GONE);
            content = bean.getContent();
            // When isVerify is "0", the text, save button and photo are all disabled and the
            // button shows a pending-review label, so this screen cannot produce a new result.
            if (bean.getIsVerify().equals("0")) {
                edtText.setEnabled(false);
                tvSave.setText("自我介绍审核中");
                tvSave.setEnabled(false);
                imageView.setEnabled(false);
            }
        }
    }


    @OnTextChanged(R.id.edit_text)
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // content is trimmed but the counter uses the raw length, so three leading spaces plus 40
        // characters show 43 yet save as 40; an all-space entry trims to empty and fails the first
        // check in saveData.
        content = s.toString().trim();
        tvInputNum.setText(this.getString(R.string.edt_input_amount, s.length(),
                100));
    }

    @OnClick(R.id.look_other_tv)
    public void lookOther() {
        launchActivity(IntroduceMyselfExampleActivity.class);
    }

    @OnClick(R.id.save_tv)
    public void saveData() {
        if (content == null || content.isEmpty()) {
            ToastUtils.showToast("请先输入自我介绍");
            return;
        }
        // Both bounds are inclusive: a trimmed length of 40 or 100 passes, while 39 or 101 is
        // rejected.
        if (content.length() > 100 || content.length() < 40) {
            ToastUtils.showToast("请输入(40~100个字)哦");
            return;
        }
        // A photo is required only when no bean came in; an existing bean is enough even without a
        // new pick.
        if (imagePath == null && memberIntroduceBean == null) {
            ToastUtils.showToast("请上传本人真实照片");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra(CONTENT, content);
        // NEWPHOTO is set only for a fresh pick, so the caller can tell a local file path from the
        // bean's existing photo path.
        if (imagePath != null) {
            intent.putExtra(PHOTOPATH, imagePath);
            intent.putExtra(NEWPHOTO, true);
        } else {
            intent.putExtra(PHOTOPATH, memberIntroduceBean.getPhotoPath());
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    @OnClick(R.id.self_iv)
    public void selectImage() {
        addPhoto();
    }

    private void addPhoto() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())// 图片加载引擎
                .isWeChatStyle(true)
                .maxSelectNum(1)
                .isEnableCrop(true)
                .withAspectRatio(1, 1)
                .isCompress(true)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        ivMyselfAddPhoto.setVisibility(View.GONE);
                        // maxSelectNum(1) limits the pick to one item, so only index 0 is read;
                        // the compressed path is used because isCompress(true) is set.
                        LocalMedia media = result.get(0);
                        imagePath = media.getCompressPath();
                        imageView.setImageURI(Uri.fromFile(new File(imagePath)));
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_introduce_myself;
    }
}
