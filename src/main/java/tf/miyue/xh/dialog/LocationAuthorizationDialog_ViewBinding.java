/*
 * Binds a LocationAuthorizationDialog to its layout. tvContent is looked up as a required
 * TextView, and agree_tv and exit_tv are wired to agree and exitApp through debouncing listeners.
 * unbind clears the field and both listeners, and throws if the bindings were already cleared.
 */
package tf.miyue.xh.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tf.miyue.xh.R;

public class LocationAuthorizationDialog_ViewBinding implements Unbinder {
    private LocationAuthorizationDialog target;

    private View viewAgree;
    private View viewExit;

    @UiThread
    public LocationAuthorizationDialog_ViewBinding(LocationAuthorizationDialog target) {
        // Without an explicit root, the search uses the dialog window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LocationAuthorizationDialog_ViewBinding(final LocationAuthorizationDialog target, View source) {
        this.target = target;

        target.tvContent = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'tvContent'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.agree_tv, "method 'agree'");
        viewAgree = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.agree();
            }
        });

        view = Utils.findRequiredView(source, R.id.exit_tv, "method 'exitApp'");
        viewExit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.exitApp();
            }
        });
    }

    @Override
    public void unbind() {
        // A local copy of target lets the field be nulled before the view field is cleared; a
        // second call then fails the guard.
        LocationAuthorizationDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvContent = null;

        viewAgree.setOnClickListener(null);
        viewAgree = null;
        viewExit.setOnClickListener(null);
        viewExit = null;
    }
}
