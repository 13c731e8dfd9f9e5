/*
 * Offers share choices for a ShareVoBean in a dialog fixed to the bottom of the screen. The
 * WEIXIN, WEIXIN_CIRCLE and QQ buttons each build a web link card from the bean's url, title,
 * photo and subtitle and pass it to a Umeng ShareAction. That action's callback logs each stage
 * and shows a failure toast on error. QQ asks for storage permission first, and the QR code button
 * opens ShareQRCodeActivity with the bean's url and photo.
 */
package tf.miyue.xh.dialog;

import android.view.Gravity;

import androidx.fragment.app.FragmentActivity;

import butterknife.OnClick;

import com.bean.ShareVoBean;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import tf.miyue.xh.R;
import tf.miyue.xh.activity.ShareQRCodeActivity;
import tf.miyue.xh.util.LogUtil;
import tf.miyue.xh.util.PermissionUtils;
import tf.miyue.xh.util.ToastUtils;

public class ShareDialog extends BaseDialog {
    private static final String TAG = "ShareDialog";
    private FragmentActivity activity;
    private ShareVoBean shareVo;
    /**
     * One listener instance serves every share call. Only onError gives the user feedback; the
     * other stages are only logged.
     */
    private UMShareListener umShareListener = new UMShareListener() {

        @Override
        public void onStart(SHARE_MEDIA share_media) {
            LogUtil.info(TAG, "onStart");
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            LogUtil.info(TAG, "onResult");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            LogUtil.info(TAG, "onError");
            ToastUtils.showToast("分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            LogUtil.info(TAG, "onCancel");
        }
    };

    public ShareDialog(FragmentActivity activity, ShareVoBean shareVoBean) {
        super(activity, R.style.bottom_in_dialog);
        this.activity = activity;
        shareVo = shareVoBean;
    }

    @Override
    public int initContentView() {
        return R.layout.dialog_share;
    }

    @Override
    public void setWindow() {
        super.setWindow();
        getWindow().setGravity(Gravity.BOTTOM);
    }

    @OnClick(R.id.share_wechat)
    public void shareWechat() {
        share(SHARE_MEDIA.WEIXIN);
    }

    @OnClick(R.id.share_wexin_circle)
    public void shareWxCircle() {
        share(SHARE_MEDIA.WEIXIN_CIRCLE);
    }

    @OnClick(R.id.share_qq)
    public void shareQQ() {
        // The share runs inside the success callback, so a denied request shows the failure toast
        // and sends nothing, whatever neverCheck is.
        new PermissionUtils(activity).applyStoragePermission(new PermissionUtils.PermissionCallBack() {
            @Override
            public void success() {
                share(SHARE_MEDIA.QQ);
            }

            @Override
            public void fail(boolean neverCheck) {
                ToastUtils.showToast("分享失败");
            }
        });
    }

    @OnClick(R.id.share_url)
    public void shareUrl() {
        dismiss();
    }

    @OnClick(R.id.share_qr_code)
    public void shareQRCode() {
        dismiss();
        // The dialog is dismissed before the activity starts. shareVo must not be null, since its
        // getters are called directly.
        ShareQRCodeActivity.startQRCodeActivity(activity, shareVo.getUrl(), shareVo.getPhoto());
    }

    private void share(SHARE_MEDIA shareMedia) {
        // The card is built as link, title, thumbnail, then description. The same photo serves as
        // the image and, through a second UMImage, as that image's own thumbnail.
        UMWeb web = new UMWeb(shareVo.getUrl());
        web.setTitle(shareVo.getTitle());
        UMImage umImage = new UMImage(activity, shareVo.getPhoto());
        umImage.setThumb(new UMImage(activity, shareVo.getPhoto()));
        web.setThumb(umImage);
        web.setDescription(shareVo.getSubTitle());
        // The dialog is not dismissed here, so it stays open while the share runs.
        new ShareAction(activity).withMedia(web)
                .setPlatform(shareMedia).setCallback(umShareListener).share();
    }
}
