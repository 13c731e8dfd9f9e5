/*
 * Connects an InviteDialog to its layout. The constructor looks up five views into the dialog's
 * fields and wires six buttons to its click methods, and unbind reverses both steps. Lookups are
 * required, so a missing id fails at bind time instead of later. Every click passes through a
 * debouncing listener, so a rapid repeat tap is dropped before it reaches the dialog. unbind can
 * run once only; a second call throws.
 */
package tf.miyue.xh.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tf.miyue.xh.R;

public class InviteDialog_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; null marks the bindings as released.
     */
    private InviteDialog target;

    /**
     * Kept only so unbind can detach their listeners.
     */
    private View viewPreviousPoster;
    private View viewNextPoster;
    private View viewShareWechat;
    private View viewShareQq;
    private View viewShareWexinCircle;
    private View viewCopyUrl;

    @UiThread
    public InviteDialog_ViewBinding(InviteDialog target) {
        // Without an explicit root, views are looked up in the dialog window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InviteDialog_ViewBinding(final InviteDialog target, View source) {
        this.target = target;

        // Each call casts the found view to the field's type; the string names the field in the
        // failure message.
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
        target.rlPictrueShare = Utils.findRequiredViewAsType(source, R.id.poster_share_layout, "field 'rlPictrueShare'", ConstraintLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.poster_view_pager, "field 'viewPager'", ViewPager.class);
        target.indicatorLayout = Utils.findRequiredViewAsType(source, R.id.indicator_layout, "field 'indicatorLayout'", LinearLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.link_rv, "field 'recyclerView'", RecyclerView.class);

        View view;
        // The view variable is reused for each button, so each result is saved in its own field
        // before the next lookup overwrites it.
        view = Utils.findRequiredView(source, R.id.previous_poster_iv, "method 'posterPrevious'");
        viewPreviousPoster = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.posterPrevious();
            }
        });

        view = Utils.findRequiredView(source, R.id.next_poster_iv, "method 'posterNext'");
        viewNextPoster = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.posterNext();
            }
        });

        view = Utils.findRequiredView(source, R.id.share_wechat, "method 'shareByWechat'");
        viewShareWechat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.shareByWechat();
            }
        });

        view = Utils.findRequiredView(source, R.id.share_qq, "method 'shareByQQ'");
        viewShareQq = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.shareByQQ();
            }
        });

        view = Utils.findRequiredView(source, R.id.share_wexin_circle, "method 'shareByWexinCircle'");
        viewShareWexinCircle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.shareByWexinCircle();
            }
        });

        view = Utils.findRequiredView(source, R.id.copy_url, "method 'copyUrl'");
        viewCopyUrl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.copyUrl();
            }
        });
    }

    @Override
    public void unbind() {
        InviteDialog target = this.target;
        // target is copied to a local and the field is nulled first, so a second call sees null
        // and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.radioGroup = null;
        target.rlPictrueShare = null;
        target.viewPager = null;
        target.indicatorLayout = null;
        target.recyclerView = null;

        // Listeners are removed before the references are dropped, so these views no longer call
        // into the dialog.
        viewPreviousPoster.setOnClickListener(null);
        viewPreviousPoster = null;

        viewNextPoster.setOnClickListener(null);
        viewNextPoster = null;

        viewShareWechat.setOnClickListener(null);
        viewShareWechat = null;

        viewShareQq.setOnClickListener(null);
        viewShareQq = null;

        viewShareWexinCircle.setOnClickListener(null);
        viewShareWexinCircle = null;

        viewCopyUrl.setOnClickListener(null);
        viewCopyUrl = null;
    }
}
