/*
 * Shows the user's comment records in a paged list with pull-to-refresh; tapping a row opens the
 * commenter's profile. initData loads the first page. A refresh requests page 1 and replaces the
 * rows, while load-more requests pageIndex and appends. Each listener sets isLoadMore before its
 * request, and getCommentRecordListSuccess reads it to choose between replacing and appending.
 * hideLoading stops both the refresh and the load-more animations, and the full-screen loading
 * view appears only for the first request.
 */
package tf.miyue.xh.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bean.CommentRecordBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import tf.miyue.xh.R;
import tf.miyue.xh.activity.UserInfoActivity;
import tf.miyue.xh.adapter.CommentRecordAdapter;
import tf.miyue.xh.base.BaseMVPFragment;
import tf.miyue.xh.contract.CommentRecordContract;
import tf.miyue.xh.presenter.CommenRecordPresenter;
import tf.miyue.xh.view.EmptyView;

public class CommentRecordFragment extends BaseMVPFragment<CommenRecordPresenter> implements CommentRecordContract.View {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    private CommentRecordAdapter commentRecordAdapter;

    /**
     * The next page to request; after page n has been applied it becomes n + 1.
     */
    private int pageIndex = 1;

    private boolean isLoadMore;
    // 是否第一次加载
    private boolean isFirstLoad = true;

    @Override
    protected CommenRecordPresenter createPresenter() {
        return new CommenRecordPresenter();
    }

    @Override
    protected void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        commentRecordAdapter = new CommentRecordAdapter();
        recyclerView.setAdapter(commentRecordAdapter);
        commentRecordAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Opens the profile using the tapped row's commenter member id and photo.
                UserInfoActivity.startUserInfoActivity(mContext, commentRecordAdapter.getData().get(position).getCommentMemberId(), commentRecordAdapter.getData().get(position).getPhoto());
            }
        });
        EmptyView emptyView = new EmptyView(mContext);
        commentRecordAdapter.setEmptyView(emptyView);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Must be set before the request, because the success callback reads it to decide
                // between replacing and appending.
                isLoadMore = false;
                presenter.getCommentList(1);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isLoadMore = true;
                presenter.getCommentList(pageIndex);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        presenter.getCommentList(pageIndex);
    }

    @Override
    public void getCommentRecordListSuccess(List<CommentRecordBean> list) {
        // An empty page still advances pageIndex.
        if (isLoadMore) {
            commentRecordAdapter.addData(list);
        } else {
            commentRecordAdapter.setNewData(list);
            // After a refresh, pageIndex is reset to 1 and incremented to 2, so the next load-more
            // asks for page 2; applying page 2 makes it 3.
            pageIndex = 1;
        }
        pageIndex++;
    }

    @Override
    public void showLoading() {
        // Later requests show only the refresh header or footer instead of the full loading view.
        if (isFirstLoad) {
            super.showLoading();
            isFirstLoad = false;
        }
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Both finish calls run on every completion, so whichever animation started is stopped.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_comment_record;
    }
}
