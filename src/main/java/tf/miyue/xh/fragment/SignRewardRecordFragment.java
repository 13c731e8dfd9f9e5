/*
 * Shows the user's sign-reward records in a paged list with pull-to-refresh and load-more.
 * initView connects both refresh listeners to SignRewardPresenter.getSignRecord, and initData
 * starts the first refresh. The presenter delivers each page to showSignRecordList. There,
 * isRefresh (set by whichever listener fired) decides whether the page replaces or extends the
 * list, and pageIndex holds the next page to request.
 */
package tf.miyue.xh.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bean.RewardForSignBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import tf.miyue.xh.R;
import tf.miyue.xh.adapter.SignRecordAdapter;
import tf.miyue.xh.base.BaseMVPFragment;
import tf.miyue.xh.contract.SignRewardContract;
import tf.miyue.xh.presenter.SignRewardPresenter;
import tf.miyue.xh.view.EmptyView;

public class SignRewardRecordFragment extends BaseMVPFragment<SignRewardPresenter> implements SignRewardContract.View {

    private SignRecordAdapter signRecordAdapter;

    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private EmptyView emptyView;

    private boolean isRefresh;
    /**
     * Next page for load-more; starts at 1 and only advances after a non-empty page arrives.
     */
    private int pageIndex = 1;

    @Override
    protected void initView() {
        signRecordAdapter = new SignRecordAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(signRecordAdapter);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                // Refresh always asks for page 1; pageIndex itself is reset only when the result
                // comes back.
                presenter.getSignRecord(1);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                presenter.getSignRecord(pageIndex);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Starting a refresh with no delay sends the first load through onRefresh, so isRefresh is
        // already true when the first page arrives.
        smartRefreshLayout.autoRefresh(0);
    }

    @Override
    protected SignRewardPresenter createPresenter() {
        return new SignRewardPresenter();
    }


    @Override
    public void showSignRecordList(List<RewardForSignBean> list) {
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        // Example: a refresh returning 10 items sets pageIndex to 1 and then to 2, so the next
        // load-more requests page 2. A null or empty page turns load-more off and leaves pageIndex
        // unchanged.
        if (list != null && !list.isEmpty()) {
            if (isRefresh) {
                pageIndex = 1;
                signRecordAdapter.setNewData(list);
            } else {
                signRecordAdapter.addData(list);
            }
            pageIndex++;
            smartRefreshLayout.setEnableLoadMore(true);
        } else {
            smartRefreshLayout.setEnableLoadMore(false);
        }
        // The empty view is attached once, on the first response, whether or not that page had
        // items.
        if (emptyView == null) {
            emptyView = new EmptyView(getContext());
            signRecordAdapter.setEmptyView(emptyView);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_sign_reward;
    }

}
