/*
 * Common base for the app's dialogs. The constructor inflates the layout id from
 * initContentView(), binds annotated views with ButterKnife, runs the initView() hook, then
 * stretches the window to full width.
 */
package tf.miyue.xh.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import tf.miyue.xh.R;

public abstract class BaseDialog extends Dialog {

    public Context mContext;

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        // These calls run inside the superclass constructor. Subclass overrides of
        // initContentView, initView and setWindow therefore execute before the subclass's own
        // field initializers and constructor body.
        setContentView(initContentView());
        ButterKnife.bind(this);
        initView();
        setWindow();
    }

    /**
     * Falls back to the custom_dialog theme.
     */
    public BaseDialog(Context context) {
        this(context, R.style.custom_dialog);
    }

    public void setWindow() {
        Window window = this.getWindow();
        android.view.WindowManager.LayoutParams lp = window.getAttributes();
        // The window takes the full screen width, and its height is sized to the content.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

    }

    public void initView() {
    }

    /**
     * 初始化窗体布局
     */
    public abstract int initContentView();

}
