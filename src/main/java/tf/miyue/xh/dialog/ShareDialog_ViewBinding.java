/*
 * Connects ShareDialog's five share views, found under a source view, to shareWechat,
 * shareWxCircle, shareQQ, shareUrl and shareQRCode through debouncing click listeners. Each view
 * is kept so unbind can detach its listener. The dialog has no bound fields, so unbind only
 * rejects a repeated call and clears these listeners.
 */
package tf.miyue.xh.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tf.miyue.xh.R;

public class ShareDialog_ViewBinding implements Unbinder {
  private ShareDialog target;

  private View wechatView;

  private View wxCircleView;

  private View qqView;

  private View urlView;

  private View qrCodeView;

  public ShareDialog_ViewBinding(ShareDialog target) {
    // The dialog's window decor view is the root, so this must run after the dialog's content is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public ShareDialog_ViewBinding(final ShareDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if an id is missing, so every share id used below must exist in the
    // dialog's layout.
    view = Utils.findRequiredView(source, R.id.share_wechat, "method 'shareWechat'");
    wechatView = view;
    // These debouncing listeners share one enabled flag. A tap on one option blocks taps on all of
    // them until the main thread turns clicks back on, so a double tap starts only one share.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareWechat();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_wexin_circle, "method 'shareWxCircle'");
    wxCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareWxCircle();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_qq, "method 'shareQQ'");
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareQQ();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_url, "method 'shareUrl'");
    urlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareUrl();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_qr_code, "method 'shareQRCode'");
    qrCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareQRCode();
      }
    });
  }

  @Override
  public void unbind() {
    ShareDialog target = this.target;
    // A second call fails here, before it reaches views that are already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;



    wechatView.setOnClickListener(null);
    wechatView = null;
    wxCircleView.setOnClickListener(null);
    wxCircleView = null;
    qqView.setOnClickListener(null);
    qqView = null;
    urlView.setOnClickListener(null);
    urlView = null;
    qrCodeView.setOnClickListener(null);
    qrCodeView = null;
  }
}
