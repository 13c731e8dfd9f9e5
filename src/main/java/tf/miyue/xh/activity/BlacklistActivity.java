/*
 * Lists the current user's blacklist and removes an entry when its row is tapped. initData fetches
 * the first page through the presenter, and showBlacklist replaces the rows. A tap both queues the
 * row and asks the presenter to remove it. removeBlacklistSuccess then takes rows off the queue in
 * tap order.
 */
package tf.miyue.xh.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bean.BlacklistBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

import tf.miyue.xh.R;
import tf.miyue.xh.adapter.BlacklistAdapter;
import tf.miyue.xh.base.BaseMVPActivity;
import tf.miyue.xh.contract.BlacklistContract;
import tf.miyue.xh.presenter.BlacklistPresenter;
import tf.miyue.xh.util.UserPreferenceUtil;
import tf.miyue.xh.view.EmptyView;

public class BlacklistActivity extends BaseMVPActivity<BlacklistPresenter>
        implements BlacklistContract.View {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private int pageIndex = 1;

    private BlacklistAdapter blacklistAdapter;
    private EmptyView emptyView;
    /**
     * FIFO queue that pairs each removal request with its row, so the right row is removed even if
     * the list has shifted since the tap.
     */
    private final Deque<BlacklistBean> pendingRemovals = new ArrayDeque<>();

    @Override
    public int getLayoutResId() {
        return R.layout.activity_blacklist;
    }

    @Override
    protected void initView() {

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        blacklistAdapter = new BlacklistAdapter();

        recyclerView.setAdapter(blacklistAdapter);

        blacklistAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view,
                    int position) {
                // The tapped row is queued for removeBlacklistSuccess, one entry per request.
                pendingRemovals.add(blacklistAdapter.getData().get(position));
                presenter.removeBlacklist(blacklistAdapter.getData().get(position).getBlackMemberId());
            }
        });
        // Built once and attached on every list update, so an empty result shows this placeholder
        // text.
        emptyView = new EmptyView(this);
        emptyView.setEmptyText("暂无黑名单~");
    }

    @Override
    protected BlacklistPresenter createPresenter() {
        return new BlacklistPresenter();
    }

    @Override
    protected void initData() {
        super.initData();
        String userId = UserPreferenceUtil.getString("userId", "");
        presenter.getBlacklist(userId, pageIndex);
    }

    @Override
    public void showBlacklist(List<BlacklistBean> data) {
        blacklistAdapter.setEmptyView(emptyView);
        // setNewData replaces the rows; queued removals are later matched with indexOf, not by
        // their old position.
        blacklistAdapter.setNewData(data);
    }

    @Override
    public void removeBlacklistSuccess() {
        // Removes the oldest queued row wherever it now sits in the list.
        BlacklistBean bean = pendingRemovals.poll();
        // A row that is no longer in the list gives -1 and nothing is removed; an empty queue also
        // gives -1.
        int index = bean == null ? -1 : blacklistAdapter.getData().indexOf(bean);
        if (index >= 0) {
            blacklistAdapter.remove(index);
        }
    }
}
