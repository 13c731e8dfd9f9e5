/*
 * Lists integral records page by page, with pull-to-refresh and load-more both routed through
 * IntegralPresenter. pageIndex holds the next page to request, and isRefresh, set by whichever
 * gesture started the call, tells showIntegralList whether to replace or append the rows.
 * hideLoading ends both refresh animations whichever one was running.
 */
package tf.miyue.xh.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bean.IntegralBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import tf.miyue.xh.R;
import tf.miyue.xh.adapter.IntegralAdapter;
import tf.miyue.xh.base.BaseMVPFragment;
import tf.miyue.xh.contract.IntegralContract;
import tf.miyue.xh.presenter.IntegralPresenter;
import tf.miyue.xh.view.EmptyView;

public class IntegralFragment extends BaseMVPFragment<IntegralPresenter> implements IntegralContract.View {

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private IntegralAdapter integralAdapter;
    /**
     * Next page to request; it advances by one after each delivered page.
     */
    private int pageIndex = 1;
    private boolean isRefresh;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_integral;
    }

    @Override
    protected void initData() {
        super.initData();
        // The first load leaves isRefresh false and asks for page 1, so showLoading shows the
        // full-screen loader and the results are appended to the empty adapter, leaving pageIndex
        // at 2.
        presenter.getIntegralList(pageIndex);
    }

    @Override
    protected void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        integralAdapter = new IntegralAdapter();
        recyclerView.setAdapter(integralAdapter);
        EmptyView emptyView = new EmptyView(mContext);
        integralAdapter.setEmptyView(emptyView);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                // A refresh always asks for page 1 whatever pageIndex holds; showIntegralList then
                // resets the counter.
                presenter.getIntegralList(1);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                presenter.getIntegralList(pageIndex);
            }
        });

    }

    @Override
    protected IntegralPresenter createPresenter() {
        return new IntegralPresenter();
    }

    @Override
    public void showIntegralList(List<IntegralBean> integralBeans) {
        if (isRefresh) {
            integralAdapter.setNewData(integralBeans);
            // The counter is reset to 1 and then incremented below. For example, after a refresh
            // pageIndex becomes 2, so the next load-more requests page 2.
            pageIndex = 1;
        } else {
            integralAdapter.addData(integralBeans);
        }
        pageIndex ++;
    }

    @Override
    public void showLoading() {
        // The full-screen loader appears only for the first load, where pageIndex is 1 and no
        // refresh is running. Refresh and load-more rely on the refresh layout's own animation
        // instead.
        if (1 == pageIndex && !isRefresh) {
           super.showLoading();
        }
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Both finish calls run because hideLoading does not know whether a refresh or a load-more
        // started the request.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }



}
