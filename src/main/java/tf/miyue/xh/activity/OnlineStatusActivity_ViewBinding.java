/*
 * Finds the online-status activity's recycler view by id and stores it in the activity's field;
 * unbind clears the field. The one-argument constructor searches the window's decor view, and the
 * lookup fails if the id is missing or has another type.
 */
package tf.miyue.xh.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tf.miyue.xh.R;

public class OnlineStatusActivity_ViewBinding implements Unbinder {
    private OnlineStatusActivity target;

    public OnlineStatusActivity_ViewBinding(OnlineStatusActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public OnlineStatusActivity_ViewBinding(OnlineStatusActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.online_status_rv, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        OnlineStatusActivity target = this.target;
        // Unbinding twice throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
