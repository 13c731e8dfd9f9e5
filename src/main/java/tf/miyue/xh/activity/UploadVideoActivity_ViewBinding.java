/*
 * Connects UploadVideoActivity's annotated fields and handlers to its views. The constructor looks
 * up each required view under the source root, assigns it to the activity, and attaches a text
 * watcher that forwards to onTextChanged plus click listeners that call selectVideo and upload.
 * unbind reverses all of this, clearing the activity fields and detaching the listeners. A second
 * unbind call throws.
 */
package tf.miyue.xh.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;

import tf.miyue.xh.R;

public class UploadVideoActivity_ViewBinding implements Unbinder {

    private UploadVideoActivity target;

    private View editTextView;
    private TextWatcher editTextWatcher;

    private View videoAddLayoutView;

    private View uploadTvView;

    public UploadVideoActivity_ViewBinding(UploadVideoActivity target) {
        // Uses the activity's decor view as the root for all lookups.
        this(target, target.getWindow().getDecorView());
    }

    public UploadVideoActivity_ViewBinding(final UploadVideoActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing from the layout; the description text names the field and
        // method in that error.
        view = Utils.findRequiredView(source, R.id.edit_text, "field 'editText' and method 'onTextChanged'");
        target.editText = Utils.castView(view, R.id.edit_text, "field 'editText'", EditText.class);
        editTextView = view;
        // Only onTextChanged is forwarded; the other two callbacks do nothing.
        editTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onTextChanged(s, start, before, count);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(editTextWatcher);
        target.inputNumTv = Utils.findRequiredViewAsType(source, R.id.input_num_tv, "field 'inputNumTv'", TextView.class);
        target.videoCoverIv = Utils.findRequiredViewAsType(source, R.id.video_cover_iv, "field 'videoCoverIv'", RoundedImageView.class);
        view = Utils.findRequiredView(source, R.id.video_add_layout, "field 'videoAddLayout' and method 'selectVideo'");
        target.videoAddLayout = Utils.castView(view, R.id.video_add_layout, "field 'videoAddLayout'", RelativeLayout.class);
        videoAddLayoutView = view;
        // The debouncing listener ignores rapid repeat taps, so one tap triggers selectVideo only
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectVideo();
            }
        });
        view = Utils.findRequiredView(source, R.id.upload_tv, "field 'uploadTv' and method 'upload'");
        target.uploadTv = Utils.castView(view, R.id.upload_tv, "field 'uploadTv'", TextView.class);
        uploadTvView = view;
        // The same debouncing guards upload against starting two parallel uploads from a double
        // tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.upload();
            }
        });
    }

    @Override
    public void unbind() {
        UploadVideoActivity target = this.target;
        // A null target means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editText = null;
        target.inputNumTv = null;
        target.videoCoverIv = null;
        target.videoAddLayout = null;
        target.uploadTv = null;

        ((TextView) editTextView).removeTextChangedListener(editTextWatcher);
        editTextWatcher = null;
        editTextView = null;

        videoAddLayoutView.setOnClickListener(null);
        videoAddLayoutView = null;
        uploadTvView.setOnClickListener(null);
        uploadTvView = null;
    }
}
