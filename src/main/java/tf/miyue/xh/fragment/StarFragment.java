/*
 * Lists like notifications in pages, taking one of two lists chosen by the boolean passed to
 * getInstance. The refresh and load-more listeners call getData, which uses isMyThumbUp to pick
 * the presenter request. Pages come back through getStarListSuccess. hideLoading stops both
 * refresh animations. Tapping an item asks the presenter for that member's status, and showStatus
 * opens either the ban screen or the profile with the answer.
 */
package tf.miyue.xh.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bean.MemberInfo;
import com.bean.StarBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import tf.miyue.xh.R;
import tf.miyue.xh.activity.LllegalBanActivity;
import tf.miyue.xh.activity.UserInfoActivity;
import tf.miyue.xh.adapter.StarAdapter;
import tf.miyue.xh.base.BaseMVPFragment;
import tf.miyue.xh.contract.StarContract;
import tf.miyue.xh.presenter.StarPresenter;
import tf.miyue.xh.view.EmptyView;

public class StarFragment extends BaseMVPFragment<StarPresenter> implements StarContract.View {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    private int pageIndex = 1;
    private StarAdapter starAdapter;
    /**
     * False for refresh and the initial load, true for load-more; getStarListSuccess uses it to
     * choose between replacing and appending.
     */
    private boolean isLoadMore;
    /**
     * Read from the TYPE argument; it selects the presenter request in getData and is also passed
     * to the adapter.
     */
    private boolean isMyThumbUp;

    /**
     * Stores the flag under TYPE, the key initView reads back.
     */
    public static StarFragment getInstance(boolean myThumbUp) {
        StarFragment starFragment = new StarFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("TYPE", myThumbUp);
        starFragment.setArguments(bundle);
        return starFragment;
    }

    @Override
    protected StarPresenter createPresenter() {
        return new StarPresenter();
    }

    @Override
    protected void initView() {
        Bundle arguments = getArguments();
        // Without arguments isMyThumbUp stays false, so the second request and that adapter mode
        // are used.
        if (arguments != null) {
            isMyThumbUp = arguments.getBoolean("TYPE");
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        starAdapter = new StarAdapter(isMyThumbUp);
        recyclerView.setAdapter(starAdapter);
        starAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The click position indexes the adapter's data list directly; the member id is
                // sent as a string, and the reply arrives in showStatus.
                StarBean starBean = starAdapter.getData().get(position);
                presenter.getUserStatus(starBean.getLikeMemberId() + "");
            }
        });
        EmptyView emptyView = new EmptyView(this.mContext);
        starAdapter.setEmptyView(emptyView);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isLoadMore = false;
                getData(1);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                isLoadMore = true;
                getData(pageIndex);
            }
        });
    }

    private boolean isFirstLoad = true;

    @Override
    protected void initData() {
        super.initData();
        // pageIndex is still 1 here and isLoadMore is false, so the first page replaces the
        // adapter data.
        getData(pageIndex);
    }

    private void getData(int pageIndex) {
        if (isMyThumbUp) {
            presenter.getMyLikeNotify(pageIndex);
        } else {
            presenter.getMomentsLikeNotify(pageIndex);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void getStarListSuccess(List<StarBean> resultBeans) {
        // Example: a refresh sets pageIndex to 1 and then to 2; each later load-more appends and
        // advances it to 3, 4 and so on.
        if (isLoadMore) {
            starAdapter.addData(resultBeans);
        } else {
            starAdapter.setNewData(resultBeans);
            pageIndex = 1;
        }
        pageIndex = pageIndex + 1;
    }

    @Override
    public void showLoading() {
        // The base loading indicator is shown only for the first request; later requests show only
        // the refresh layout's own header or footer.
        if (isFirstLoad) {
            super.showLoading();
            isFirstLoad = false;
        }
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_star;
    }

    @Override
    public void showStatus(MemberInfo memInfo) {
        // A non-zero status goes to the ban screen with that status instead of opening the
        // profile.
        if (memInfo.getStatus() != 0) {
            LllegalBanActivity.startLllegal(mContext, memInfo.getStatus(), "");
        } else {
            UserInfoActivity.startUserInfoActivity(mContext, memInfo.getMemberId(), memInfo.getPhoto());
        }
    }

}
