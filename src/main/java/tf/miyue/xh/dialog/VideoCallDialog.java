/*
 * A bottom-anchored dialog shows a call description and reveals one of three option rows, chosen
 * by the bean's type string. Tapping the click area closes the dialog and reports to the listener.
 * Callers must assign beforeCallVideoBean before calling setMyClickListener, because that setter
 * is also where the text and the row are filled in.
 */
package tf.miyue.xh.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bean.BeforeCallVideoBean;

import tf.miyue.xh.R;

public class VideoCallDialog extends BaseDialog {
    @BindView(R.id.tv_describe)
    TextView tvDescribe;
    @BindView(R.id.linearLayout1)
    LinearLayout linearLayout1;
    @BindView(R.id.linearLayout2)
    LinearLayout linearLayout2;
    @BindView(R.id.linearLayout3)
    LinearLayout linearLayout3;

    public VideoCallDialog(Context context) {
        super(context, R.style.bottom_in_dialog);
    }

    @Override
    public void setWindow() {
        super.setWindow();
        getWindow().setGravity(Gravity.BOTTOM);
    }


    public BeforeCallVideoBean beforeCallVideoBean;

    @Override
    public int initContentView() {
        return R.layout.dialog_video_call;
    }

    @OnClick(R.id.click_layout)
    public void confirm() {
        // The dialog is dismissed before the listener runs, so the listener may show another
        // dialog or start a screen without this one still open.
        dismiss();
        if (clickListener != null) {
            clickListener.confirm();
        }
    }

    private ClickListener clickListener;

    public void setMyClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
        // This throws a NullPointerException if beforeCallVideoBean is unset or getType() returns
        // null. A type outside the three cases shows no row. Rows are only ever made visible here,
        // never hidden.
        tvDescribe.setText(beforeCallVideoBean.getDescribe());
        switch (beforeCallVideoBean.getType()) {
            case "freeCall":
                linearLayout1.setVisibility(View.VISIBLE);
                break;
            case "payCall":
                linearLayout2.setVisibility(View.VISIBLE);
                break;
            case "friendsFreeCall":
                linearLayout3.setVisibility(View.VISIBLE);
                break;
        }
    }

    public interface ClickListener {
        void confirm();
    }
}
