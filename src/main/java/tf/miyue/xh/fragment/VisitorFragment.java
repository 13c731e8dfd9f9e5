/*
 * Shows a paged list of visitor records, picked by the "type" argument set in getInstance.
 * initData reads that argument and starts an auto refresh. Pull-to-refresh, load-more and a
 * scroll-based preload all reach the presenter through getData, and getUserListSuccess either
 * replaces or appends rows. The fields isRefresh, isPreload and pageIndex are shared between those
 * request paths and the reply, and decide whether to replace or append and which page comes next.
 * Tapping a row checks the member's status before opening a profile, and the greet icon opens a
 * one-to-one chat.
 */
package tf.miyue.xh.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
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
import tf.miyue.xh.activity.LllegalBanActivity;
import tf.miyue.xh.activity.RealPictureAuthActivity;
import tf.miyue.xh.activity.UserInfoActivity;
import tf.miyue.xh.adapter.VisitorAdapter;
import tf.miyue.xh.base.BaseMVPFragment;
import tf.miyue.xh.contract.UserListContract;
import tf.miyue.xh.dialog.PreventContinuousClickingDialog;
import tf.miyue.xh.presenter.UserListPresenter;
import tf.miyue.xh.util.UserPreferenceUtil;
import tf.miyue.xh.view.EmptyView;

/**
 * 我的访客
 *
 */
public class VisitorFragment extends BaseMVPFragment<UserListPresenter> implements UserListContract.View {

    /**
     * Key of the argument Bundle; getInstance writes the same literal, so both must stay equal for
     * initData to find the type.
     */
    public static final String TYPE = "type";           //类型（kwd->看我的,wkd->我看过的）
    /**
     * Values accepted for the type argument; getData maps each to the list code sent to the
     * presenter, and any other value loads nothing.
     */
    public static final String TYPE_VISITOR = "visitor";
    public static final String TYPE_VISIT_OTHER = "visitorOther";

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;                          //列表
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;                   //刷新
    @BindView(R.id.certification_layout)
    LinearLayout certificationLayout;

    private String type;                                //类型
    private VisitorAdapter nearbyAdapter;                 //适配器
    /**
     * Set true by pull-to-refresh and false by the next-page paths, so getUserListSuccess knows
     * whether to replace or append.
     */
    private boolean isRefresh;                          //是否需要刷新
    /**
     * Running total of vertical scroll in pixels, summed from every onScrolled delta; nothing in
     * this class resets it.
     */
    private int mmRvScrollY = 0;
    private EmptyView emptyView;
    /**
     * Next page to request; getUserListSuccess sets it to 2 after a refresh and adds one after
     * each appended page.
     */
    private int pageIndex = 1;                          //页面索引
    /**
     * Row of the last greet tap, kept so greetSuccess can redraw it.
     */
    private int currentPosition;
    private String mUserId;

    private final String sex = "";
    /**
     * Lets only one next-page request run at a time: it is cleared when a request is sent and set
     * again only in getUserListSuccess.
     */
    private boolean isPreload = false;

    /**
     * The type travels in the fragment arguments and is read back in initData, so it is still
     * there when the framework recreates the fragment.
     */
    public static VisitorFragment getInstance(String type) {
        VisitorFragment fragment = new VisitorFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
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
        nearbyAdapter = new VisitorAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(nearbyAdapter);
        nearbyAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The presenter answers in showStatus, which chooses between the ban screen and
                // the profile.
                presenter.getUserStatus(nearbyAdapter.getData().get(position).getMemberId() + "");
            }
        });
        nearbyAdapter.addChildClickViewIds(R.id.ivHello);
        nearbyAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Stored before anything else so greetSuccess can refresh the same row later.
                currentPosition = position;
                UserListBean bean = nearbyAdapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.ivHello:
                        PreventContinuousClickingDialog dlg = new PreventContinuousClickingDialog(mContext);
                        dlg.show();
                        ChatInfo chatInfo = new ChatInfo();
                        // A C2C conversation keyed by the member id as a string, carrying the
                        // nickname and photo into ChatActivity.
                        chatInfo.setType(TIMConversationType.C2C);
                        chatInfo.setId(String.valueOf(bean.getMemberId()));
                        chatInfo.setChatName(bean.getNickname());
                        chatInfo.setPhoto(bean.getPhoto());
                        ChatActivity.startChatActivity(getActivity(), chatInfo);
                        break;
                    default:
                        break;
                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh asks for page 1 and blocks preloads until the reply arrives, so a scroll
                // during the refresh cannot append another page to the list being replaced.
                isRefresh = true;
                isPreload = false;
                getData(1);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Fires only when no other page request is outstanding; otherwise this gesture
                // sends nothing and its animation is ended by the pending reply in
                // getUserListSuccess.
                if (isPreload) {
                    isRefresh = false;
                    isPreload = false;
                    getData(pageIndex);
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                mmRvScrollY += dy;
                // The verification banner appears once the total scroll passes 700 pixels while
                // the "authenticate" preference is 0; for example three scrolls of 300 give 900
                // and show it, and scrolling back up by 400 leaves 500 and hides it.
                if (mmRvScrollY > 700 && UserPreferenceUtil.getInt("authenticate", 0) == 0) {
                    certificationLayout.setVisibility(View.VISIBLE);
                } else {
                    certificationLayout.setVisibility(View.GONE);
                }
                if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // Rows left below the last fully visible one; with 20 rows loaded and row 12
                    // fully visible this is 8, under 10, so the next page is fetched before the
                    // user reaches the end.
                    int registration = llm.getItemCount() - llm.findLastCompletelyVisibleItemPosition();
                    // isPreload is cleared before the request so the many onScrolled calls that
                    // follow do not send the same page again.
                    if (registration < 10 && isPreload) {
                        isRefresh = false;
                        isPreload = false;
                        getData(pageIndex);
                    }
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Only hides the banner for verified users; showing it is left to the scroll listener.
        if (UserPreferenceUtil.getInt("authenticate", 0) != 0) {
            certificationLayout.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.certification_tv})
    public void goReal() {
        startActivity(new Intent(getActivity(), RealPictureAuthActivity.class));
    }

    /**
     * 获取数据
     */
    private void getData(int pageNo) {
        // type must be set by initData first: a switch on a null String throws
        // NullPointerException, and an unknown value sends no request.
        switch (type) {
            case TYPE_VISITOR:
                presenter.getVisitorList(pageNo, "kwd");
                break;
            case TYPE_VISIT_OTHER:
                presenter.getVisitorList(pageNo, "wkd");
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData() {
        super.initData();
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getString(TYPE);
        }
        // Starts the first load through the refresh listener, so the initial page follows the same
        // path as a pull-to-refresh.
        refreshLayout.autoRefresh(0);
    }

    @Override
    public void getUserListSuccess(List<UserListBean> nearbyList) {
        // Both animations are ended because the reply can belong to either a refresh or a
        // load-more.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (nearbyList != null) {
            if (isRefresh) {
                // After a refresh the counter goes back to 1 and the increment below makes it 2,
                // so the next load-more asks for page 2.
                pageIndex = 1;
                nearbyAdapter.setNewData(nearbyList);
            } else {
                nearbyAdapter.addData(nearbyList);
            }
            pageIndex++;
        }
        // Set even when the list is null, so scrolling or load-more can request again.
        isPreload = true;
        setEmptyView();
    }

    @Override
    public void greetSuccess() {
        // Redraws only the row tapped last; other rows keep their bound state.
        nearbyAdapter.notifyItemChanged(currentPosition);
    }

    @Override
    public void updateLocationSuccess() {
        // Reloads from page 1 through the refresh listener.
        refreshLayout.autoRefresh(0);
    }

    /**
     * 设置空View
     */
    private void setEmptyView() {
        emptyView = new EmptyView(mContext);
        nearbyAdapter.setEmptyView(emptyView);
    }

    @Override
    public void sendVideoCallSuccess(VideoCallBean video) {

    }

    @Override
    public void showStatus(MemberInfo memberInfo) {
        // A non-zero status sends the user to the ban screen with that status instead of the
        // profile.
        if (memberInfo.getStatus() != 0) {
            LllegalBanActivity.startLllegal(mContext, memberInfo.getStatus(), "");
        } else {
            UserInfoActivity.startUserInfoActivity(mContext, memberInfo.getMemberId(), memberInfo.getPhoto());
        }
    }
}
