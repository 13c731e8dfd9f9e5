/*
 * Binds VerifyUploadActivity's views with ButterKnife: it finds each view by id under a root view,
 * assigns it to the activity's fields, and attaches debounced click listeners that call nextStep,
 * uploadVieo and uploadCover. The three clickable views are kept so unbind can remove their
 * listeners. unbind nulls every bound field and may run only once per binding.
 */
package tf.miyue.xh.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tf.miyue.xh.R;

public class VerifyUploadActivity_ViewBinding implements Unbinder {
  private VerifyUploadActivity target;

  private View nextStepView;

  private View uploadVideoView;

  private View uploadCoverView;

  public VerifyUploadActivity_ViewBinding(VerifyUploadActivity target) {
    // The one-argument form uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  public VerifyUploadActivity_ViewBinding(final VerifyUploadActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has the wrong type; the
    // quoted text names the field in that error.
    target.ivVideo = Utils.findRequiredViewAsType(source, R.id.video_iv, "field 'ivVideo'", ImageView.class);
    target.ivVideoDelete = Utils.findRequiredViewAsType(source, R.id.video_delete_img, "field 'ivVideoDelete'", ImageView.class);
    target.tvVideoStatus = Utils.findRequiredViewAsType(source, R.id.video_status_tv, "field 'tvVideoStatus'", TextView.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.cover_iv, "field 'ivCover'", ImageView.class);
    target.ivCoverDelete = Utils.findRequiredViewAsType(source, R.id.cover_delete_img, "field 'ivCoverDelete'", ImageView.class);
    target.tvCoverStatus = Utils.findRequiredViewAsType(source, R.id.cover_status_tv, "field 'tvCoverStatus'", TextView.class);
    target.gvPhoto = Utils.findRequiredViewAsType(source, R.id.pic_gv, "field 'gvPhoto'", GridView.class);
    // next_step_tv is both a field and a click target, so it is found once, cast for the field,
    // and kept for unbind.
    view = Utils.findRequiredView(source, R.id.next_step_tv, "field 'nextStepTv' and method 'nextStep'");
    target.nextStepTv = Utils.castView(view, R.id.next_step_tv, "field 'nextStepTv'", TextView.class);
    nextStepView = view;
    // The debouncing listener ignores rapid repeated taps, so one quick double tap does not submit
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.nextStep();
      }
    });
    view = Utils.findRequiredView(source, R.id.upload_video_layout, "method 'uploadVieo'");
    uploadVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.uploadVieo();
      }
    });
    view = Utils.findRequiredView(source, R.id.upload_cover_layout, "method 'uploadCover'");
    uploadCoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.uploadCover();
      }
    });
  }

  @Override
  public void unbind() {
    VerifyUploadActivity target = this.target;
    // Clearing target first makes a second unbind call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are nulled, the activity's late callbacks see null fields, which is why it checks
    // ivVideo before use.
    target.ivVideo = null;
    target.ivVideoDelete = null;
    target.tvVideoStatus = null;
    target.ivCover = null;
    target.ivCoverDelete = null;
    target.tvCoverStatus = null;
    target.gvPhoto = null;
    target.nextStepTv = null;

    // Removing the listeners stops the views from holding a reference back to the activity.
    nextStepView.setOnClickListener(null);
    nextStepView = null;
    uploadVideoView.setOnClickListener(null);
    uploadVideoView = null;
    uploadCoverView.setOnClickListener(null);
    uploadCoverView = null;
  }
}
