/*
 * Looks up the activity's list, refresh layout and empty view by id and stores them in its fields,
 * then clears them again on unbind. The one-argument constructor searches the window's decor view.
 * The required-view lookup fails if an id is missing or has another type.
 */
package tf.miyue.xh.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import tf.miyue.xh.R;
import tf.miyue.xh.view.EmptyView;

public class MyselfDynamicActivity_ViewBinding implements Unbinder {
    private MyselfDynamicActivity target;

    public MyselfDynamicActivity_ViewBinding(MyselfDynamicActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MyselfDynamicActivity_ViewBinding(MyselfDynamicActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", EmptyView.class);
    }

    @Override
    public void unbind() {
        MyselfDynamicActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.refreshLayout = null;
        target.emptyView = null;
    }
}
