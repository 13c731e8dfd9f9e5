/*
 * Shows the current user's gift income records as a paged list with pull-to-refresh and load-more.
 * initData reads the user id and starts an automatic refresh, which requests page 1, while
 * load-more requests pageIndex. isRefresh is set by whichever listener fired and tells
 * showCostList whether to replace or append. pageIndex is the next page to fetch.
 */
package tf.miyue.xh.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bean.GiftIncomeBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import tf.miyue.xh.R;
import tf.miyue.xh.adapter.GiftIncometAdapter;
import tf.miyue.xh.base.BaseMVPFragment;
import tf.miyue.xh.contract.GiftCostContract;
import tf.miyue.xh.presenter.GiftCostPresenter;
import tf.miyue.xh.util.UserPreferenceUtil;
import tf.miyue.xh.view.EmptyView;

/**
 * 礼物收入列表
 */
public class GiftIncomeFragment extends BaseMVPFragment<GiftCostPresenter> implements GiftCostContract.View {


    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private GiftIncometAdapter giftCostAdapter;
    private int pageIndex = 1;
    private String userId;
    private EmptyView emptyView;
    private boolean isRefresh;

    @Override
    protected void initView() {

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        giftCostAdapter = new GiftIncometAdapter();
        recyclerView.setAdapter(giftCostAdapter);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                presenter.getGiftCostList(userId, 1);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                presenter.getGiftCostList(userId, pageIndex);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        userId = UserPreferenceUtil.getString("userId", "");
        // autoRefresh(0) fires the refresh listener with no delay, so the first load takes the
        // same page-1 path as a pull.
        smartRefreshLayout.autoRefresh(0);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_income_item;
    }

    @Override
    protected GiftCostPresenter createPresenter() {
        return new GiftCostPresenter();
    }

    @Override
    public void showCostList(List<GiftIncomeBean> costBeans) {
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        // Null or empty results disable load more and, on a refresh, clear the rows. pageIndex stays as it was.
        if (costBeans == null || costBeans.isEmpty()) {
            if (isRefresh) {
                giftCostAdapter.setNewData(null);
            }
            smartRefreshLayout.setEnableLoadMore(false);
        } else {
            if (isRefresh) {
                // After a refresh pageIndex ends at 2, and each appended page adds 1. For example,
                // a refresh followed by two load-mores leaves 4.
                pageIndex = 1;
                giftCostAdapter.setNewData(costBeans);
            } else {
                giftCostAdapter.addData(costBeans);
            }
            pageIndex++;
            smartRefreshLayout.setEnableLoadMore(true);
        }
        // The empty view is attached once, on the first response, so its text does not appear
        // before any load has finished.
        if (emptyView == null) {
            emptyView = new EmptyView(getContext());
            giftCostAdapter.setEmptyView(emptyView);
        }

    }

    @Override
    public void clearCostRecordSuccess() {
        // Clears the rows but leaves pageIndex and the load-more setting unchanged.
        giftCostAdapter.setNewData(null);
    }
}
