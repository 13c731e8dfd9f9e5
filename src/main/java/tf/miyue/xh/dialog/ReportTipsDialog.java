/*
 * Shows a notice after a report is sent, and it cannot be closed by touching outside it. The agree
 * button closes the dialog and then tells an optional listener. The exit button only closes the
 * dialog.
 */
package tf.miyue.xh.dialog;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import tf.miyue.xh.R;

public class ReportTipsDialog extends BaseDialog {
    @BindView(R.id.content_tv)
    TextView tvContent;
    private MyClickListener myClickListener;

    public ReportTipsDialog(Context context) {
        super(context);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public int initContentView() {
        return R.layout.dialog_report_tip;
    }

    @Override
    public void initView() {
        super.initView();
        // Append keeps any text the view already holds and adds this line after it.
        tvContent.append("我们会尽快核实，并通过系统消息告知您审核结果，请注意查看，感谢您的支持与信任。\n");
        // Clickable spans in the text respond to taps only with this movement method; without it
        // they draw but do nothing.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @OnClick(R.id.agree_tv)
    public void agree() {
        dismiss();
        if (myClickListener != null) {
            myClickListener.agree();
        }
    }

    @OnClick(R.id.exit_tv)
    public void exitApp() {
        dismiss();
    }

    public void setMyClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    public interface MyClickListener {
        void agree();
    }
}
