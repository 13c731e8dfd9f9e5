/*
 * Shows the withdrawal tips layout in a dialog using the base constructor's default style; tapping
 * its known button dismisses it.
 */
package tf.miyue.xh.dialog;

import android.content.Context;

import butterknife.OnClick;

import tf.miyue.xh.R;

public class WithdrawTipsDialog extends BaseDialog {
    @Override
    public int initContentView() {
        return R.layout.withdraw_tips_dialog;
    }

    public WithdrawTipsDialog(Context context) {
        super(context);
    }

    @OnClick(R.id.known_tv)
    public void close() {
        dismiss();
    }
}
