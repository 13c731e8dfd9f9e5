/*
 * Shows the current user's video call income records as a pull-to-refresh, paged list, and can ask
 * the presenter to clear them all. initData reads the user id and starts a refresh. The refresh
 * and load-more listeners request page 1 or pageIndex, and showCostList replaces or appends rows
 * depending on isRefresh.
 */
package tf.miyue.xh.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bean.VideoCallIncometBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import tf.miyue.xh.R;
import tf.miyue.xh.adapter.VideoCallIncomeAdapter;
import tf.miyue.xh.base.BaseMVPFragment;
import tf.miyue.xh.contract.VideoCallCostContract;
import tf.miyue.xh.presenter.VideoCallCostPresenter;
import tf.miyue.xh.util.UserPreferenceUtil;
import tf.miyue.xh.view.EmptyView;

public class VideoCallIncomeFragment extends BaseMVPFragment<VideoCallCostPresenter> implements VideoCallCostContract.View {

    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private VideoCallIncomeAdapter adapter;

    private String userId;
    private EmptyView emptyView;

    /**
     * Next page to request; it is raised after each non-empty response, so a refresh leaves it at
     * 2.
     */
    private int pageIndex = 1;
    private boolean isRefresh;

    @Override
    protected void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new VideoCallIncomeAdapter();
        recyclerView.setAdapter(adapter);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                presenter.getVideoCallCostList(userId, 1);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                // Asks for pageIndex, which showCostList has already moved past the last page
                // shown.
                presenter.getVideoCallCostList(userId, pageIndex);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        userId = UserPreferenceUtil.getString("userId", "");
        // userId is set just before this, so the refresh it triggers already has the id.
        smartRefreshLayout.autoRefresh(0);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_income_item;
    }

    @Override
    protected VideoCallCostPresenter createPresenter() {
        return new VideoCallCostPresenter();
    }

    @Override
    public void showCostList(List<VideoCallIncometBean> costRecords) {
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        // An empty or null page turns load-more off, so pull-up stops once the records run out; a
        // non-empty page turns it back on.
        if (costRecords != null && !costRecords.isEmpty()) {
            if (isRefresh) {
                pageIndex = 1;
                adapter.setNewData(costRecords);
            } else {
                adapter.addData(costRecords);
            }
            pageIndex++;
            smartRefreshLayout.setEnableLoadMore(true);
        } else {
            smartRefreshLayout.setEnableLoadMore(false);
        }
        // The empty view is created only once and stays attached to the adapter.
        if (emptyView == null) {
            emptyView = new EmptyView(getContext());
            adapter.setEmptyView(emptyView);
        }
    }

    @Override
    public void clearCostRecordSuccess() {
        // Runs after the presenter reports the clear; it empties the shown list without a new
        // request.
        adapter.setNewData(null);
    }

    public void clearVideoCallCostRecord() {
        presenter.clearVideoCallCostRecord(userId);
    }
}
