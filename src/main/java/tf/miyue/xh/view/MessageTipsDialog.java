package tf.miyue.xh.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;

import tf.miyue.xh.R;
import tf.miyue.xh.dialog.BaseDialog;
import tf.miyue.xh.util.ConfigPreferenceUtil;

/**
 * The safety notice shown when the message tab opens (at most once a day; the caller records the
 * day on dismiss). Ticking "不再提示" before closing turns it off for good through the config
 * preference isShowMessageTips.
 */
public class MessageTipsDialog extends BaseDialog {

    private CheckBox cbNoMoreTips;

    public MessageTipsDialog(Context context) {
        super(context);
    }

    @Override
    public int initContentView() {
        return R.layout.dialog_message_tips;
    }

    @Override
    public void initView() {
        cbNoMoreTips = findViewById(R.id.message_tips_no_more_cb);
        findViewById(R.id.message_tips_known_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cbNoMoreTips.isChecked()) {
                    ConfigPreferenceUtil.getInstance().putBoolean("isShowMessageTips", false);
                }
                dismiss();
            }
        });
    }

    @Override
    public void setWindow() {
        super.setWindow();
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
    }
}
