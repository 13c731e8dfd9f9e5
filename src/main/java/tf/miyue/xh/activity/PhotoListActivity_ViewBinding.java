/*
 * Connects `PhotoListActivity` to its layout: it looks up the title bar and recycler view in the
 * given root view and wires a debounced click on `upload_tv` to `upload()`. `unbind` reverses this
 * and works only once; a second call throws.
 */
package tf.miyue.xh.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tf.miyue.xh.R;
import tf.miyue.xh.view.TitleBar;

public class PhotoListActivity_ViewBinding implements Unbinder {
    private PhotoListActivity target;

    /**
     * Kept so `unbind` can remove the click listener from the upload view.
     */
    private View view7f090656;

    public PhotoListActivity_ViewBinding(PhotoListActivity target) {
        // Uses the window's decor view as the root, so the activity's content must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public PhotoListActivity_ViewBinding(PhotoListActivity target, View source) {
        this.target = target;

        View view;
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.upload_tv, "method 'upload'");
        view7f090656 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.upload();
            }
        });
    }

    @Override
    public void unbind() {
        PhotoListActivity target = this.target;
        // A null target means `unbind` already ran, so a second call fails instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.recyclerView = null;

        view7f090656.setOnClickListener(null);
        view7f090656 = null;
    }
}
