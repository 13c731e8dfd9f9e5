/*
 * Shows a one-button notice in the default dialog style, with its text taken from the layout;
 * after the base setup it colours one phrase of that text red. Confirm only closes the dialog.
 */
package tf.miyue.xh.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import tf.miyue.xh.R;

public class FreeCallTicketDialog extends BaseDialog {
    @BindView(R.id.content_tv)
    TextView tvContent;
    public FreeCallTicketDialog(Context context) {
        super(context);
    }

    @OnClick(R.id.confirm_tv)
    public void confirm() {
        dismiss();
    }

    @Override
    public void initView() {
        super.initView();
        // The phrase is found by searching the layout's text, and the span covers its six
        // characters from the first match onward.
        String str = tvContent.getText().toString();
        SpannableString spanStr = new SpannableString(str);
        int indexOf = str.indexOf("视频畅聊一次");
        spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), indexOf, indexOf + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvContent.setText(spanStr);
    }

    @Override
    public int initContentView() {
        return R.layout.dialog_free_call_ticket;
    }
}
