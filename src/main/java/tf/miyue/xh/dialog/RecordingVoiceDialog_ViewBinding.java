/*
 * Connects the cancel_tv and sure_tv views of a RecordingVoiceDialog to its cancel and sure
 * methods, and removes both hooks on unbind. The single-argument constructor looks the views up
 * under the dialog window's decor view.
 */
package tf.miyue.xh.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tf.miyue.xh.R;

public class RecordingVoiceDialog_ViewBinding implements Unbinder {
  private RecordingVoiceDialog target;

  private View cancelTv;

  private View sureTv;

  public RecordingVoiceDialog_ViewBinding(RecordingVoiceDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public RecordingVoiceDialog_ViewBinding(final RecordingVoiceDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is absent, naming the method it was meant for.
    view = Utils.findRequiredView(source, R.id.cancel_tv, "method 'cancel'");
    cancelTv = view;
    // Debouncing drops a second tap that arrives before the first one has finished being handled.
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
  }

  @Override
  public void unbind() {
    // Unbinding twice throws; after the first call both views are released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    cancelTv.setOnClickListener(null);
    cancelTv = null;
    sureTv.setOnClickListener(null);
    sureTv = null;
  }
}
