/*
 * A two-button prompt that cannot be cancelled, whose content and button texts can be given at
 * construction. Each button first requests dismiss and then calls the matching method of the
 * optional OnConfirmClickListener.
 */
package tf.miyue.xh.dialog;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import tf.miyue.xh.R;

public class FinshPromptDialog extends BaseDialog {
    @BindView(R.id.content_tv)
    TextView tvContent;
    @BindView(R.id.cancel_tv)
    TextView tvCancel;
    @BindView(R.id.sure_tv)
    TextView tvSure;

    public FinshPromptDialog(Context context) {
        super(context, R.style.custom_dialog);
        setCancelable(false);
    }

    /**
     * Sets text on the bound views straight after super, so it depends on the base constructor
     * having already bound tvContent, tvCancel and tvSure.
     */
    public FinshPromptDialog(Context context, String content, String left, String right) {
        super(context, R.style.custom_dialog);
        setCancelable(false);
        tvCancel.setText(left);
        tvContent.setText(content);
        tvSure.setText(right);
    }

    @Override
    public int initContentView() {
        return R.layout.dialog_finsh_prompt;
    }

    /**
     * Overrides the inherited cancel, so code that calls cancel() also reaches the listener's
     * cancel, not only a tap on the cancel view.
     */
    @Override
    @OnClick(R.id.cancel_tv)
    public void cancel() {
        dismiss();
        if (null != confirmClickListener) {
            confirmClickListener.cancel();
        }
    }

    @OnClick(R.id.sure_tv)
    public void sure() {
        dismiss();
        if (null != confirmClickListener) {
            confirmClickListener.confirm();
        }
    }

    private OnConfirmClickListener confirmClickListener;

    public void setConfirmClickListener(OnConfirmClickListener confirmClickListener) {
        this.confirmClickListener = confirmClickListener;
    }

    public interface OnConfirmClickListener {
        void confirm();

        void cancel();
    }
}
