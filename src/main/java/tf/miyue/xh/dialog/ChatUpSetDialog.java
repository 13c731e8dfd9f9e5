/*
 * A prompt that cannot be cancelled: its confirm button stores the inverse of the check box under
 * the "isShowchatupset" preference and then closes, so a ticked box saves false.
 */
package tf.miyue.xh.dialog;

import android.content.Context;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import tf.miyue.xh.R;
import tf.miyue.xh.util.ConfigPreferenceUtil;

public class ChatUpSetDialog extends BaseDialog {
    @BindView(R.id.check_box)
    CheckBox checkBox;

    public ChatUpSetDialog(Context context) {
        super(context, R.style.custom_dialog);
        // Back presses and outside taps do not close it; only confirm or an explicit dismiss does.
        setCancelable(false);
    }

    @Override
    public int initContentView() {
        return R.layout.dialog_chat_up_set;
    }

    @OnClick(R.id.confirm_tv)
    public void confirm() {
        ConfigPreferenceUtil.getInstance().putBoolean("isShowchatupset", checkBox.isChecked() ? false : true);
        dismiss();
    }
}
