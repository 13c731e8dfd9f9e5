/*
 * Connects an AudioTestDialog to its layout. It looks up the two views into the dialog's fields
 * and attaches debounced click listeners that forward cancel_tv, sure_tv and testLayout taps to
 * cancel(), sure() and voicePlay(). unbind() undoes all of it once.
 */
package tf.miyue.xh.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tf.miyue.xh.R;

public class AudioTestDialog_ViewBinding implements Unbinder {
  private AudioTestDialog target;

  private View cancelTv;

  private View sureTv;

  private View testLayout;

  public AudioTestDialog_ViewBinding(AudioTestDialog target) {
    // When no root view is given, views are searched under the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AudioTestDialog_ViewBinding(final AudioTestDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted text names the field in that error.
    target.voicePlay = Utils.findRequiredViewAsType(source, R.id.voicePlay, "field 'voicePlay'", ImageView.class);
    target.voiceDuration = Utils.findRequiredViewAsType(source, R.id.voice_duration, "field 'voiceDuration'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.cancel_tv, "method 'cancel'");
    cancelTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.sure_tv, "method 'sure'");
    sureTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sure();
      }
    });
    view = Utils.findRequiredView(source, R.id.testLayout, "method 'voicePlay'");
    testLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.voicePlay();
      }
    });
  }

  @Override
  public void unbind() {
    AudioTestDialog target = this.target;
    // target is set to null first, so a second unbind() fails with this exception instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.voicePlay = null;
    target.voiceDuration = null;

    // Listeners are removed from the kept view references so those views no longer call back into
    // the dialog.
    cancelTv.setOnClickListener(null);
    cancelTv = null;
    sureTv.setOnClickListener(null);
    sureTv = null;
    testLayout.setOnClickListener(null);
    testLayout = null;
  }
}
