/*
 * Shows a paged list of withdrawal records, fetching either share withdrawals or ordinary
 * withdrawals depending on the boolean intent extra read in getBundleData. Pull-to-refresh asks
 * for page 1 and load-more asks for pageIndex; both go through getRecord to the presenter, which
 * answers through showWithdrawList. That callback replaces or appends adapter rows according to
 * isRefresh, advances pageIndex, and switches load-more and the title bar's right text on or off.
 * The adapter is built from isShareWithdraw in initView, so getBundleData has to have run first.
 */
package tf.miyue.xh.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bean.WithdrawRecordBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import tf.miyue.xh.R;
import tf.miyue.xh.adapter.WithdrawAdapter;
import tf.miyue.xh.base.BaseMVPActivity;
import tf.miyue.xh.contract.WithdrawContract;
import tf.miyue.xh.presenter.WithdrawPresenter;
import tf.miyue.xh.view.EmptyView;
import tf.miyue.xh.view.TitleBar;

/**
 * 提现记录
 */
public class WithdrawRecordActivity extends BaseMVPActivity<WithdrawPresenter> implements WithdrawContract.View {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Next page to request on load-more; after a first refresh returns rows it is reset to 1 and
     * then incremented to 2, so the next load-more asks for page 2.
     */
    private int pageIndex = 1;
    /**
     * Set by whichever listener fired, so showWithdrawList knows whether to replace the adapter
     * data or append to it.
     */
    private boolean isRefresh;
    private boolean isShareWithdraw;

    private EmptyView emptyView;
    private WithdrawAdapter adapter;

    @Override
    protected void getBundleData() {
        super.getBundleData();
        isShareWithdraw = getIntent().getBooleanExtra("isShareWithdraw", false);
    }

    @Override
    protected void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new WithdrawAdapter(isShareWithdraw);
        recyclerView.setAdapter(adapter);

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                getRecord(1);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                getRecord(pageIndex);
            }
        });
    }

    private void getRecord(int index) {
        if (isShareWithdraw) {
            presenter.getShareWithDrawList(index);
        } else {
            presenter.getWithdrawList(index);
        }
    }

    @Override
    protected WithdrawPresenter createPresenter() {
        return new WithdrawPresenter();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_withdraw_record;
    }

    @Override
    protected void initData() {
        super.initData();
        // A zero-delay auto refresh fires the OnRefreshListener, so the first page loads as soon
        // as the screen opens.
        smartRefreshLayout.autoRefresh(0);
    }

    @Override
    public void showWithdrawList(List<WithdrawRecordBean> withdrawRecordBeans) {
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();

        // A null or empty page leaves the adapter data and pageIndex as they were and turns
        // load-more off, so the end of the list stops further requests.
        if (withdrawRecordBeans == null || withdrawRecordBeans.isEmpty()) {
            smartRefreshLayout.setEnableLoadMore(false);
        } else {
            if (isRefresh) {
                pageIndex = 1;
                adapter.setNewData(withdrawRecordBeans);
            } else {
                adapter.addData(withdrawRecordBeans);
            }
            pageIndex++;
            smartRefreshLayout.setEnableLoadMore(true);
        }
        // The empty view is attached only once, on the first response, so nothing marks the list
        // as empty while that first request is pending.
        if (emptyView == null) {
            emptyView = new EmptyView(getContext());
            adapter.setEmptyView(emptyView);
        }
        // The title bar's right text is hidden whenever the adapter holds no rows, counting rows
        // kept from earlier pages.
        titleBar.getRightTextView().setVisibility(adapter.getData().isEmpty() ? View.GONE : View.VISIBLE);
    }
}
