/*
 * Bottom-sheet dialog for editing a signature. The caller sets signature and isSignatureInVerify
 * and then calls setMyClickListener, which records the starting text, fills the EditText and locks
 * it while the signature is under review. Each text change stores the trimmed text into signature
 * and toggles the clear icon. confirm passes the new text to the listener only when it is
 * non-empty and differs from the starting value.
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

import tf.miyue.xh.R;
import tf.miyue.xh.util.ToastUtils;

public class SignatureDialog extends BaseDialog {

    @BindView(R.id.clear_iv)
    ImageView ivClear;

    @BindView(R.id.edit_text)
    EditText edtNickName;

    @BindView(R.id.confirm_tv)
    TextView tvConfirm_tv;

    /**
     * Snapshot taken in setMyClickListener, or "" when signature was null; confirm compares
     * against it to skip unchanged submissions.
     */
    public String originalSignature;

    public String signature;

    private MyClickListener myClickListener;

    /**
     * When true, the field is disabled, text changes are ignored and confirm never calls the
     * listener.
     */
    public boolean isSignatureInVerify;

    public SignatureDialog(Context context) {
        super(context, R.style.bottom_in_dialog);
    }

    @Override
    public int initContentView() {
        return R.layout.dialog_signature;
    }

    @Override
    public void setWindow() {
        super.setWindow();
        getWindow().setGravity(Gravity.BOTTOM);
    }

    @OnClick(R.id.confirm_tv)
    public void confirm() {
        // The dialog closes before validation, so an empty entry still closes it and only shows a
        // toast.
        dismiss();
        if (!TextUtils.isEmpty(signature)) {
            // Example: original "hi" and typed " hi " trims to "hi", which is equal, so nothing is
            // sent.
            if (!originalSignature.equals(signature)) {
                if (myClickListener != null && !isSignatureInVerify) {
                    myClickListener.confirm(signature);
                }
            }
        } else {
            ToastUtils.showToast("昵称不能为空！");
        }

    }

    public void setMyClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
        if (signature == null) {
            originalSignature = "";
        } else {
            originalSignature = signature;
        }
        // setText fires onTextChanged, which copies the text back into signature and updates the
        // clear icon unless review mode is on.
        edtNickName.setText(signature);
        edtNickName.setEnabled(!isSignatureInVerify);
        if (isSignatureInVerify) {
            tvConfirm_tv.setText("签名审核中");
        }
    }

    @OnTextChanged(callback = OnTextChanged.Callback.TEXT_CHANGED, value = R.id.edit_text)
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        if (isSignatureInVerify) {
            return;
        }
        // Trimmed, so input made only of spaces counts as empty.
        signature = text.toString().trim();
        if (!TextUtils.isEmpty(signature)) {
            ivClear.setVisibility(View.VISIBLE);
        } else {
            ivClear.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.clear_iv)
    public void clearInput() {
        // Clearing goes through onTextChanged, which empties signature and hides the icon.
        edtNickName.setText("");
    }

    public interface MyClickListener {
        void confirm(String signature);
    }
}
