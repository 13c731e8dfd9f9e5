/*
 * Non-cancelable prompt with a settable title. Its only button, cancel_tv, calls the optional
 * listener's confirm() and then dismisses.
 */
package tf.miyue.xh.dialog;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import tf.miyue.xh.R;

public class CertificationPromptDialog extends BaseDialog {
    private OnConfirmClickListener listener;
    @BindView(R.id.tvTitle)
    TextView tvTitle;


    public CertificationPromptDialog(Context context) {
        super(context, R.style.custom_dialog);
        this.setCancelable(false);
    }

    /**
     * Overrides Dialog.cancel(), so a call to cancel() from elsewhere also fires the listener's
     * confirm() before closing.
     */
    @Override
    @OnClick(R.id.cancel_tv)
    public void cancel() {
        if (listener != null) {
            listener.confirm();
        }
        dismiss();
    }

    public void setConfirmClickListener(OnConfirmClickListener listener) {
        this.listener = listener;
    }

    /**
     * tvTitle is bound in the superclass constructor, so this can be called right after
     * construction.
     */
    public void setTitle(String text) {
        tvTitle.setText(text);
    }

    public interface OnConfirmClickListener {
        void confirm();
    }

    @Override
    public int initContentView() {
        return R.layout.dialog_certification_prompt;
    }
}
