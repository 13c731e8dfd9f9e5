/*
 * Connects a VideoCommentDialogFragment to its views through ButterKnife. The constructor looks up
 * each view by id, stores it in the fragment's fields, and sets click listeners that call input,
 * send and onEmojiClick. The clicked views are also kept here so unbind can later clear the
 * fields, detach those listeners and drop the target. unbind may run only once per binding.
 */
package tf.miyue.xh.view.tiktok;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tf.miyue.xh.R;

/**
 * Binds the comment sheet's list, input bar, count and send button, and routes clicks on
 * input_tv, emoji_iv and send_iv to input, onEmojiClick and send.
 */
public class VideoCommentDialogFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null target marks a binding already cleared.
     */
    private VideoCommentDialogFragment target;

    /**
     * Held only so unbind can remove the listeners it set.
     */
    private View inputTvView;
    private View sendIvView;
    private View emojiIvView;

    @UiThread
    public VideoCommentDialogFragment_ViewBinding(final VideoCommentDialogFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException when the id is missing from source
        // or the view has another type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.input_tv, "field 'tvInput' and method 'input'");
        target.tvInput = Utils.castView(view, R.id.input_tv, "field 'tvInput'", TextView.class);
        inputTvView = view;
        // DebouncingOnClickListener passes one click and ignores the rest until it re-enables
        // itself on the main thread, so a fast double tap calls input only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.input();
            }
        });
        target.tvCommentTotal = Utils.findRequiredViewAsType(source, R.id.comment_amount_tv, "field 'tvCommentTotal'", TextView.class);
        view = Utils.findRequiredView(source, R.id.send_iv, "field 'ivSend' and method 'send'");
        target.ivSend = Utils.castView(view, R.id.send_iv, "field 'ivSend'", ImageView.class);
        sendIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.send();
            }
        });
        // emoji_iv binds only a click handler and no field, so unbind has no field to null for it.
        view = Utils.findRequiredView(source, R.id.emoji_iv, "method 'onEmojiClick'");
        emojiIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEmojiClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoCommentDialogFragment target = this.target;
        // A second unbind fails here instead of nulling fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fragment's fields are nulled so it keeps no views once the binding ends.
        target.recyclerView = null;
        target.tvInput = null;
        target.tvCommentTotal = null;
        target.ivSend = null;

        // The listeners capture target, so each one is removed to stop clicks reaching the
        // fragment after unbind.
        inputTvView.setOnClickListener(null);
        inputTvView = null;
        sendIvView.setOnClickListener(null);
        sendIvView = null;
        emojiIvView.setOnClickListener(null);
        emojiIvView = null;
    }
}
