/*
 * Builds a loading dialog whose layout is inflated and set in the constructor, so it is ready to
 * show once created; taps outside it do not close it.
 */
package tf.miyue.xh.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import tf.miyue.xh.R;

public class LoadingDialog extends Dialog {
    private Context context;

    public LoadingDialog(Context context) {
        super(context, R.style.loading_dialog);
        this.context = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.common_loading_dialog, null);
        setContentView(view);
        setCanceledOnTouchOutside(false);
    }
}
