/*
 * Tip dialog using the base class's default theme, closed by its known_tv button.
 */
package tf.miyue.xh.dialog;

import android.content.Context;

import butterknife.OnClick;

import tf.miyue.xh.R;

public class ChargeTipsDialog extends BaseDialog {
    public ChargeTipsDialog(Context context) {
        // It does not call setCancelable(false), so Back can dismiss it.
        super(context);
    }

    @OnClick(R.id.known_tv)
    public void close(){
        dismiss();
    }

    @Override
    public int initContentView() {
        return R.layout.charge_tips_dialog;
    }
}
