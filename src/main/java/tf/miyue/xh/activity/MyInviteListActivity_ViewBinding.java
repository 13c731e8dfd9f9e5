/*
 * Binds the four views of the invite list screen into the activity's fields and clears them again
 * on unbind.
 */
package tf.miyue.xh.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import tf.miyue.xh.R;

public class MyInviteListActivity_ViewBinding implements Unbinder {
    private MyInviteListActivity target;

    @UiThread
    public MyInviteListActivity_ViewBinding(MyInviteListActivity target) {
        // Looks views up from the window's decor view, so it must run after the activity's content
        // view is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyInviteListActivity_ViewBinding(MyInviteListActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has another type, naming the field in
        // the message.
        target.tvTotalSum = Utils.findRequiredViewAsType(source, R.id.total_sum_tv, "field 'tvTotalSum'", TextView.class);
        target.tvPeopleAmount = Utils.findRequiredViewAsType(source, R.id.people_amount_tv, "field 'tvPeopleAmount'", TextView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.invite_list_rv, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MyInviteListActivity target = this.target;
        // A second unbind fails here instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTotalSum = null;
        target.tvPeopleAmount = null;
        target.smartRefreshLayout = null;
        target.recyclerView = null;
    }
}
