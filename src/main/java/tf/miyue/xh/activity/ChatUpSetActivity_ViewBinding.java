/*
 * Binds views from a layout root onto the fields of ChatUpSetActivity, hooks up two click
 * handlers, and undoes both in unbind. The constructor looks up each view by id through
 * Butterknife's Utils, which fails at once if a required view is missing or has the wrong type.
 * The rerecord and voice_layout views get debounced listeners that forward to target.rerecord()
 * and target.voiceLayout(). Those two views are kept in fields so that unbind can detach their
 * listeners. unbind works only once; a second call throws.
 */
package tf.miyue.xh.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.droidsonroids.gif.GifImageView;

import tf.miyue.xh.R;

public class ChatUpSetActivity_ViewBinding implements Unbinder {
  private ChatUpSetActivity target;

  /**
   * Held only so that unbind can remove the click listener from this view.
   */
  private View rerecordClickView;

  private View voiceLayoutView;

  public ChatUpSetActivity_ViewBinding(ChatUpSetActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ChatUpSetActivity_ViewBinding(final ChatUpSetActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.rvPhoto = Utils.findRequiredViewAsType(source, R.id.rv_photo, "field 'rvPhoto'", RecyclerView.class);
    target.rvVideo = Utils.findRequiredViewAsType(source, R.id.rv_video, "field 'rvVideo'", RecyclerView.class);
    target.voice_recording = Utils.findRequiredViewAsType(source, R.id.voice_recording, "field 'voice_recording'", TextView.class);
    View view;
    // One lookup serves both the field and the click binding, so the description names both for
    // the error message.
    view = Utils.findRequiredView(source, R.id.rerecord, "field 'rerecord' and method 'rerecord'");
    target.rerecord = Utils.castView(view, R.id.rerecord, "field 'rerecord'", TextView.class);
    rerecordClickView = view;
    // Butterknife's debouncing listener ignores a second tap that arrives before the first click
    // has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rerecord();
      }
    });
    target.under_review = Utils.findRequiredViewAsType(source, R.id.under_review, "field 'under_review'", TextView.class);
    target.dataVoice = Utils.findRequiredViewAsType(source, R.id.data_voice_layout, "field 'dataVoice'", LinearLayout.class);
    target.voiceSignatureDuration = Utils.findRequiredViewAsType(source, R.id.voice_signature_duration_tv, "field 'voiceSignatureDuration'", TextView.class);
    target.gifImageView1 = Utils.findRequiredViewAsType(source, R.id.gifImageView1, "field 'gifImageView1'", GifImageView.class);
    target.gifImageView2 = Utils.findRequiredViewAsType(source, R.id.gifImageView2, "field 'gifImageView2'", GifImageView.class);
    target.voice_signature_play = Utils.findRequiredViewAsType(source, R.id.voice_signature_play_btn, "field 'voice_signature_play'", ImageView.class);
    target.voiceTime = Utils.findRequiredViewAsType(source, R.id.voiceTime, "field 'voiceTime'", TextView.class);
    // This view is not stored on the target. Only its click is bound.
    view = Utils.findRequiredView(source, R.id.voice_layout, "method 'voiceLayout'");
    voiceLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.voiceLayout();
      }
    });
  }

  @Override
  public void unbind() {
    ChatUpSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes any later unbind call fail at the check above.
    this.target = null;

    target.recyclerView = null;
    target.rvPhoto = null;
    target.rvVideo = null;
    target.voice_recording = null;
    target.rerecord = null;
    target.under_review = null;
    target.dataVoice = null;
    target.voiceSignatureDuration = null;
    target.gifImageView1 = null;
    target.gifImageView2 = null;
    target.voice_signature_play = null;
    target.voiceTime = null;

    rerecordClickView.setOnClickListener(null);
    rerecordClickView = null;
    voiceLayoutView.setOnClickListener(null);
    voiceLayoutView = null;
  }
}
