/*
 * Shows the privacy agreement and, when agree is tapped, stores showPrivacyDialog as false in the
 * config preferences before closing.
 */
package tf.miyue.xh.dialog;

import android.content.Context;

import butterknife.OnClick;

import tf.miyue.xh.R;
import tf.miyue.xh.util.ConfigPreferenceUtil;

public class PrivacyProtocalDialog extends BaseDialog {

    public PrivacyProtocalDialog(Context context) {
        super(context);
        // Outside taps do not close it, so the flag is written only through agree; closing it any
        // other way leaves the flag unchanged.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public int initContentView() {
        return R.layout.dialog_privacy_protocal;
    }

    @OnClick(R.id.agree_tv)
    public void agree(){
        ConfigPreferenceUtil.getInstance().putBoolean("showPrivacyDialog", false);
        dismiss();
    }

}
