/*
 * Shows the current user's fans as a paged list, where tapping an avatar checks that member's
 * status and tapping the follow button toggles following. initData reads the user id and type from
 * preferences and asks the presenter for the first page. Pull-to-refresh reloads page 1, and
 * load-more asks for pageNo. The presenter answers through the FansListContract.View callbacks:
 * showFansList, noFans, addWatchSuccess, addWatchFail, showStatus and sendVideoCallSuccess. The
 * isLoaMore flag tells these callbacks whether to append rows or replace them. Follow requests are
 * queued in pendingWatch, and each success or failure callback removes one queued row.
 */
package tf.miyue.xh.fragment;

import android.view.View;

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

import java.util.ArrayDeque;
import java.util.ArrayList;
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
 * 粉丝列表
 */
public class FansListFragment extends BaseMVPFragment<FansPresenter> implements FansListContract.View {

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private FansAdapter fansAdapter;
    /**
     * Next page to request. A non-append load resets it to 1 and then adds 1, giving 2. Each
     * appended page adds 1 more, so a refresh followed by two load-mores leaves 4.
     */
    private int pageNo = 1;
    /**
     * List type passed to every getFansList call.
     */
    private static final String TYPE_FANS = "2";
    /**
     * Rows whose watch request is still pending, oldest first. addWatchSuccess takes the oldest.
     */
    private final ArrayDeque<UserBean> pendingWatch = new ArrayDeque<>();
    private String mUserId;
    private PermissionUtils permissionUtils;
    /**
     * Member id of the last tapped row. Every child click sets it, and the call flow and
     * VideoCallActivity use it as the other party.
     */
    private String targetId;
    private String userType;
    private EmptyView emptyView;

    /**
     * True while the latest list request came from load-more. showFansList and noFans read it to
     * decide between appending and replacing.
     */
    private boolean isLoaMore;
    /**
     * Stays true only until the first refresh or load-more, so showLoading shows the base dialog
     * only for the initial load from initData.
     */
    private boolean isFirstLoad = true;


    @Override
    protected void initView() {

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        fansAdapter = new FansAdapter();
        recyclerView.setAdapter(fansAdapter);
        // Only these two child views reach onItemChildClick; taps elsewhere on a row are not
        // handled here.
        fansAdapter.addChildClickViewIds(R.id.avatar_iv,R.id.watch_tv);
        fansAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                UserBean userInfo = (UserBean) fansAdapter.getData().get(position);
                targetId = String.valueOf(userInfo.getMemberId());
                switch (view.getId()){
                    case R.id.avatar_iv:
                        presenter.getUserStatus(userInfo.getMemberId()+"");
                        break;
                    case R.id.watch_tv:
                        // Queued before the request goes out, so the callback later updates this
                        // same row object.
                        pendingWatch.add(userInfo);
                        // Sends the opposite of the row's current flag: 0 sends 1, and any other
                        // value sends 0. This matches the flip in addWatchSuccess.
                        presenter.addWatch(userInfo.getMemberId(),userInfo.getIsFavorite()==0?1:0);
                        break;
                }
            }
        });


        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isLoaMore = false;
                isFirstLoad=false;
                // Refresh always requests page 1, but pageNo is reset only when showFansList
                // receives the response.
                presenter.getFansList(1, TYPE_FANS);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isFirstLoad = false;
                isLoaMore = true;
                presenter.getFansList(pageNo, TYPE_FANS);
            }
        });
        emptyView = new EmptyView(mContext);
        emptyView.setEmptyText("暂无人喜欢\n快去完善自我资料吧~");

    }

    /**
     * Asks for video permissions and then requests a call to targetId. A stored user type of "2"
     * uses the anchor request; any other value sends mUserId as the caller. The fail callback is
     * empty, so a denial does nothing.
     */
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
            public void fail(boolean jump) {

            }
        });

    }


    @Override
    protected FansPresenter createPresenter() {
        return new FansPresenter();
    }

    @Override
    protected void initData() {
        super.initData();
        mUserId = UserPreferenceUtil.getString("userId", "");
        userType = UserPreferenceUtil.getString("user_type", "");
        // pageNo is still 1 and isFirstLoad is still true here, so this first request shows the
        // loading dialog.
        presenter.getFansList(pageNo, TYPE_FANS);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_fans_list;
    }

    @Override
    public void showFansList(List<UserBean> dataBeans) {
        if (isLoaMore) {
            fansAdapter.addData(dataBeans);
        } else {
            fansAdapter.setNewData(dataBeans);
        }
        if (!isLoaMore) {
            pageNo = 1;
        }
        pageNo++;
    }

    @Override
    public void noFans() {
        // An empty load-more result leaves the current rows alone. Only a non-append empty result
        // clears the list and shows the empty view.
        if (!isLoaMore) {
            fansAdapter.setNewData(new ArrayList<UserBean>());
            fansAdapter.setEmptyView(emptyView);
        }

    }

    @Override
    public void addWatchSuccess() {
        // Null when nothing is queued; the callback then changes nothing and posts no event.
        UserBean dataBean = pendingWatch.poll();
        if (dataBean == null) {
            return;
        }
        if (dataBean.getIsFavorite() == 0) {
            dataBean.setIsFavorite(1);
        } else {
            dataBean.setIsFavorite(0);
        }
        // Returns -1 when the row is no longer in the adapter data, for example after a refresh.
        // The row is then not redrawn, but the event below is still posted.
        int index = fansAdapter.getData().indexOf(dataBean);
        if (index >= 0) {
            fansAdapter.notifyItemChanged(index);
        }
        // 通知关注状态变更
        AddFavoriteBean addFavoriteBean = new AddFavoriteBean();
        addFavoriteBean.userId = dataBean.getMemberId();
        addFavoriteBean.isFavorite = dataBean.getIsFavorite();
        // Subscribers get the member id and the new flag. For example, unfollowing member 42 posts
        // userId 42 with isFavorite 0.
        EventBus.getDefault().post(addFavoriteBean);
    }

    @Override
    public void addWatchFail(String msg) {
        // Drops the oldest queued row without changing its flag, which keeps the queue aligned
        // with later callbacks.
        pendingWatch.poll();
        ToastUtils.showToast(msg);

    }

    @Override
    public void sendVideoCallSuccess(VideoCallBean data) {
        VideoCallActivity.startVideoCallActivity(mContext, data, targetId);
    }

    /**
     * 重写显示进度的加载，为了第一次加载的时候显示数据，之后禁止显示dialog
     */
    @Override
    public void showLoading() {
        if (isFirstLoad) {
            super.showLoading();
        }
    }

    @Override
    public void hideLoading() {
        // Stops both the refresh and load-more indicators, because which one started the request
        // is not tracked here.
        super.hideLoading();
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }


    @Override
    public void showStatus(MemberInfo memberInfo) {
        // Any nonzero status opens the ban screen with that status and an empty string. Status 0
        // opens the member's profile with their photo.
        if(memberInfo.getStatus() != 0){
            LllegalBanActivity.startLllegal(mContext,memberInfo.getStatus(),"");
        }else {
            UserInfoActivity.startUserInfoActivity(mContext,memberInfo.getMemberId(),memberInfo.getPhoto());
        }
    }
}
