/*
 * Shows a paged bill list with pull-to-refresh and load-more. Both gestures call
 * presenter.getBillList, and each sets isRefresh first. showBillList, the presenter's callback,
 * reads that flag to decide whether to replace or append the rows. pageIndex holds the next page
 * to request and advances only when a page comes back with rows.
 */
package tf.miyue.xh.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bean.BillDetailBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import tf.miyue.xh.R;
import tf.miyue.xh.adapter.BillListAdapter;
import tf.miyue.xh.base.BaseMVPActivity;
import tf.miyue.xh.contract.BillDetailContract;
import tf.miyue.xh.presenter.BillDetailPresenter;
import tf.miyue.xh.view.EmptyView;

public class BillDetailActivity extends BaseMVPActivity<BillDetailPresenter>
        implements BillDetailContract.View {


    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Set by whichever gesture fired last; showBillList reads it to choose between replacing and
     * appending.
     */
    private boolean isRefresh;
    /**
     * Next page for load-more; after a refresh that returns rows it becomes 2.
     */
    private int pageIndex = 1;
    private BillListAdapter adapter;
    private EmptyView emptyView;

    @Override
    protected void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BillListAdapter();
        recyclerView.setAdapter(adapter);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                presenter.getBillList(1);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                presenter.getBillList(pageIndex);
            }
        });
    }

    @Override
    protected BillDetailPresenter createPresenter() {
        return new BillDetailPresenter();
    }

    @Override
    protected void initData() {
        super.initData();
        // Triggers onRefresh with no delay, so the first page loads through the same path as a
        // manual pull.
        smartRefreshLayout.autoRefresh(0);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_bill_detail;
    }

    @Override
    public void showBillList(List<BillDetailBean> datas) {
        // Both finish calls run whichever gesture was active, so the indicator stops in either
        // case.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        if (datas == null || datas.isEmpty()) {
            // An empty or null page turns load-more off; rows already shown stay as they are, even
            // after a refresh.
            smartRefreshLayout.setEnableLoadMore(false);
        } else {
            if (isRefresh) {
                pageIndex = 1;
                adapter.setNewData(datas);
            } else {
                adapter.addData(datas);
            }
            // Example: a refresh returns rows and pageIndex goes from 1 to 2; a load-more then
            // asks for page 2 and leaves pageIndex at 3.
            pageIndex++;
            smartRefreshLayout.setEnableLoadMore(true);
        }

        // The empty view is attached only after the first response, so it does not appear while
        // the first page is still loading.
        if (emptyView == null) {
            emptyView = new EmptyView(getContext());
            adapter.setEmptyView(emptyView);
        }
    }
}
