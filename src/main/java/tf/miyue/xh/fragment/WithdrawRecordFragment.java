/*
 * Shows the paged withdrawal history. initData requests page 1, pull-to-refresh requests page 1
 * again and replaces the rows, and load-more requests pageIndex and appends. showWithdrawList then
 * advances pageIndex. isRefresh is set by the gesture that sent the request; it tells the reply
 * handler whether to replace or append and keeps the full loading indicator away from refreshes.
 */
package tf.miyue.xh.fragment;

import androidx.annotation.NonNull;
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
import tf.miyue.xh.base.BaseMVPFragment;
import tf.miyue.xh.contract.WithdrawContract;
import tf.miyue.xh.presenter.WithdrawPresenter;
import tf.miyue.xh.util.UserPreferenceUtil;

/**
 * 提现列表
 *
 */
public class WithdrawRecordFragment extends BaseMVPFragment<WithdrawPresenter> implements WithdrawContract.View {

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;                 //刷新
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;                      //列表

    private WithdrawAdapter withdrawAdapter;            //适配器
    private String userId;                          //用户ID
    /**
     * Next page to request; starts at 1 and becomes 2 after the first reply.
     */
    private int pageIndex = 1;                        //页面索引
    private boolean isRefresh;                      //是否刷新

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_withdraw;
    }

    @Override
    protected void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        withdrawAdapter = new WithdrawAdapter(false);
        recyclerView.setAdapter(withdrawAdapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isRefresh = true;
                // pageIndex is not changed here; it is reset when the reply arrives.
                presenter.getWithdrawList(1);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isRefresh = false;
                presenter.getWithdrawList(pageIndex);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        userId = UserPreferenceUtil.getString("userId","");
        presenter.getWithdrawList(pageIndex);
    }

    @Override
    protected WithdrawPresenter createPresenter() {
        return new WithdrawPresenter();
    }

    @Override
    public void showWithdrawList(List<WithdrawRecordBean> withdrawList) {
        if(isRefresh){
            withdrawAdapter.setNewData(withdrawList);
            // Reset here and incremented below, so after a refresh the next load-more asks for
            // page 2.
            pageIndex = 1;
        }else if (withdrawList != null) {
            withdrawAdapter.addData(withdrawList);
        }
        // Advances once per reply, whichever branch ran.
        pageIndex ++;
    }

    @Override
    public void showLoading() {
        // True only for the initial load from initData, when pageIndex is still 1 and no refresh
        // is running; later requests rely on the refresh layout's own animation.
        if(1 == pageIndex && !isRefresh) {
            super.showLoading();
        }
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Both are finished because the same hide call follows a refresh, a load-more or the
        // initial load.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

}
