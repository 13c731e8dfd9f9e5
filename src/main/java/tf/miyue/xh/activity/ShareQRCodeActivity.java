/*
 * Shows a QR code for a URL passed in the intent, optionally with a logo in it, and lets the user
 * save or share it as an image. initView first draws a plain code on the main thread. On a pool
 * thread it then downloads the logo and redraws the code with it; back on the main thread it shows
 * the new code and snapshots the whole QR layout into qrcodeLayoutBitmap. Sharing sends only that
 * snapshot, while saving makes a fresh snapshot when it is missing. onDestroy recycles the bitmaps
 * still held.
 */
package tf.miyue.xh.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.qcloud.tim.uikit.utils.ImageUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import tf.miyue.xh.R;
import tf.miyue.xh.base.BaseActivity;
import tf.miyue.xh.util.DisplayUtils;
import tf.miyue.xh.util.LogUtil;
import tf.miyue.xh.util.QRCodeUtil;
import tf.miyue.xh.util.ThreadPoolUtils;
import tf.miyue.xh.util.ToastUtils;
import tf.miyue.xh.view.TitleBar;

/**
 * 分享二维码页面
 */
public class ShareQRCodeActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.qrcode_iv)
    ImageView ivQrcode;
    @BindView(R.id.qrcode_layout)
    RelativeLayout rlQrcode;

    /**
     * Filled from the intent extras in getBundleData and read by initView. Either one is null if
     * the caller left out its extra.
     */
    private String url;
    private String logo;
    // 二维码
    private Bitmap qrcodeBitmap;
    private Bitmap logoBitmap;
    /**
     * Snapshot of the layout taken after the logo render. It stays null when no logo is given, and
     * in that case the share buttons do nothing.
     */
    private Bitmap qrcodeLayoutBitmap;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_share_qrcode;
    }

    @Override
    protected void getBundleData() {
        super.getBundleData();

        url = getIntent().getStringExtra("url");
        logo = getIntent().getStringExtra("logo");
    }

    @Override
    protected void initView() {
        titleBar.setOnRightTvClickListener(new TitleBar.OnRightTvClickListener() {
            @Override
            public void onClick() {
                // Only the layout is checked; if the logo render has not finished, the visible
                // layout is snapshotted for the save.
                if (rlQrcode != null) {
                    // A millisecond timestamp as the name, so repeated saves do not overwrite each
                    // other.
                    String fileName = System.currentTimeMillis() + ".jpg";
                    Bitmap saveBitmap = qrcodeLayoutBitmap != null ? qrcodeLayoutBitmap : loadBitmapFromView(rlQrcode);
                    if (ImageUtil.saveImageToGallery(ShareQRCodeActivity.this, saveBitmap, fileName)) {
                        ToastUtils.showToast("图片已保存至本地");
                    } else {
                        ToastUtils.showToast("保存图片失败，请稍后重试");
                    }
                }
            }
        });

        // 200dp is converted to pixels so the code has the same physical size on any screen; at a
        // density of 3 that is 600px per side.
        final int size = DisplayUtils.dp2px(this, 200.0F);
        // This first pass has no logo, so a code is visible right away while the logo downloads.
        qrcodeBitmap = QRCodeUtil.createQRCodeBitmap(url, size, size, "UTF-8", "H", "1", Color.BLACK, Color.WHITE,
                null, 0.2F, null);
        ivQrcode.setImageBitmap(qrcodeBitmap);

        ThreadPoolUtils.getInstant().execute(new Runnable() {
            @Override
            public void run() {
                // Without a logo the background task ends here, leaving the plain code and no
                // layout snapshot.
                if (!TextUtils.isEmpty(logo)) {
                    // The blocking download runs on the pool thread, off the UI thread.
                    logoBitmap = ImageUtil.getBitmapFromUrl(logo);

                    qrcodeBitmap = QRCodeUtil.createQRCodeBitmap(url, size, size, "UTF-8", "H", "1", Color.BLACK, Color.WHITE,
                            logoBitmap, 0.25F, null);

                    // The image update and the snapshot touch views, so they go back to the UI
                    // thread; the snapshot is taken after the new code is set.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ivQrcode.setImageBitmap(qrcodeBitmap);
                            qrcodeLayoutBitmap = loadBitmapFromView(rlQrcode);
                        }
                    });
                }
            }
        });
    }

    private Bitmap loadBitmapFromView(View view) {
        // Uses the measured size, so the view must already be laid out; Bitmap.createBitmap throws
        // on a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        // draw paints the view and all its children into the off-screen bitmap.
        view.draw(c);
        return bitmap;
    }

    public static void startQRCodeActivity(Context context, String url, String logo) {
        Intent intent = new Intent(context, ShareQRCodeActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("logo", logo);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Each bitmap is recycled only if it was created. With no logo, only the plain code
        // exists.
        if (qrcodeLayoutBitmap != null) {
            qrcodeLayoutBitmap.recycle();
        }
        if (qrcodeBitmap != null) {
            qrcodeBitmap.recycle();
        }
        if (logoBitmap != null) {
            logoBitmap.recycle();
        }
    }

    @OnClick(R.id.share_wechat_iv)
    public void shareWechat() {
        sharePicture(SHARE_MEDIA.WEIXIN);
    }

    @OnClick(R.id.share_wexin_circle_iv)
    public void shareWexinCircle() {
        sharePicture(SHARE_MEDIA.WEIXIN_CIRCLE);
    }

    @OnClick(R.id.share_qq_iv)
    public void shareQQ() {
        sharePicture(SHARE_MEDIA.QQ);
    }

    private void sharePicture(SHARE_MEDIA platform) {
        // Nothing is shared until the snapshot exists, which happens only after the logo render.
        if (qrcodeLayoutBitmap != null) {
            UMImage image = new UMImage(this, qrcodeLayoutBitmap);
            new ShareAction(this).withMedia(image).setPlatform(platform).setCallback(umShareListener).share();
        }
    }

    /**
     * One listener serves all three platforms, and the toast text names the platform. A cancel
     * gives no message.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            LogUtil.info(TAG, "onStart");
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            ToastUtils.showToast(share_media + " 分享成功啦");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ToastUtils.showToast(share_media + " 分享失败啦");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
        }
    };
}
