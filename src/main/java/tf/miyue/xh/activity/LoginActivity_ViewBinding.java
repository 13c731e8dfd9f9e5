/*
 * Wires LoginActivity's checkbox field and three click handlers to views found under a source
 * root. Each click goes through a debouncing listener that calls the matching target method.
 * unbind undoes all of this, and a second call throws.
 */
package tf.miyue.xh.activity;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tf.miyue.xh.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    private View mobileLoginView;
    private View userProtocolView;
    private View privacyProtocolView;

    public LoginActivity_ViewBinding(LoginActivity target) {
        // With no source given, the activity's window decor view is the root searched for the
        // bound ids.
        this(target, target.getWindow().getDecorView());
    }

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;
        // Throws if the id is missing or is not a CheckBox. The description string names the field
        // in that error.
        target.cbAgreement = Utils.findRequiredViewAsType(source, R.id.agreement_cb, "field 'cbAgreement'", CheckBox.class);
        View view;

        view = Utils.findRequiredView(source, R.id.mobile_login_layout, "method 'loginByMobile'");
        mobileLoginView = view;
        // The debouncing listener drops clicks that arrive in quick succession, so a double tap
        // does not open the mobile screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.loginByMobile();
            }
        });


        view = Utils.findRequiredView(source, R.id.user_protocal_tv, "method 'checkRegisterProtocal'");
        userProtocolView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.checkRegisterProtocal();
            }
        });

        view = Utils.findRequiredView(source, R.id.privacy_protocal_tv, "method 'checkPrivacyProtocal'");
        privacyProtocolView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.checkPrivacyProtocal();
            }
        });
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // The target is nulled just below, so this check makes any second unbind fail.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.cbAgreement = null;

        // Listeners are removed so the views no longer hold references to the target.
        mobileLoginView.setOnClickListener(null);
        mobileLoginView = null;
        userProtocolView.setOnClickListener(null);
        userProtocolView = null;
        privacyProtocolView.setOnClickListener(null);
        privacyProtocolView = null;
    }
}
