/*
 * Non-cancelable prompt shown before recording: cancel only closes it, while sure closes it and
 * then notifies an optional confirm listener.
 */
package tf.miyue.xh.dialog;

import android.content.Context;

import butterknife.OnClick;

import tf.miyue.xh.R;

/**
 * 录制语音前提示弹窗
 */
public class RecordingVoiceDialog extends BaseDialog {

    private OnConfirmClickListener confirmClickListener;

    public RecordingVoiceDialog(Context context) {
        super(context, R.style.custom_dialog);
        setCancelable(false);
    }

    @Override
    public int initContentView() {
        return R.layout.dialog_recording_voice;
    }

    /**
     * Overrides Dialog.cancel, so any call to cancel() just dismisses without notifying the
     * listener.
     */
    @Override
    @OnClick(R.id.cancel_tv)
    public void cancel(){
        dismiss();
    }

    @OnClick(R.id.sure_tv)
    public void sure(){
        // The listener runs only after the dialog has been dismissed.
        dismiss();
        if (confirmClickListener != null) confirmClickListener.confirm();
    }

    public interface OnConfirmClickListener{
        void confirm();
    }

    public OnConfirmClickListener getConfirmClickListener() {
        return confirmClickListener;
    }

    public void setConfirmClickListener(OnConfirmClickListener confirmClickListener) {
        this.confirmClickListener = confirmClickListener;
    }
}
