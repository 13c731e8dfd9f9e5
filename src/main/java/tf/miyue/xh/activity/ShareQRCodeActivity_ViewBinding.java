/*
 * Binds a ShareQRCodeActivity to its layout. The constructor fills the activity's title bar, QR
 * container and QR image fields, and wires three share buttons to shareWechat, shareWexinCircle
 * and shareQQ. unbind reverses this and may run only once per binding.
 */
package tf.miyue.xh.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tf.miyue.xh.R;
import tf.miyue.xh.view.TitleBar;

public class ShareQRCodeActivity_ViewBinding implements Unbinder {
  private ShareQRCodeActivity target;

  private View viewShareWechat;

  private View viewShareWexinCircle;

  private View viewShareQq;

  /**
   * Searches from the window's decor view, so the activity's layout must already be set when this
   * runs.
   */
  public ShareQRCodeActivity_ViewBinding(ShareQRCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShareQRCodeActivity_ViewBinding(final ShareQRCodeActivity target, View source) {
    this.target = target;

    // Each findRequired call throws, naming the quoted field or method, if the id is missing or
    // has the wrong type, so layout changes fail at bind time.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.rlQrcode = Utils.findRequiredViewAsType(source, R.id.qrcode_layout, "field 'rlQrcode'", RelativeLayout.class);
    target.ivQrcode = Utils.findRequiredViewAsType(source, R.id.qrcode_iv, "field 'ivQrcode'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.share_wechat, "method 'shareWechat'");
    viewShareWechat = view;
    // The debouncing listener drops a repeat click that arrives before the first is handled, so a
    // double tap does not start two shares.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.shareWechat();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_wexin_circle, "method 'shareWexinCircle'");
    viewShareWexinCircle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.shareWexinCircle();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_qq, "method 'shareQQ'");
    viewShareQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.shareQQ();
      }
    });
  }

  @Override
  public void unbind() {
    ShareQRCodeActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rlQrcode = null;
    target.ivQrcode = null;

    viewShareWechat.setOnClickListener(null);
    viewShareWechat = null;
    viewShareWexinCircle.setOnClickListener(null);
    viewShareWexinCircle = null;
    viewShareQq.setOnClickListener(null);
    viewShareQq = null;
  }
}
