/*
 * Binds ShareActivity's seven text fields and wires four clickable views to its handlers, then
 * releases them in unbind. Two separate views both call checkInviteList, so each gets its own
 * listener and stored reference. The one-argument constructor searches the activity's decor view,
 * and unbind throws if it is called a second time.
 */
package tf.miyue.xh.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tf.miyue.xh.R;

public class ShareActivity_ViewBinding implements Unbinder {

    /**
     * Null after unbind; this is also the guard that rejects a second unbind.
     */
    private ShareActivity target;

    /**
     * These views are held only so unbind can detach their listeners.
     */
    private View view7f090105;
    private View view7f0902a6;
    private View view7f0902a8;
    private View view7f0906ce;

    public ShareActivity_ViewBinding(ShareActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ShareActivity_ViewBinding(final ShareActivity target, View source) {
        this.target = target;

        // A required lookup throws when the id is missing under source or the view is not a
        // TextView; the quoted text names the field in that error.
        target.registerAwardTv = Utils.findRequiredViewAsType(source,R.id.register_award_tv,"field 'registerAwardTv'",TextView.class);
        target.rechargeAwardTv = Utils.findRequiredViewAsType(source,R.id.recharge_award_tv,"field 'rechargeAwardTv'",TextView.class);
        target.withdrawAwardTv = Utils.findRequiredViewAsType(source,R.id.withdraw_award_tv,"field 'withdrawAwardTv'",TextView.class);
        target.incomeTotalTv = Utils.findRequiredViewAsType(source,R.id.income_total_tv,"field 'incomeTotalTv'",TextView.class);
        target.invitePeopleAmountTv = Utils.findRequiredViewAsType(source,R.id.invite_people_amount_tv,"field 'invitePeopleAmountTv'",TextView.class);
        target.inviteAwardSumTv = Utils.findRequiredViewAsType(source,R.id.invite_award_sum_tv,"field 'inviteAwardSumTv'",TextView.class);
        target.withdrawAwardSumTv = Utils.findRequiredViewAsType(source, R.id.withdraw_award_sum_tv, "field 'withdrawAwardSumTv'", TextView.class);

        // check_my_invite_list_tv and invite_list_tv both call checkInviteList, but each needs its
        // own listener and reference so unbind can detach it.
        view7f090105 = Utils.findRequiredView(source, R.id.check_my_invite_list_tv, "method 'checkInviteList'");
        view7f090105.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.checkInviteList();
            }
        });

        view7f0902a6 = Utils.findRequiredView(source, R.id.invite_list_tv, "method 'checkInviteList'");
        view7f0902a6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.checkInviteList();
            }
        });

        // The debounce keeps a fast double tap from calling showInviteDialog twice.
        view7f0902a8 = Utils.findRequiredView(source, R.id.invite_tv, "method 'showInviteDialog'");
        view7f0902a8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showInviteDialog();
            }
        });

        view7f0906ce = Utils.findRequiredView(source, R.id.withdraw_tv, "method 'withdraw'");
        view7f0906ce.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.withdraw();
            }
        });
    }

    @Override
    public void unbind() {
        ShareActivity target = this.target;
        // A second unbind fails here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to the views.
        target.registerAwardTv = null;
        target.rechargeAwardTv = null;
        target.withdrawAwardTv = null;
        target.incomeTotalTv = null;
        target.invitePeopleAmountTv = null;
        target.inviteAwardSumTv = null;
        target.withdrawAwardSumTv = null;

        // Each listener captures target, so it is removed before the view reference is dropped.
        view7f090105.setOnClickListener(null);
        view7f090105 = null;
        view7f0902a6.setOnClickListener(null);
        view7f0902a6 = null;
        view7f0902a8.setOnClickListener(null);
        view7f0902a8 = null;
        view7f0906ce.setOnClickListener(null);
        view7f0906ce = null;
    }
}
