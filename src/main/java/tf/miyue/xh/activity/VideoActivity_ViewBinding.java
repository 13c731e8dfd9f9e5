/*
 * Binds VideoActivity's title bar, refresh layout and pager fields by id, and wires the search
 * button to search(), using either a given root view or the activity's decor view. unbind clears
 * those fields and the click listener, and it may run only once.
 */
package tf.miyue.xh.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yuyue.tiktok.VerticalViewPager;

import tf.miyue.xh.R;
import tf.miyue.xh.view.TitleBar;

public class VideoActivity_ViewBinding implements Unbinder {
  private VideoActivity target;

  private View searchIvView;

  public VideoActivity_ViewBinding(VideoActivity target) {
    // Uses the window's decor view as the root for all id lookups.
    this(target, target.getWindow().getDecorView());
  }

  public VideoActivity_ViewBinding(final VideoActivity target, View source) {
    this.target = target;

    View view;
    // Butter Knife's required lookups throw if the id is missing or the view has the wrong type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", VerticalViewPager.class);
    view = Utils.findRequiredView(source, R.id.search_iv, "method 'search'");
    searchIvView = view;
    // The debouncing listener ignores rapid repeat clicks before calling search().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
  }

  @Override
  public void unbind() {
    VideoActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.smartRefreshLayout = null;
    target.mViewPager = null;

    // Removing the listener stops the view from holding a reference back to the activity.
    searchIvView.setOnClickListener(null);
    searchIvView = null;
  }
}
