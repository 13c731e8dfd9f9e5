/*
 * Connects the dialog's layout to InputDialog. It looks up each view by id into the dialog's
 * fields and forwards text changes and the send and emoji clicks to its methods. unbind undoes all
 * of it.
 */
package tf.miyue.xh.view.tiktok;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tf.miyue.xh.R;

public class InputDialog_ViewBinding implements Unbinder {
    private InputDialog target;

    private View inputEdtView;
    private TextWatcher inputEdtTextWatcher;
    private View sendIvView;
    private View emojiIvView;

    public InputDialog_ViewBinding(InputDialog target, View source) {
        this.target = target;

        View view;
        // Required lookups throw if the id is missing from the layout, naming the field in the
        // message.
        target.inputLayout = Utils.findRequiredViewAsType(source, R.id.input_layout, "field 'inputLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.input_edt, "field 'edtInput' and method 'onTextChanged'");
        target.edtInput = Utils.castView(view, R.id.input_edt, "field 'edtInput'", EditText.class);
        inputEdtView = view;
        // Only the during-change callback is forwarded; the before and after callbacks are left
        // empty.
        inputEdtTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.onTextChanged(p0, p1, p2, p3);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(inputEdtTextWatcher);
        view = Utils.findRequiredView(source, R.id.send_iv, "field 'ivSend' and method 'send'");
        target.ivSend = Utils.castView(view, R.id.send_iv, "field 'ivSend'", ImageView.class);
        sendIvView = view;
        // Debouncing drops further clicks until a reset posted to the main thread runs, so a quick
        // double tap sends once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.send();
            }
        });
        target.emojiLayout = Utils.findRequiredViewAsType(source, R.id.emoji_layout, "field 'emojiLayout'", FrameLayout.class);
        // The emoji icon has no field, only a click handler, so its view is kept just to detach
        // the listener later.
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
    public void unbind() {
        InputDialog target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.inputLayout = null;
        target.edtInput = null;
        target.ivSend = null;
        target.emojiLayout = null;

        ((TextView) inputEdtView).removeTextChangedListener(inputEdtTextWatcher);
        inputEdtTextWatcher = null;
        inputEdtView = null;
        sendIvView.setOnClickListener(null);
        sendIvView = null;
        emojiIvView.setOnClickListener(null);
        emojiIvView = null;
    }
}
