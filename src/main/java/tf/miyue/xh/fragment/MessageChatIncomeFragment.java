/*
 * Shows message-chat income records in a paged list with pull-to-refresh and load-more through
 * MessageIncomePresenter. The first load starts as an automatic refresh, so every request either
 * resets to page 1 or continues from pageIndex. showMessageIncomeList ends the animations,
 * replaces or appends rows, and turns load-more off when a page comes back empty. The empty view
 * is attached only once the first response has arrived.
 */
package tf.miyue.xh.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bean.MessageIncomeBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import tf.miyue.xh.R;
import tf.miyue.xh.adapter.MessageChatIncometAdapter;
import tf.miyue.xh.base.BaseMVPFragment;
import tf.miyue.xh.contract.MessageIncomeContract;
import tf.miyue.xh.presenter.MessageIncomePresenter;
import tf.miyue.xh.view.EmptyView;

public class MessageChatIncomeFragment extends BaseMVPFragment<MessageIncomePresenter> implements MessageIncomeContract.View {


    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;


    private MessageChatIncometAdapter incometAdapter;
    private String userId;
    private int pageIndex = 1;
    private boolean isRefresh;
    /**
     * Created lazily in showMessageIncomeList and reused afterwards; null means no response has
     * arrived yet.
     */
    private EmptyView emptyView;



    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_income_item;
    }

    @Override
    protected void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        incometAdapter = new MessageChatIncometAdapter();
        recyclerView.setAdapter(incometAdapter);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                presenter.getMessageIncomeList(1);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                presenter.getMessageIncomeList(pageIndex);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // A zero-delay autoRefresh fires onRefresh right away, so the first request takes the
        // refresh path, with isRefresh true and page 1.
        smartRefreshLayout.autoRefresh(0);
    }

    @Override
    protected MessageIncomePresenter createPresenter() {
        return new MessageIncomePresenter();
    }

    @Override
    public void showMessageIncomeList(List<MessageIncomeBean> incomeBeans) {
        // Both animations are finished up front, whichever gesture started the request.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        if (incomeBeans != null && !incomeBeans.isEmpty()) {
            // For example, a refresh that returns rows resets pageIndex to 1 and then to 2, and
            // the next non-empty load-more moves it to 3.
            if (isRefresh) {
                pageIndex = 1;
                incometAdapter.setNewData(incomeBeans);
            } else {
                incometAdapter.addData(incomeBeans);
            }
            pageIndex ++;
            smartRefreshLayout.setEnableLoadMore(true);
        } else {
            // An empty or null page does not advance pageIndex. On a refresh it also clears the
            // rows, and load-more is switched off until a later non-empty page turns it back on.
            if (isRefresh) {
                pageIndex = 1;
                incometAdapter.setNewData(null);
            }
            smartRefreshLayout.setEnableLoadMore(false);
        }

        // The empty view is attached only after the first response has arrived
        if (emptyView == null) {
            emptyView = new EmptyView(getContext());
            incometAdapter.setEmptyView(emptyView);
        }

    }
}
