/*
 * Connects the dialog's known button to known() through a debouncing click listener, found under
 * the window's decor view by default, and removes that listener in unbind.
 */
package tf.miyue.xh.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tf.miyue.xh.R;

public class VoiceSignatureCommitSuccessDialog_ViewBinding implements Unbinder {
  private VoiceSignatureCommitSuccessDialog target;

  private View viewKnownTv;

  public VoiceSignatureCommitSuccessDialog_ViewBinding(
      VoiceSignatureCommitSuccessDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public VoiceSignatureCommitSuccessDialog_ViewBinding(
      final VoiceSignatureCommitSuccessDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no known_tv view, and the text names the handler method in that
    // error.
    view = Utils.findRequiredView(source, R.id.known_tv, "method 'known'");
    viewKnownTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.known();
      }
    });
  }

  @Override
  public void unbind() {
    // Calling unbind twice throws rather than touching the already cleared view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewKnownTv.setOnClickListener(null);
    viewKnownTv = null;
  }
}
