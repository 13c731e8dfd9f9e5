/*
 * Binds RealNameAuthActivity's two edit texts, submit text view and rounded image view to its
 * fields. Each edit text gets a TextWatcher that forwards only onTextChanged to the activity. The
 * submit and image views get debounced clicks that call submit and uploadIdcardByHand. Every view
 * and watcher it attaches is kept in a field, so unbind can detach those exact listener objects
 * and then null everything. A second call to unbind throws.
 */
package tf.miyue.xh.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;

import tf.miyue.xh.R;

public class RealNameAuthActivity_ViewBinding implements Unbinder {
  private RealNameAuthActivity target;

  private View view2131297173;

  /**
   * The same watcher instance must be passed to removeTextChangedListener, so it is stored rather
   * than created inline.
   */
  private TextWatcher view2131297173TextWatcher;

  private View view2131296880;

  private TextWatcher view2131296880TextWatcher;

  private View view2131297561;

  private View view2131296884;

  public RealNameAuthActivity_ViewBinding(RealNameAuthActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RealNameAuthActivity_ViewBinding(final RealNameAuthActivity target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the id is absent under source, so a layout without any of these views
    // fails at bind time.
    view = Utils.findRequiredView(source, R.id.name_edt, "field 'edtName' and method 'onTextChanged'");
    target.edtName = Utils.castView(view, R.id.name_edt, "field 'edtName'", EditText.class);
    view2131297173 = view;
    // Only the text-changed callback is forwarded. The before and after callbacks stay empty
    // because the activity asks only for TEXT_CHANGED.
    view2131297173TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChanged(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131297173TextWatcher);
    // Uses a separate watcher instance even though it forwards to the same activity method, so
    // each field's watcher can be removed on its own.
    view = Utils.findRequiredView(source, R.id.id_card_num_edt, "field 'edtIdCard' and method 'onTextChanged'");
    target.edtIdCard = Utils.castView(view, R.id.id_card_num_edt, "field 'edtIdCard'", EditText.class);
    view2131296880 = view;
    view2131296880TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChanged(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131296880TextWatcher);
    view = Utils.findRequiredView(source, R.id.submit_tv, "field 'tvSubmmit' and method 'submit'");
    target.tvSubmmit = Utils.castView(view, R.id.submit_tv, "field 'tvSubmmit'", TextView.class);
    view2131297561 = view;
    // The debouncing listener ignores clicks that arrive right after one it has just handled, so a
    // double tap submits only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    view = Utils.findRequiredView(source, R.id.idcard_by_hand_iv, "field 'ivIdCardByHand' and method 'uploadIdcardByHand'");
    target.ivIdCardByHand = Utils.castView(view, R.id.idcard_by_hand_iv, "field 'ivIdCardByHand'", RoundedImageView.class);
    view2131296884 = view;
    // The photo view's click opens the picker, so a debounced second tap does not open it twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.uploadIdcardByHand();
      }
    });
  }

  @Override
  public void unbind() {
    RealNameAuthActivity target = this.target;
    // A null target means unbind already ran. Failing here stops listeners from being removed
    // twice from views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtName = null;
    target.edtIdCard = null;
    target.tvSubmmit = null;
    target.ivIdCardByHand = null;

    ((TextView) view2131297173).removeTextChangedListener(view2131297173TextWatcher);
    view2131297173TextWatcher = null;
    view2131297173 = null;
    ((TextView) view2131296880).removeTextChangedListener(view2131296880TextWatcher);
    view2131296880TextWatcher = null;
    view2131296880 = null;
    // Clearing the click listeners breaks the link from the views back to the activity through the
    // anonymous listeners.
    view2131297561.setOnClickListener(null);
    view2131297561 = null;
    view2131296884.setOnClickListener(null);
    view2131296884 = null;
  }
}
