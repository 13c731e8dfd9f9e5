/*
 * Loading dialog that only supplies the dialog_upload_loading layout and the custom_dialog style;
 * showing and dismissing are up to the caller.
 */
package tf.miyue.xh.dialog;

import android.content.Context;

import tf.miyue.xh.R;

public class UploadLoadingDialog extends BaseDialog {
    public UploadLoadingDialog(Context context) {
        super(context, R.style.custom_dialog);

    }

    @Override
    public int initContentView() {
        return R.layout.dialog_upload_loading;
    }
}
