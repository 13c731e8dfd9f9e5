/*
 * Collects feedback text and a contact, shows a live character count for the feedback, and sends
 * both with the stored user id through FeedbackPresenter once neither is empty. The presenter's
 * success callback shows a toast and closes the screen.
 */
package tf.miyue.xh.activity;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import tf.miyue.xh.R;
import tf.miyue.xh.base.BaseMVPActivity;
import tf.miyue.xh.contract.FeedbackContract;
import tf.miyue.xh.presenter.FeedbackPresenter;
import tf.miyue.xh.util.ToastUtils;
import tf.miyue.xh.util.UserPreferenceUtil;

public class FeedbackActivity extends BaseMVPActivity<FeedbackPresenter> implements FeedbackContract.View {

  @BindView(R.id.feedback_edt)
  EditText edtFeedback;

  @BindView(R.id.imput_amount_tv)
  TextView tvInputNum;

  @BindView(R.id.contact_edt)
  EditText edtContact;

  @Override
  protected FeedbackPresenter createPresenter() {
    return new FeedbackPresenter();
  }

  @Override
  public void feedbackSumitSuccess() {
    ToastUtils.showToast("提交成功");
    finish();
  }

  @OnTextChanged(value = R.id.feedback_edt,callback = OnTextChanged.Callback.TEXT_CHANGED)
  public void onTextChanged(CharSequence text, int start, int before, int count) {
    // The edt_input_amount string resource is formatted with the current length and the fixed
    // value 72 as its two arguments.
    tvInputNum.setText(getString(R.string.edt_input_amount, text.length(), 72));
  }

  @OnClick(R.id.submit_tv)
  public void submit() {
    // Both inputs are trimmed, so whitespace-only entries count as empty; feedback is checked
    // before contact, so at most one toast shows per tap.
    String feedback = edtFeedback.getText().toString().trim();
    String contact = edtContact.getText().toString().trim();
    if (TextUtils.isEmpty(feedback)) {
      ToastUtils.showToast("请输入您的反馈或者建议");
    } else if(TextUtils.isEmpty(contact)) {
      ToastUtils.showToast("请输入您的联系方式");
    } else {
      String uid = UserPreferenceUtil.getString("userId", "");
      presenter.submitFeedback(uid, feedback, contact);
    }
  }

  @Override
  protected void initView() {

  }

  @Override
  public int getLayoutResId() {
    return R.layout.activity_feedback;
  }
}
