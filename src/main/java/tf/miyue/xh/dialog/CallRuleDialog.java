/*
 * Non-cancelable rules notice whose text has two colored ranges. A check box's state is saved to
 * preferences when the confirm button closes the dialog.
 */
package tf.miyue.xh.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import tf.miyue.xh.R;
import tf.miyue.xh.util.ConfigPreferenceUtil;

public class CallRuleDialog extends BaseDialog {
    @BindView(R.id.content_tv)
    TextView tvContent;
    @BindView(R.id.check_box)
    CheckBox checkBox;

    public CallRuleDialog(Context context) {
        super(context, R.style.custom_dialog);
        this.setCancelable(false);
    }

    @Override
    public void initView() {
        super.initView();
        SpannableString s1 = new SpannableString("Hi，为了保护个人隐私及维护平台绿色环境，视频聊天内容禁止涉黄。一旦收到用户举报，鉴黄系统核实后，将进行封号处理。");
        // Span ends are exclusive, so characters 27 through 30 and 52 through 55 of the string
        // take the color #FF6D6D. Editing the text shifts these offsets.
        s1.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6D6D")), 27, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s1.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6D6D")), 52, 56, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvContent.setText(s1);
    }

    @OnClick(R.id.confirm_tv)
    public void confirm() {
        // The stored flag is the inverse of the check box: checked writes false under
        // isShowCALLRule, and unchecked writes true.
        ConfigPreferenceUtil.getInstance().putBoolean("isShowCALLRule", !checkBox.isChecked());
        dismiss();
    }

    @Override
    public int initContentView() {
        return R.layout.dialog_call_rule;
    }
}
