/*
 * Wires a fragment's list view from an inflated layout and later releases it. The constructor
 * fills the field and unbind clears it, so the fragment must not touch recyclerView after unbind.
 */
package tf.miyue.xh.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tf.miyue.xh.R;

/**
 * Binds TopicItemFragment's recycler_view. The lookup throws if the id is missing or the view is
 * not a RecyclerView.
 */
public class TopicItemFragment_ViewBinding implements Unbinder {
    private TopicItemFragment target;

    @UiThread
    public TopicItemFragment_ViewBinding(TopicItemFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TopicItemFragment target = this.target;
        // A second unbind call fails here because the first one already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
