/*
 * Connects the activity's fields and click handlers to views in its layout. The constructor fills
 * each field from the source view and puts debouncing listeners on five views, keeping those views
 * so unbind can detach them later. unbind runs after construction and at most once; it empties the
 * fields and removes the listeners so the activity no longer holds the views and the views no
 * longer call into the activity.
 */
package tf.miyue.xh.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.tencent.qcloud.tim.uikit.view.RecordWaveView;

import tf.miyue.xh.R;
import tf.miyue.xh.view.CircleProgressBar;
import tf.miyue.xh.view.TitleBar;

/**
 * Binds VoiceRecordActivity's fourteen views and routes clicks on voice_refresh_iv, sure_btn,
 * voice_layout, voice_commit_iv and voice_refresh_tv to their methods. Each required lookup
 * throws if its id is missing or the view has another type.
 */
public class VoiceRecordActivity_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run; it doubles as the marker that makes a second unbind throw.
     */
    private VoiceRecordActivity target;

    /**
     * The five views that got click listeners, kept only so unbind can remove those listeners.
     */
    private View voiceCommitIvView;
    private View voiceRefreshIvView;
    private View sureBtnView;
    private View voiceLayoutView;
    private View voiceRefreshTvView;

    /**
     * Shorthand for binding against the activity's whole window.
     */
    @UiThread
    public VoiceRecordActivity_ViewBinding(VoiceRecordActivity target) {
        // Looks views up under the decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VoiceRecordActivity_ViewBinding(final VoiceRecordActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup takes the id and a description that is used in the exception message if the
        // view is missing or of the wrong class.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
        target.tvTagTitle = Utils.findRequiredViewAsType(source, R.id.tag_title_tv, "field 'tvTagTitle'", TextView.class);
        target.circleProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'circleProgressBar'", CircleProgressBar.class);
        target.tvTagContent = Utils.findRequiredViewAsType(source, R.id.tag_content_tv, "field 'tvTagContent'", TextView.class);
        target.tvStartRecord = Utils.findRequiredViewAsType(source, R.id.voice_record_tv, "field 'tvStartRecord'", TextView.class);
        target.tvDuration = Utils.findRequiredViewAsType(source, R.id.duration_tv, "field 'tvDuration'", TextView.class);
        // This view backs both a field and a click method, so it is found once, then cast for the
        // field and given the listener; the description names both for error messages.
        view = Utils.findRequiredView(source, R.id.voice_commit_iv, "field 'ivCommit' and method 'commitRecord'");
        target.ivCommit = Utils.castView(view, R.id.voice_commit_iv, "field 'ivCommit'", ImageView.class);
        voiceCommitIvView = view;
        // ButterKnife's debouncing listener ignores a click that comes before the main thread has
        // re-enabled it after the previous one, so quick double taps run commitRecord once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.commitRecord();
            }
        });
        view = Utils.findRequiredView(source, R.id.voice_refresh_iv, "field 'ivRefresh' and method 'refresh'");
        target.ivRefresh = Utils.castView(view, R.id.voice_refresh_iv, "field 'ivRefresh'", ImageView.class);
        voiceRefreshIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.refresh();
            }
        });
        target.ivStartRecord = Utils.findRequiredViewAsType(source, R.id.voice_record_iv, "field 'ivStartRecord'", ImageView.class);
        target.flexboxLayout = Utils.findRequiredViewAsType(source, R.id.flex_box_layout, "field 'flexboxLayout'", FlexboxLayout.class);
        target.waveView = Utils.findRequiredViewAsType(source, R.id.wave_view, "field 'waveView'", RecordWaveView.class);
        target.recordLayout = Utils.findRequiredViewAsType(source, R.id.record_layout, "field 'recordLayout'", LinearLayout.class);
        target.authenticateLayout = Utils.findRequiredViewAsType(source, R.id.authenticate_layout, "field 'authenticateLayout'", LinearLayout.class);
        target.tvUnauthenticate = Utils.findRequiredViewAsType(source, R.id.un_authenticate_tv, "field 'tvUnauthenticate'", TextView.class);
        // sure_btn, voice_layout and voice_refresh_tv bind only a method, so they are looked up as
        // plain views with no cast.
        view = Utils.findRequiredView(source, R.id.sure_btn, "method 'sure'");
        sureBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sure();
            }
        });
        view = Utils.findRequiredView(source, R.id.voice_layout, "method 'voiceRecordOrPlay'");
        voiceLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.voiceRecordOrPlay();
            }
        });
        view = Utils.findRequiredView(source, R.id.voice_refresh_tv, "method 'reRecord'");
        voiceRefreshTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.reRecord();
            }
        });
    }

    /**
     * Assumes all five kept views are non-null, which a completed constructor ensures.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so the field can be nulled before the activity's fields are cleared.
        VoiceRecordActivity target = this.target;
        // A second unbind fails instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing every bound field drops the activity's hold on the view tree.
        target.titleBar = null;
        target.tvTagTitle = null;
        target.circleProgressBar = null;
        target.tvTagContent = null;
        target.tvStartRecord = null;
        target.tvDuration = null;
        target.ivCommit = null;
        target.ivRefresh = null;
        target.ivStartRecord = null;
        target.flexboxLayout = null;
        target.waveView = null;
        target.recordLayout = null;
        target.authenticateLayout = null;
        target.tvUnauthenticate = null;

        // Removing the listeners stops later clicks from calling into the released activity.
        voiceCommitIvView.setOnClickListener(null);
        // Dropping the kept view lets the binding let go of it as well.
        voiceCommitIvView = null;
        voiceRefreshIvView.setOnClickListener(null);
        voiceRefreshIvView = null;
        sureBtnView.setOnClickListener(null);
        sureBtnView = null;
        voiceLayoutView.setOnClickListener(null);
        voiceLayoutView = null;
        voiceRefreshTvView.setOnClickListener(null);
        voiceRefreshTvView = null;
    }
}
