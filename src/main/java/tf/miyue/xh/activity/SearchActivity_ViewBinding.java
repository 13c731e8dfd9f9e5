/*
 * Connects SearchActivity's annotated fields and handlers to the views of a layout and later
 * detaches them. The constructor looks up four views into the activity's fields. It also wires the
 * search button, back button and search box to the activity's methods, keeping each wired view so
 * unbind can remove its listener. unbind clears all of this and may run only once.
 */
package tf.miyue.xh.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import tf.miyue.xh.R;
import tf.miyue.xh.view.EmptyView;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View viewSearchTv;

  private View viewBackIv;

  private View viewSearchEdt;

  private TextWatcher viewSearchEdtTextWatcher;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Uses the window's decor view as the root, so ids are looked up across the activity's whole
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field or method when the id is missing or of
    // another type, so a layout mismatch shows up at bind time.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tips_tv, "field 'tvTips'", TextView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    view = Utils.findRequiredView(source, R.id.search_tv, "method 'search'");
    viewSearchTv = view;
    // The debouncing listener drops a click that follows another too quickly, so one quick double
    // tap cannot start two searches.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.search();
      }
    });
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'back'");
    viewBackIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_edt, "method 'onTextChanged'");
    viewSearchEdt = view;
    // Only onTextChanged is forwarded; the other two callbacks exist because the interface
    // requires them and do nothing.
    viewSearchEdtTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
        target.onTextChanged(text, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(viewSearchEdtTextWatcher);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind throws, because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.recyclerView = null;
    target.tvTips = null;
    target.emptyView = null;

    // Listeners are removed so the views no longer reference the activity after unbinding.
    viewSearchTv.setOnClickListener(null);
    viewSearchTv = null;
    viewBackIv.setOnClickListener(null);
    viewBackIv = null;
    ((TextView) viewSearchEdt).removeTextChangedListener(viewSearchEdtTextWatcher);
    viewSearchEdtTextWatcher = null;
    viewSearchEdt = null;
  }
}
