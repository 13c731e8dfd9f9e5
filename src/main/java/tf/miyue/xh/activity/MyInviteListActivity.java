/*
 * Shows the current user's invite records in a list that supports pull-to-refresh and load-more,
 * with the total reward and the number of invited people shown above it. Callers open it through
 * checkInviteList, which puts both totals into the Intent that getBundleData reads back. The
 * refresh and load-more listeners ask the presenter for a page. The presenter answers through
 * showInviteList, which uses the shared isRefresh flag to decide whether to replace or append
 * rows, then advances currentPage for the next load.
 */
package tf.miyue.xh.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bean.InviteRecordBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import tf.miyue.xh.R;
import tf.miyue.xh.adapter.InviteListAdapter;
import tf.miyue.xh.base.BaseMVPActivity;
import tf.miyue.xh.contract.MyInviteListContract;
import tf.miyue.xh.presenter.MyInviteListPresenter;

/**
 *    我的邀请记录
 */


public class MyInviteListActivity extends BaseMVPActivity<MyInviteListPresenter> implements MyInviteListContract.View {

    @BindView(R.id.total_sum_tv)
    TextView tvTotalSum;

    @BindView(R.id.people_amount_tv)
    TextView tvPeopleAmount;

    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.invite_list_rv)
    RecyclerView recyclerView;

    /**
     * Intent extra keys written by checkInviteList and read back in getBundleData.
     */
    private final static String TOTAL_SUM = "totalSum";
    private final static String TOTAL_PEOPLE = "totalPeople";

    private InviteListAdapter inviteListAdapter;

    /**
     * Next page to request on load-more; after the first page arrives it is 2, and each later
     * response moves it on by one.
     */
    private int currentPage;
    /**
     * Set by each listener before its request so showInviteList knows whether the response
     * replaces the list or is appended to it.
     */
    private boolean isRefresh = true;

    @Override
    protected void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        inviteListAdapter = new InviteListAdapter();
        recyclerView.setAdapter(inviteListAdapter);

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isRefresh = true;
                // A refresh always restarts from page 1, whatever currentPage holds.
                presenter.getInviteList(1);
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isRefresh = false;
                presenter.getInviteList(currentPage);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Triggers the refresh listener at once, so the first page loads through the same path as
        // a pull-down.
        smartRefreshLayout.autoRefresh(0);
    }

    @Override
    protected void getBundleData() {
        super.getBundleData();
        String totalSum = getIntent().getStringExtra(TOTAL_SUM);
        int totalPeople = getIntent().getIntExtra(TOTAL_PEOPLE, 0);
        // A total of "0" leaves the view with its layout text instead of showing a zero amount.
        if (!"0".equals(totalSum)) {
            tvTotalSum.setText(totalSum + "元");
        }
        tvPeopleAmount.setText(String.valueOf(totalPeople));
    }

    public static void checkInviteList(Context context, String totalSum, int totalPeople) {
        Intent intent = new Intent(context, MyInviteListActivity.class);
        intent.putExtra(TOTAL_SUM, totalSum);
        intent.putExtra(TOTAL_PEOPLE, totalPeople);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_my_invite_list;
    }

    @Override
    protected MyInviteListPresenter createPresenter() {
        return new MyInviteListPresenter();
    }

    @Override
    public void showInviteList(List<InviteRecordBean> records) {
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        // Example: a refresh sets currentPage to 1 and the increment below makes it 2, so the next
        // load-more asks for page 2; that response is appended and makes it 3.
        if (isRefresh) {
            currentPage = 1;
            inviteListAdapter.setNewData(records);
        } else {
            inviteListAdapter.addData(records);
        }
        // An empty or null page turns load-more off until a refresh brings back a non-empty page.
        if (records == null || records.isEmpty()) {
            smartRefreshLayout.setEnableLoadMore(false);
        } else {
            smartRefreshLayout.setEnableLoadMore(true);
        }
        currentPage++;
    }
}
