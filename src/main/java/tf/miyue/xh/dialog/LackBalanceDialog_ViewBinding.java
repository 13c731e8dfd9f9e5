/*
 * Wires the two buttons of a LackBalanceDialog to charge and doTask through debouncing click
 * listeners. The buttons are found in the given root or, by default, in the window's decor view.
 * No fields are injected. unbind detaches both listeners once and throws if called again.
 */
package tf.miyue.xh.dialog;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tf.miyue.xh.R;

public class LackBalanceDialog_ViewBinding implements Unbinder {
    private LackBalanceDialog target;

    /**
     * Kept only so unbind can clear their listeners.
     */
    private View viewCharge;
    private View viewDoTask;

    @UiThread
    public LackBalanceDialog_ViewBinding(LackBalanceDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LackBalanceDialog_ViewBinding(final LackBalanceDialog target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.charge_iv, "method 'charge'");
        viewCharge = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.charge();
            }
        });

        view = Utils.findRequiredView(source, R.id.do_task_iv, "method 'doTask'");
        viewDoTask = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.doTask();
            }
        });
    }

    @Override
    public void unbind() {
        // target is nulled right after the check, so a repeat call hits the guard.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        viewCharge.setOnClickListener(null);
        viewCharge = null;
        viewDoTask.setOnClickListener(null);
        viewDoTask = null;
    }
}
