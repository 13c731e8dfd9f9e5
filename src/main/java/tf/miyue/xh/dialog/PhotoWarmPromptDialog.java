/*
 * Shows a non-cancelable prompt whose single button closes it and then notifies an optional
 * confirm listener; the layout comes from initContentView, and the button is wired to known by the
 * matching binding class.
 */
package tf.miyue.xh.dialog;

import android.content.Context;

import butterknife.OnClick;

import tf.miyue.xh.R;

/**
 * 照片警告提示弹窗
 */
public class PhotoWarmPromptDialog extends BaseDialog {

    private OnConfirmClickListener confirmClickListener;

    public PhotoWarmPromptDialog(Context context) {
        super(context, R.style.custom_dialog);

        // The back key and outside taps cannot close it, so the known button is the only way out.
        setCancelable(false);
    }

    @Override
    public int initContentView() {
        return R.layout.dialog_photo_warm_prompt;
    }

    @OnClick(R.id.known_tv)
    public void known(){
        // The dialog is dismissed before the callback runs, so the listener sees it already
        // closed; with no listener the tap only closes it.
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
