/*
 * Non-cancelable update prompt that shows the version description from a VersionInfoBean and
 * offers dialogCancel to close it.
 */
package tf.miyue.xh.dialog;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bean.VersionInfoBean;

import tf.miyue.xh.R;

public class UpgradeDialog extends BaseDialog {
    @BindView(R.id.upgrade_content_tv)
    TextView upgradeContentTv;

    public static final int FORCE_UPGRADE = 1;
    ImageView versionchecklibVersionDialogCancel;

    public UpgradeDialog(Context context, VersionInfoBean info) {
        super(context, R.style.custom_dialog);
        // A null info leaves the layout's own text in place.
        if (null != info) {
            upgradeContentTv.setText(info.getVersionDesc());
        }
        // Back presses and outside taps do not close the dialog.
        setCancelable(false);
    }

    @Override
    public int initContentView() {
        return R.layout.dialog_upgrade;
    }

    public void dialogCancel() {
        dismiss();
    }
}
