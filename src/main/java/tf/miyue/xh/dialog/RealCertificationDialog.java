/*
 * Asks the user to complete real-person verification, putting the action passed in into the tips
 * line. On the sure button it closes and then notifies an optional confirm listener.
 */
package tf.miyue.xh.dialog;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import tf.miyue.xh.R;

public class RealCertificationDialog extends BaseDialog {

    @BindView(R.id.tv_tips)
    TextView tvTips;

    private OnConfirmClickListener confirmClickListener;
    public RealCertificationDialog(Context context,String str) {
        super(context, R.style.custom_dialog);
        // tvTips must already be bound when the super constructor returns, or this line throws a
        // NullPointerException; str is placed between the fixed prefix and suffix.
        this.tvTips.setText("真人认证后才能"+str+",并获特权:");
    }

    @OnClick(R.id.tv_sure)
    public void sure(){
        // The listener runs after dismissal; with no listener the button only closes the dialog.
        dismiss();
        if (confirmClickListener != null) confirmClickListener.confirm();
    }
    public void setConfirmClickListener(OnConfirmClickListener confirmClickListener) {
        this.confirmClickListener = confirmClickListener;
    }

    @Override
    public int initContentView() {
        return R.layout.dialog_real_certification;
    }

    public interface OnConfirmClickListener{
        void confirm();
    }
}
