/*
 * Shows a paged, pull-to-refresh list of users whose source is picked by the type string in the
 * arguments, and opens a profile or a chat from each row. initData reads the type and starts a
 * refresh. getData maps the type to a presenter request, and getUserListSuccess replaces or
 * appends rows and advances pageIndex. The refresh, pull-up and scroll listeners share isRefresh
 * and isPreload, and isPreload holds back each next-page request until the previous response
 * arrives.
 */
package tf.miyue.xh.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bean.MemberInfo;
import com.bean.UserListBean;
import com.bean.VideoCallBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.util.List;

import tf.miyue.xh.R;
import tf.miyue.xh.activity.ChatActivity;
import tf.miyue.xh.activity.RealPictureAuthActivity;
import tf.miyue.xh.activity.UserInfoActivity;
import tf.miyue.xh.adapter.NearbyAdapter;
import tf.miyue.xh.base.BaseMVPFragment;
import tf.miyue.xh.contract.UserListContract;
import tf.miyue.xh.dialog.PreventContinuousClickingDialog;
import tf.miyue.xh.presenter.UserListPresenter;
import tf.miyue.xh.util.UserPreferenceUtil;
import tf.miyue.xh.view.EmptyView;

public class UserListFragment extends BaseMVPFragment<UserListPresenter> implements UserListContract.View {

    public static final String TYPE = "type";

    /**
     * 附近
     */
    public static final String TYPE_NEARBY = "nearby";

    /**
     * 新用户
     */
    public static final String TYPE_NEW = "new";

    /**
     * 访客
     */
    public static final String TYPE_VISITOR = "visitor";


    /**
     * 访问他人
     */
    public static final String TYPE_VISIT_OTHER = "visitorOther";

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.certification_layout)
    LinearLayout certificationLayout;

    private NearbyAdapter nearbyAdapter;

    /**
     * Row of the last ivHello click; greetSuccess redraws that row.
     */
    private int currentPosition;

    /**
     * Sum of every vertical scroll delta since creation or the last placedTop; it decides whether
     * the certification layout shows.
     */
    private int mmRvScrollY = 0;//手动计算recyclerview滑动高度

    /**
     * Next page to request. It is incremented after each response carrying data, so a refresh
     * leaves it at 2 and the next pull-up asks for page 2.
     */
    private int pageIndex = 1;

    private String type;
    private EmptyView emptyView;

    private final String sex = "";
    private String mUserId;
    /**
     * True when the pending request came from a refresh, so its rows replace the list instead of
     * being appended.
     */
    private boolean isRefresh;

    public static UserListFragment getInstance(String type) {

        UserListFragment fragment = new UserListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected UserListPresenter createPresenter() {
        return new UserListPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_same_city;
    }

    @Override
    protected void initView() {
        mUserId = UserPreferenceUtil.getString("userId", "");
        nearbyAdapter = new NearbyAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(nearbyAdapter);
        nearbyAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                UserInfoActivity.startUserInfoActivity(mContext, nearbyAdapter.getData().get(position).getMemberId(), nearbyAdapter.getData().get(position).getPhoto());
            }
        });
        nearbyAdapter.addChildClickViewIds(R.id.ivHello);
        nearbyAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                currentPosition = position;
                UserListBean userListBean = nearbyAdapter.getData().get(position);
                int id = view.getId();
                if (id == R.id.ivHello) {
                    PreventContinuousClickingDialog preventContinuousClickingDialog = new PreventContinuousClickingDialog(mContext);
                    preventContinuousClickingDialog.show();
                    // Builds a one-to-one chat with the row's member, using the member id as the
                    // conversation id.
                    ChatInfo chatInfo = new ChatInfo();
                    chatInfo.setType(TIMConversationType.C2C);
                    chatInfo.setId(String.valueOf(userListBean.getMemberId()));
                    chatInfo.setChatName(userListBean.getNickname());
                    chatInfo.setPhoto(userListBean.getPhoto());
                    ChatActivity.startChatActivity(getActivity(), chatInfo);
                }
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                // A refresh clears isPreload too, so no scroll or pull-up load can start while
                // page 1 is in flight.
                isPreload = false;
                getData(1);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // isPreload is false until the first response arrives and while any load is in
                // flight. This keeps pull-up from requesting the same page twice.
                if (isPreload) {
                    isRefresh = false;
                    isPreload = false;
                    getData(pageIndex);
                }

            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                mmRvScrollY += dy;
                // Example: three scrolls of 300 px down give 900, which shows the layout to a user
                // whose saved flag is 0; scrolling back below 700 hides it again.
                if (mmRvScrollY > 700) {
                    if (UserPreferenceUtil.getInt("authenticate", 0) == 0) {
                        certificationLayout.setVisibility(View.VISIBLE);
                    } else {
                        certificationLayout.setVisibility(View.GONE);
                    }
                } else {
                    certificationLayout.setVisibility(View.GONE);
                }

                if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int totalItemCount = layoutManager.getItemCount();
                    int lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
                    // Requests the next page once the last fully visible row is among the final
                    // nine; with 20 rows loaded, index 11 or later qualifies. With fewer than ten
                    // rows, any fully visible row passes.
                    if (lastVisibleItem > totalItemCount - 10) {
                        //加载更多
                        if (isPreload) {
                            isRefresh = false;
                            isPreload = false;
                            getData(pageIndex);
                        }
                    }
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        if (UserPreferenceUtil.getInt("authenticate", 0) != 0) {
            certificationLayout.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.certification_tv)
    public void goReal() {
        startActivity(new Intent(getActivity(), RealPictureAuthActivity.class));
    }

    /**
     * Resets the scroll sum along with scrolling to the top, so the layout stays hidden until the
     * user scrolls past 700 again.
     */
    public void placedTop() {
        mmRvScrollY = 0;
        certificationLayout.setVisibility(View.GONE);
        recyclerView.smoothScrollToPosition(0);
    }

    private void getData(final int pageIndex) {
        // Type strings are first mapped to numbers; a type matching none of the four constants
        // leaves -1, and no request is sent.
        int type = -1;
        switch (this.type) {
            case TYPE_NEARBY:
                type = 0;
                break;
            case TYPE_NEW:
                type = 1;
                break;
            case TYPE_VISIT_OTHER:
                type = 2;
                break;
            case TYPE_VISITOR:
                type = 3;
                break;
        }
        switch (type) {
            case 0://附近

                // Page size 20 is passed only for the nearby list.
                presenter.getNearbyList(pageIndex, "", 20);
                break;
            case 1://新人
                presenter.getNewUserList(pageIndex);
                break;
            case 2://访问他人
                // Both visit lists use the same request and differ only in the string argument.
                presenter.getVisitorList(pageIndex, "wkd");
                break;
            case 3:
                presenter.getVisitorList(pageIndex, "kwd");
                break;
        }
    }

    /**
     * Required by the contract; this screen does nothing with these results.
     */
    @Override
    public void sendVideoCallSuccess(VideoCallBean videoCallBean) {

    }

    @Override
    public void showStatus(MemberInfo memberInfo) {
        
    }

    @Override
    protected void initData() {
        super.initData();
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getString(TYPE);
        }
        // Starts a refresh with no delay, which runs the refresh listener and loads page 1 for the
        // type just read.
        refreshLayout.autoRefresh(0);

    }


    @Override
    public void getUserListSuccess(List<UserListBean> data) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // A null result leaves the rows and pageIndex untouched, but isPreload is still set, so
        // the next scroll or pull-up retries the same page.
        if (data != null) {
            if (isRefresh) {
                // Reset before the increment below, so a refresh always leaves pageIndex at 2.
                pageIndex = 1;
                nearbyAdapter.setNewData(data);
            } else {
                nearbyAdapter.addData(data);
            }
            pageIndex++;
        }
        // Allows the next page request only now that this response has arrived.
        isPreload = true;
        setEmptyView();
    }


    @Override
    public void greetSuccess() {
        // Redraws the row whose ivHello was last clicked.
        nearbyAdapter.notifyItemChanged(currentPosition);
    }

    @Override
    public void updateLocationSuccess() {
        refreshLayout.autoRefresh(0);
    }

    private void setEmptyView() {
        // A new empty view is built on every response; only the nearby and new types get their own
        // text.
        emptyView = new EmptyView(mContext);
        if (TYPE_NEARBY.equals(type)) {
            emptyView.setEmptyText("暂无附近用户");
        } else if (TYPE_NEW.equals(type)) {
            emptyView.setEmptyText("暂无新用户");
        }
        nearbyAdapter.setEmptyView(emptyView);
    }

    /**
     * Starts false, so no load-more request goes out before the first response.
     */
    private boolean isPreload;

}
