/*
 * Binds CameraActivity's views from a view tree: it fills the surfaceView and tvSave fields and
 * sends clicks on save_tv, take_photo and cancel_tv to save(), takePicture() and cancel(). Each
 * clicked view is also kept here, so unbind() can later detach its listener and drop every
 * reference.
 */
package tf.miyue.xh.activity;

import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tf.miyue.xh.R;

public class CameraActivity_ViewBinding implements Unbinder {
  private CameraActivity target;

  private View saveTvView;

  private View takePhotoView;

  private View cancelTvView;

  @UiThread
  public CameraActivity_ViewBinding(CameraActivity target) {
    // Views are looked up under the window's decor view, so the activity's content view must
    // already be set or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CameraActivity_ViewBinding(final CameraActivity target, View source) {
    this.target = target;

    View view;
    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.surface_view, "field 'surfaceView'", SurfaceView.class);
    // save_tv is both a field and a click target, so it is found once and then cast to TextView
    // for the field.
    view = Utils.findRequiredView(source, R.id.save_tv, "field 'tvSave' and method 'save'");
    target.tvSave = Utils.castView(view, R.id.save_tv, "field 'tvSave'", TextView.class);
    saveTvView = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a fast double
    // tap reaches save() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
    view = Utils.findRequiredView(source, R.id.take_photo, "method 'takePicture'");
    takePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.takePicture();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_tv, "method 'cancel'");
    cancelTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraActivity target = this.target;
    // A second unbind() throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.surfaceView = null;
    target.tvSave = null;

    saveTvView.setOnClickListener(null);
    saveTvView = null;
    takePhotoView.setOnClickListener(null);
    takePhotoView = null;
    cancelTvView.setOnClickListener(null);
    cancelTvView = null;
  }
}
