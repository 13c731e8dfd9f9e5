/*
 * Shows a non-cancelable notice whose single button forwards to an optional listener.
 */
package tf.miyue.xh.dialog;

import android.content.Context;

import butterknife.OnClick;

import tf.miyue.xh.R;

public class VoiceSignatureCommitSuccessDialog  extends BaseDialog  {
    public VoiceSignatureCommitSuccessDialog(Context context) {
        super(context, R.style.custom_dialog);
        // Back press and outside taps are ignored, and known() does not dismiss, so closing the
        // dialog is up to the listener.
        setCancelable(false);
    }

    @Override
    public int initContentView() {
        return R.layout.dialog_voice_signature_commit_success;
    }

    @OnClick(R.id.known_tv)
    public void known() {
        // With no listener set, the tap does nothing.
        if (confirmClickListener != null) {
            confirmClickListener.confirm();
        }
    }

    private OnConfirmClickListener confirmClickListener;

    public void setConfirmClickListener(OnConfirmClickListener confirmClickListener) {
        this.confirmClickListener = confirmClickListener;
    }

    public interface OnConfirmClickListener {
        void confirm();
    }

}
