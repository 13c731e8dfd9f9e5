/*
 * Lets the user edit an accost line in a dialog fixed to the bottom of the screen, prefilled from
 * an AccostBean. On confirm, the trimmed text goes to the listener only if it is not empty,
 * differs from the prefill, and the dialog is enabled. setMyClickListener fills in the prefill. A
 * status of "0" locks the input for review, and a status of "2" starts with empty text.
 */
package tf.miyue.xh.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.bean.AccostBean;

import tf.miyue.xh.R;
import tf.miyue.xh.util.ToastUtils;

public class SalutationDialog extends BaseDialog {
    @BindView(R.id.clear_iv)
    ImageView ivClear;
    @BindView(R.id.edit_text)
    EditText edtNickName;
    @BindView(R.id.confirm_tv)
    TextView tvConfirm;
    /**
     * These flags are public; isEnabled becomes false only in the review state.
     */
    public boolean isEnabled = true;
    public boolean isInVerify;
    private AccostBean accostBean;
    private MyClickListener myClickListener;
    private String nickName;
    private String originalName;

    public SalutationDialog(Context context, AccostBean accostBean) {
        super(context, R.style.bottom_in_dialog);
        this.accostBean = accostBean;
    }

    @Override
    public int initContentView() {
        return R.layout.dialog_salutation;
    }

    @Override
    public void setWindow() {
        super.setWindow();
        getWindow().setGravity(Gravity.BOTTOM);
    }

    @OnClick(R.id.confirm_tv)
    public void confirm() {
        // The dialog is dismissed before the check, so an empty entry closes it and shows a toast.
        dismiss();


        if (TextUtils.isEmpty(nickName)) {
            ToastUtils.showToast("搭讪语不得为空！");
        } else {
            //只有值不一样才进行后面的操作
            if (!nickName.equals(originalName)) {
                if (myClickListener != null && isEnabled) {
                    myClickListener.confirm(nickName);
                }
            }
        }
    }

    public void setMyClickListener(MyClickListener myClickListener) {

        this.myClickListener = myClickListener;
        // accostBean and its status must not be null, since both are dereferenced. Call this after
        // views are bound, because it sets the edit text.
        originalName = accostBean.getContent();
        if (originalName == null || accostBean.getStatus().equals("2")) {
            originalName = "";
        }
        // This runs before isInVerify is assigned, so the text watcher still copies the prefill
        // into nickName. Confirming without any edits then matches originalName and sends nothing.
        edtNickName.setText(originalName);

        isInVerify = accostBean.getStatus().equals("0");
        edtNickName.setEnabled(!isInVerify);
        if (isInVerify) {//审核中
            tvConfirm.setText("审核中");
            isEnabled = false;
            ivClear.setVisibility(View.GONE);
        }
    }

    @OnTextChanged(value = R.id.edit_text, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (isInVerify)
            return;
        // The text is trimmed, so input made only of spaces counts as empty both for the clear
        // icon and in confirm.
        nickName = s.toString().trim();
        if (TextUtils.isEmpty(nickName)) {
            ivClear.setVisibility(View.GONE);
        } else {
            ivClear.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.clear_iv)
    public void clearInput() {
        edtNickName.setText("");
    }

    public interface MyClickListener {
        void confirm(String name);
    }
}
