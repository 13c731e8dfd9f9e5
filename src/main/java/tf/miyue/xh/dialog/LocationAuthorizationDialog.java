/*
 * Asks the user to enable location, with an agree button and an exit button, and reports the
 * choice through an optional MyClickListener. Agreeing also stores false under showProtocalDialog
 * in the config preferences before dismissing. Outside taps do not close the dialog.
 */
package tf.miyue.xh.dialog;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import tf.miyue.xh.R;
import tf.miyue.xh.util.ConfigPreferenceUtil;

/**
 * 定位权限dialog
 */
public class LocationAuthorizationDialog extends BaseDialog {

    @BindView(R.id.content_tv)
    TextView tvContent;

    private MyClickListener myClickListener;

    public LocationAuthorizationDialog(Context context) {
        super(context);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void initView() {
        super.initView();
        // The text is appended to whatever the layout already holds, and the link movement method
        // lets clickable spans in it respond to taps.
        tvContent.append("开启定位可获得更多曝光推荐哦，千万别错过~\n");
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public int initContentView() {
        return R.layout.dialog_location_authorization;
    }

    @OnClick(R.id.agree_tv)
    public void agree() {
        ConfigPreferenceUtil.getInstance().putBoolean("showProtocalDialog", false);
        // The flag is written before dismissal, and the listener runs only after the dialog is
        // gone.
        dismiss();
        if (myClickListener != null) {
            myClickListener.agree();
        }
    }

    @OnClick(R.id.exit_tv)
    public void exitApp() {
        dismiss();
        if (myClickListener != null) {
            myClickListener.refuse();
        }
    }

    public interface MyClickListener {
        public void agree();

        public void refuse();
    }

    public void setMyClickListener(MyClickListener listener) {
        myClickListener = listener;
    }


}
