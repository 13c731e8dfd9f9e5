/*
 * Shows the paged list of people the current user follows, and lets the user open a profile or
 * unfollow from each row. initData reads the user id and type from preferences and requests the
 * first page. Pull-to-refresh and load-more call getFansList with the same list code, and
 * showFansList replaces or appends based on isRefresh. A tap on a row's follow button sends
 * addWatch; on success the row is removed and an event is posted so other subscribers see the
 * change. showLoading and hideLoading keep the full-screen indicator to the first load.
 */
package tf.miyue.xh.fragment;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bean.AddFavoriteBean;
import com.bean.MemberInfo;
import com.bean.UserBean;
import com.bean.VideoCallBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import tf.miyue.xh.R;
import tf.miyue.xh.activity.LllegalBanActivity;
import tf.miyue.xh.activity.UserInfoActivity;
import tf.miyue.xh.activity.VideoCallActivity;
import tf.miyue.xh.adapter.FansAdapter;
import tf.miyue.xh.base.BaseMVPFragment;
import tf.miyue.xh.contract.FansListContract;
import tf.miyue.xh.presenter.FansPresenter;
import tf.miyue.xh.util.PermissionUtils;
import tf.miyue.xh.util.ToastUtils;
import tf.miyue.xh.util.UserPreferenceUtil;
import tf.miyue.xh.view.EmptyView;

/**
 * 关注列表
 *
 */
public class WatchListFragment extends BaseMVPFragment<FansPresenter> implements FansListContract.View {

    /**
     * List code passed with every getFansList call in this class.
     */
    private static final String TYPE_FANS = "1";

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;              //列表
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout smartRefreshLayout;

    private FansAdapter fansAdapter;        //适配器
    private EmptyView emptyView;            //空view
    /**
     * Next page to request; reset to 1 and then raised to 2 after each refresh, and raised by one
     * per appended page.
     */
    private int pageNo = 1;                 //页码
    private boolean isRefresh;              //是否刷新
    /**
     * Row of the last child tap, used by addWatchSuccess to find and remove that row.
     */
    private int currentPosition;
    /**
     * True until the first refresh or load-more gesture, so only the load from initData shows the
     * full loading indicator.
     */
    private boolean isFirstLoad = true;
    private String targetId;
    private String userType;
    private PermissionUtils permissionUtils;
    private String mUserId;

    @Override
    protected void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        fansAdapter = new FansAdapter();
        // Puts the adapter into followed-users mode, matching the empty text set below.
        fansAdapter.setAttention(true);
        recyclerView.setAdapter(fansAdapter);
        fansAdapter.addChildClickViewIds(R.id.avatar_iv, R.id.watch_tv);
        fansAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                currentPosition = position;
                UserBean bean = fansAdapter.getData().get(position);
                targetId = String.valueOf(bean.getMemberId());
                switch (view.getId()) {
                    case R.id.avatar_iv:
                        // The result arrives in showStatus, which opens the ban screen for a
                        // non-zero status and the profile otherwise.
                        presenter.getUserStatus(bean.getMemberId() + "");
                        break;
                    case R.id.watch_tv:
                        // Sends 0 as the second argument, the same value addWatchSuccess later
                        // posts as isFavorite; the reply arrives in addWatchSuccess or
                        // addWatchFail.
                        presenter.addWatch(bean.getMemberId(),0);
                        break;
                }
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isRefresh = true;
                isFirstLoad = false;
                // Always asks for page 1; pageNo is reset only when the reply reaches
                // showFansList.
                presenter.getFansList(1, TYPE_FANS);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isFirstLoad = false;
                isRefresh = false;
                presenter.getFansList(pageNo, TYPE_FANS);
            }
        });

        // Created once and reused for every empty state set on the adapter.
        emptyView = new EmptyView(mContext);
        emptyView.setEmptyText("暂无关注的人\n快去寻觅喜欢的那个TA吧～");
    }

    private void sendCallRequest() {
        if (permissionUtils == null) {
            permissionUtils = new PermissionUtils(getActivity());
        }
        permissionUtils.applyVideoPermission(new PermissionUtils.PermissionCallBack() {
            @Override
            public void success() {
                if ("2".equals(userType)) {
                    presenter.sendCallRequestByAnchor(targetId);
                } else {
                    presenter.sendCallRequesetByUser(mUserId, targetId);
                }
            }

            @Override
            public void fail(boolean isAllGranted) {

            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        mUserId = UserPreferenceUtil.getString("userId", "");
        userType = UserPreferenceUtil.getString("user_type", "");
        presenter.getFansList(pageNo, TYPE_FANS);
    }

    @Override
    protected FansPresenter createPresenter() {
        return new FansPresenter();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_watch_list;
    }

    @Override
    public void showFansList(List<UserBean> fansList) {
        // Reset to 1 and then incremented, so after a refresh the next load-more asks for page 2;
        // each appended page advances the counter by one.
        if (isRefresh) {
            fansAdapter.setNewData(fansList);
            pageNo = 1;
        } else {
            fansAdapter.addData(fansList);
        }
        pageNo++;
        fansAdapter.setEmptyView(emptyView);
    }

    @Override
    public void noFans() {
        fansAdapter.setEmptyView(emptyView);
    }

    @Override
    public void addWatchSuccess() {
        AddFavoriteBean addFavoriteBean = new AddFavoriteBean();
        // The member id is read before the remove below, because removing shifts later rows up and
        // currentPosition would then point at a different member.
        addFavoriteBean.userId = fansAdapter.getData().get(currentPosition).getMemberId();
        addFavoriteBean.isFavorite = 0;
        // Subscribers of AddFavoriteBean receive the member id with isFavorite 0.
        EventBus.getDefault().post(addFavoriteBean);

        fansAdapter.remove(currentPosition);
    }

    @Override
    public void addWatchFail(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void sendVideoCallSuccess(VideoCallBean video) {
        VideoCallActivity.startVideoCallActivity(mContext, video, targetId);
    }

    @Override
    public void showLoading() {
        // Pull gestures show their own header or footer animation, so the full indicator is
        // skipped once isFirstLoad is cleared.
        if (isFirstLoad) {
            super.showLoading();
        }
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Both animations are finished because hideLoading does not know which gesture started the
        // request.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }

    @Override
    public void showStatus(MemberInfo memberInfo) {
        if (memberInfo.getStatus() != 0) {
            LllegalBanActivity.startLllegal(mContext, memberInfo.getStatus(), "");
        } else {
            UserInfoActivity.startUserInfoActivity(mContext, memberInfo.getMemberId(), memberInfo.getPhoto());
        }
    }

}
