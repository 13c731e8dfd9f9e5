/*
 * Shows one type of task reward list in pages; the type comes from the argument that getInstance
 * stores. The refresh and load-more listeners call TaskEncouragePresenter.getTaskRewardList with a
 * page number and that type. Results return through showEncourageList, which uses isRefresh to
 * replace or append and then advances pageIndex. A page of fewer than 20 items is treated as the
 * last one.
 */
package tf.miyue.xh.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bean.TaskListBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import tf.miyue.xh.R;
import tf.miyue.xh.adapter.EncourageAdapter;
import tf.miyue.xh.base.BaseMVPFragment;
import tf.miyue.xh.contract.TaskEncourageContract;
import tf.miyue.xh.presenter.TaskEncouragePresenter;
import tf.miyue.xh.view.EmptyView;

public class TaskEncourageFragment extends BaseMVPFragment<TaskEncouragePresenter> implements TaskEncourageContract.View {


    /**
     * Type strings defined for callers of getInstance.
     */
    public static final String TASK_NEW_USER = "newbie";
    public static final String TASK_DAILY = "daily";

    private int pageIndex = 1;

    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.encourage_recycler_view)
    RecyclerView rvEncourage;
    /**
     * Empty until initView reads the argument; if the bundle lacks the key, getString returns null
     * and that null is sent as the type.
     */
    private String type = "";
    /**
     * Each listener sets this before its request, and showEncourageList reads it when the page
     * arrives.
     */
    private boolean isRefresh = true;
    private EmptyView emptyView;

    private EncourageAdapter encourageAdapter;

    @Override
    protected TaskEncouragePresenter createPresenter() {
        return new TaskEncouragePresenter();
    }

    @Override
    protected void initView() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            type = arguments.getString("type");
        }
        encourageAdapter = new EncourageAdapter();
        rvEncourage.setAdapter(encourageAdapter);
        rvEncourage.setLayoutManager(new LinearLayoutManager(mContext));

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                // Refresh always requests page 1; pageIndex is reset only when the result arrives.
                presenter.getTaskRewardList(1, type);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                presenter.getTaskRewardList(pageIndex, type);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Triggers onRefresh at once, so the first load requests page 1 and replaces the list.
        smartRefreshLayout.autoRefresh(0);
    }

    @Override
    public void showEncourageList(List<TaskListBean.TaskBean> taskBeans) {
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        if (taskBeans != null && !taskBeans.isEmpty()) {
            if (isRefresh) {
                pageIndex = 1;
                encourageAdapter.setNewData(taskBeans);
            } else {
                encourageAdapter.addData(taskBeans);
            }
            pageIndex++;
            // Example: a full page of 20 after a refresh leaves pageIndex at 2 with load-more on.
            // A page of 7 still advances pageIndex but turns load-more off.
            if (taskBeans.size() < 20) {
                smartRefreshLayout.setEnableLoadMore(false);
            } else {
                smartRefreshLayout.setEnableLoadMore(true);
            }
        } else {
            smartRefreshLayout.setEnableLoadMore(false);
        }
        // The empty view is attached once, on the first response, whether or not it had items.
        if (emptyView == null) {
            emptyView = new EmptyView(getContext());
            encourageAdapter.setEmptyView(emptyView);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_encourage_item;
    }

    /**
     * Stores the type under the key that initView reads back.
     */
    public static TaskEncourageFragment getInstance(String type) {
        TaskEncourageFragment taskEncourageFragment = new TaskEncourageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        taskEncourageFragment.setArguments(bundle);
        return taskEncourageFragment;
    }
}
