/*
 * Shows the withdrawal rules layout in a dialog built with the base constructor's default style;
 * its known button dismisses it.
 */
package tf.miyue.xh.dialog;

import android.content.Context;

import butterknife.OnClick;

import tf.miyue.xh.R;

public class WithdrawRulesDialog extends BaseDialog {
    @Override
    public int initContentView() {
        return R.layout.withdraw_rules_dialog;
    }

    public WithdrawRulesDialog(Context context) {
        super(context);
    }

    @OnClick(R.id.known_tv)
    public void close() {
        dismiss();
    }

}
