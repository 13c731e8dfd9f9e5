/*
 * Shows the stored user's charge records in a paged list with pull-to-refresh and load-more, and
 * lets the user clear them. initData starts a refresh, whose listener asks the presenter for page
 * 1, while load-more asks for pageIndex. The presenter replies through showChargeRecordList, which
 * replaces or appends adapter data according to isRefresh and advances pageIndex. It also hides
 * the title bar's right-hand text while the list is empty; tapping that text asks the presenter to
 * clear the records.
 */
package tf.miyue.xh.activity;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bean.ChargeRecordBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import tf.miyue.xh.R;
import tf.miyue.xh.adapter.ChargeRecordAdapter;
import tf.miyue.xh.base.BaseMVPActivity;
import tf.miyue.xh.contract.ChargeRecordContract;
import tf.miyue.xh.presenter.ChargeRecordPresenter;
import tf.miyue.xh.util.ToastUtils;
import tf.miyue.xh.util.UserPreferenceUtil;
import tf.miyue.xh.view.EmptyView;
import tf.miyue.xh.view.TitleBar;

public class ChargeRecordActivity extends BaseMVPActivity<ChargeRecordPresenter> implements
    ChargeRecordContract.View {
  @BindView(R.id.title_bar)
  TitleBar titleBar;
  @BindView(R.id.smart_refresh_layout)
  SmartRefreshLayout smartRefreshLayout;
  @BindView(R.id.recycler_view)
  RecyclerView recyclerView;
  private ChargeRecordAdapter adapter;
  /**
   * Next page for load-more: reset to 1 on refresh and raised after every non-empty page.
   */
  private int pageIndex = 1;
  private String userId;
  /**
   * Set by whichever listener sent the request, so the reply knows whether to replace or append.
   */
  private boolean isRefresh;
  private EmptyView emptyView;

  @Override
  protected void initView() {
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    adapter = new ChargeRecordAdapter();
    recyclerView.setAdapter(adapter);

    titleBar.setOnRightTvClickListener(new TitleBar.OnRightTvClickListener() {
      @Override
      public void onClick() {
        presenter.clearChargeRecord();
      }
    });

    smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        isRefresh = true;
        presenter.getChargeRecordList(userId, 1);
      }
    });

    smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override
      public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        isRefresh = false;
        presenter.getChargeRecordList(userId, pageIndex);
      }
    });
  }

  @Override
  protected ChargeRecordPresenter createPresenter() {
    return new ChargeRecordPresenter();
  }

  @Override
  protected void initData() {
    super.initData();
    // Falls back to an empty string when no user id is stored.
    userId = UserPreferenceUtil.getString("userId", "");
    // Fires the refresh listener at once, so the first page loads on open.
    smartRefreshLayout.autoRefresh(0);
  }

  @Override
  public void showChargeRecordList(List<ChargeRecordBean> beanList) {
    smartRefreshLayout.finishRefresh();
    smartRefreshLayout.finishLoadMore();
    // Null or empty page: load-more is switched off; after a refresh the adapter data is cleared.
    if (beanList == null || beanList.isEmpty()) {
      smartRefreshLayout.setEnableLoadMore(false);
      if (isRefresh) {
        pageIndex = 1;
        adapter.setNewData(null);
      }
    } else {
      if (isRefresh) {
        pageIndex = 1;
        adapter.setNewData(beanList);
      } else {
        adapter.addData(beanList);
      }
      // Example: a refresh that returns data sets pageIndex to 1 and then to 2, so the next
      // load-more asks for page 2, and a non-empty reply moves it to 3.
      pageIndex++;
      smartRefreshLayout.setEnableLoadMore(true);
    }

    // The empty view is created and attached only on the first reply.
    if (emptyView == null) {
      emptyView = new EmptyView(getContext());
      adapter.setEmptyView(emptyView);
    }
    titleBar.getRightTextView().setVisibility(adapter.getData().isEmpty() ? View.GONE : View.VISIBLE);
  }

  @Override
  public void clearRecordSuccess() {
    ToastUtils.showToast("清空成功");
    adapter.setNewData(null);
  }

  @Override
  public int getLayoutResId() {
    return R.layout.activity_charge_record;
  }
}
