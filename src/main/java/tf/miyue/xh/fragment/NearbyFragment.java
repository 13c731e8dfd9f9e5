/*
 * Shows a two-column grid of nearby users and pages it in from the presenter once the device
 * location has been obtained and submitted. When the fragment becomes visible with an empty list,
 * startLocate asks for location permission and starts a LocationService. Its listener mListener
 * submits the first usable fix through the presenter and stops the service. updateLocationSuccess
 * then auto-refreshes the list through onRefresh and getData. Paging state is shared through
 * pageIndex, isRefresh and isPreload: getUserListSuccess replaces or appends the data, advances
 * pageIndex and re-arms isPreload so the next scroll or load-more can fetch one more page. Tapping
 * a user opens the profile, and the greeting button either sends a video call request or opens a
 * chat.
 */
package tf.miyue.xh.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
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

import tf.miyue.xh.application.MyApplication;
import tf.miyue.xh.R;
import tf.miyue.xh.activity.ChatActivity;
import tf.miyue.xh.activity.RealPictureAuthActivity;
import tf.miyue.xh.activity.UserInfoActivity;
import tf.miyue.xh.activity.VideoCallActivity;
import tf.miyue.xh.adapter.NearbyAdapter;
import tf.miyue.xh.base.BaseMVPFragment;
import tf.miyue.xh.bdlocate.LocationService;
import tf.miyue.xh.contract.UserListContract;
import tf.miyue.xh.dialog.CallRuleDialog;
import tf.miyue.xh.dialog.PreventContinuousClickingDialog;
import tf.miyue.xh.presenter.NearbyPresenter;
import tf.miyue.xh.util.ConfigPreferenceUtil;
import tf.miyue.xh.util.PermissionUtils;
import tf.miyue.xh.util.ToastUtils;
import tf.miyue.xh.util.UserPreferenceUtil;
import tf.miyue.xh.view.EmptyView;

public class NearbyFragment extends BaseMVPFragment<NearbyPresenter> implements UserListContract.View {

    @BindView(R.id.no_locate_permission_layout)
    LinearLayout noPermissonLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.certification_layout)
    LinearLayout certificationLayout;

    /**
     * Running sum of vertical scroll deltas since the fragment was created or placedTop last reset
     * it; it is compared against 700 to decide when to show the certification banner.
     */
    private int mmRvScrollY = 0;
    private NearbyAdapter nearbyAdapter;
    private String mUserId;
    /**
     * Member id, as a string, of the user whose greeting button was last tapped; sendCallRequest
     * and sendVideoCallSuccess both read it, so a newer tap replaces the call target.
     */
    private String targetId;
    /**
     * Adapter position of the last greeting-button tap, reused by greetSuccess to redraw just that
     * item.
     */
    private int currentPosition;
    /**
     * Next page to request; getUserListSuccess resets it to 1 on a refresh and then increments it,
     * so after a refresh it holds 2.
     */
    private int pageIndex = 1;
    private String sex = "";
    /**
     * Gate for fetching the next page. It is false until the first list response arrives, is
     * cleared whenever a page request is issued and is set again in getUserListSuccess, so scroll
     * and load-more triggers wait for a response before asking again.
     */
    private boolean isPreload = false;
    /**
     * Tells getUserListSuccess whether the response replaces the list (pull-to-refresh) or is
     * appended (next page).
     */
    private boolean isRefresh;
    /**
     * Created lazily in sendCallRequest and used only for the video permission request.
     */
    private PermissionUtils permission;
    private LocationService locationService;
    /**
     * Holds the isNearbyLocatePermissionClosed preference as read in initData and
     * setUserVisibleHint.
     */
    private boolean isLocatePermissonClosed;
    /**
     * Used for the location permission in startLocate and for the settings route in
     * openLocatePermission; it is created in initData and re-created in setUserVisibleHint if
     * still null.
     */
    private PermissionUtils permissionUtils;
    private EmptyView emptyView;

    @Override
    protected NearbyPresenter createPresenter() {
        return new NearbyPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_same_city;
    }

    /**
     * Builds the grid and wires every list interaction; mUserId is read once here and later sent
     * as the caller id in sendCallRequest.
     */
    @Override
    protected void initView() {
        noPermissonLayout.setVisibility(View.GONE);
        mUserId = UserPreferenceUtil.getString("userId", "");
        nearbyAdapter = new NearbyAdapter();
        // Two spans per row; GridLayoutManager extends LinearLayoutManager, which the preload
        // check in the scroll listener below depends on.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setAdapter(nearbyAdapter);
        nearbyAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                UserInfoActivity.startUserInfoActivity(mContext,nearbyAdapter.getData().get(position).getMemberId(),nearbyAdapter.getData().get(position).getPhoto());
            }
        });

        // Child clicks are delivered only for views registered here, so the ivHello case below can
        // only be reached because of this call.
        nearbyAdapter.addChildClickViewIds(R.id.ivHello);
        nearbyAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                currentPosition = position;
                UserListBean bean = (UserListBean)nearbyAdapter.getData().get(position);
                targetId = String.valueOf(bean.getMemberId());
                switch (view.getId()) {
                    case R.id.ivHello:
                        // Status 4 takes the video call path; any other status opens a one-to-one
                        // chat with the member.
                        if(bean.getStatus()==4){
                            // The rules dialog appears while the isShowCALLRule preference is true
                            // (default true), and the call request waits until the dialog is
                            // dismissed, however it is closed.
                            if (ConfigPreferenceUtil.getInstance().getBoolean("isShowCALLRule", true)) {
                                CallRuleDialog dialog = new CallRuleDialog(getContext());
                                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialogInterface) {
                                        sendCallRequest();
                                    }
                                });
                                dialog.show();
                            } else {
                                sendCallRequest();
                            }
                        }else{
                            new PreventContinuousClickingDialog(mContext).show();
                            //跳转聊天
                            ChatInfo chatInfo = new ChatInfo();
                            chatInfo.setType(TIMConversationType.C2C);
                            chatInfo.setId(String.valueOf(bean.getMemberId()));
                            chatInfo.setChatName(bean.getNickname());
                            chatInfo.setPhoto(bean.getPhoto());
                            ChatActivity.startChatActivity(getActivity(), chatInfo);
                        }

                        break;
                    default:
                        break;
                }
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull-to-refresh always restarts at page 1 and marks the response to replace
                // the list; clearing isPreload blocks scroll preloads until that response arrives.
                isRefresh = true;
                isPreload = false;
                getData(1);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // As with the scroll preload, isPreload is cleared while the request runs.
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
                // The banner appears only after more than 700 pixels of net downward scrolling and
                // only while the stored authenticate value is 0; any other state hides it on every
                // scroll event.
                if (mmRvScrollY>700 && UserPreferenceUtil.getInt("authenticate",0)==0){
                    certificationLayout.setVisibility(View.VISIBLE);
                }else {
                    certificationLayout.setVisibility(View.GONE);
                }

                if (recyclerView.getLayoutManager() instanceof LinearLayoutManager){
                    LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int totalItemCount = manager.getItemCount();
                    int lastVisiblePosition = manager.findLastCompletelyVisibleItemPosition();
                    // With 40 items loaded and the last fully visible item at position 31, 40 - 31
                    // = 9 is under 10, so the next page is requested before the user reaches the
                    // end.
                    if (totalItemCount - lastVisiblePosition < 10 && isPreload) {
                        isRefresh = false;
                        isPreload = false;
                        getData(pageIndex);
                    }
                }
            }
        });
    }

    @Override
    public void showStatus(MemberInfo bean) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the banner on return, for example after certification in RealPictureAuthActivity
        // has changed the stored authenticate value.
        if (UserPreferenceUtil.getInt("authenticate",0)!=0){
            certificationLayout.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.certification_tv)
    public void goReal() {
        Intent intent = new Intent(getActivity(), RealPictureAuthActivity.class);
        startActivity(intent);
    }

    /**
     * Requests pages of 20 users; the parameter shadows the field, so the caller chooses the page.
     */
    private void getData(int pageIndex) {
        presenter.getNearbyList(pageIndex, sex, 20);
    }

    public void placedTop() {
        // Resetting the sum before scrolling up keeps the banner from reappearing from the old
        // offset.
        mmRvScrollY = 0;
        certificationLayout.setVisibility(View.GONE);
        recyclerView.smoothScrollToPosition(0);
    }

    /**
     * Entry point for locating. On every switch to visible, the global positioning flag is cleared
     * if the preference records a refusal. Location is started only while the list is still empty,
     * so returning to a filled list does not locate again.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isLocatePermissonClosed = ConfigPreferenceUtil.getInstance().getBoolean("isNearbyLocatePermissionClosed", false);
        if (isVisibleToUser && isLocatePermissonClosed) {
            MyApplication.WHETHER_POSITIONING_IS_ON = false;
        }
        if (!isVisibleToUser) return;

        if (!nearbyAdapter.getData().isEmpty()) return;

        if (permissionUtils==null) permissionUtils = new PermissionUtils(getActivity());

        startLocate();
    }

    @Override
    protected void initData() {
        super.initData();
        permissionUtils = new PermissionUtils(getActivity());
        isLocatePermissonClosed = ConfigPreferenceUtil.getInstance().getBoolean("isNearbyLocatePermissionClosed", false);
        if (isLocatePermissonClosed) {
            noPermissonLayout.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        }
    }

    private void startLocate() {
        // On grant, it starts locating and shows the list; on refusal, it shows the permission
        // prompt. Both branches update the global positioning flag and the stored refusal
        // preference.
        permissionUtils.applyLocatePermission(new PermissionUtils.PermissionCallBack() {
            @Override
            public void success() {
                MyApplication.WHETHER_POSITIONING_IS_ON = true;
                // Stops any previous service first, so only one LocationService with mListener
                // registered exists at a time.
                stopLocate();
                locationService = new LocationService(getActivity());
                locationService.registerListener(mListener);
                locationService.start();
                noPermissonLayout.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
                ConfigPreferenceUtil.getInstance().putBoolean("isNearbyLocatePermissionClosed", false);
            }

            @Override
            public void fail(boolean isRefused) {
                MyApplication.WHETHER_POSITIONING_IS_ON = false;
                // Persisting the refusal lets initData show the permission prompt the next time
                // the view is created.
                ConfigPreferenceUtil.getInstance().putBoolean("isNearbyLocatePermissionClosed", true);
                noPermissonLayout.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Receives results from the LocationService started in startLocate.
     */
    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            //获取定位类型、定位错误返回码，具体信息可参照类参考中BDLocation类中的说明
            if (location != null && location.getLocType() != BDLocation.TypeServerError) {
                // A usable fix is converted to strings and submitted to the presenter once; the
                // service is then stopped so later fixes are not resubmitted.
                String province = location.getProvince();
                String city = location.getCity();
                String locationLatitude = String.valueOf(location.getLatitude());
                String locationLongitude = String.valueOf(location.getLongitude());
                if (presenter != null)
                    presenter.submitUserLocate(province, city, locationLatitude, locationLongitude);

                stopLocate();
                isLocatePermissonClosed = true;
            } else {
                ToastUtils.showToast("获取位置信息失败！");
            }
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {
            super.onConnectHotSpotMessage(s, i);
        }

        // locType and diagnosticType are the raw codes reported by the Baidu location SDK
        @Override
        public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
            super.onLocDiagnosticMessage(locType, diagnosticType, diagnosticMessage);
            // Only these exact code pairs produce a toast; any other combination is just passed to
            // the superclass.
            if (locType == 161) {
                if (diagnosticType == 1) {
                    ToastUtils.showToast("网络定位成功，没有开启GPS，建议打开GPS会更好");
                } else if (diagnosticType == 2) {
                    ToastUtils.showToast("网络定位成功，没有开启Wi-Fi，建议打开Wi-Fi会更好");
                }
            } else if (locType == 67) {
                if (diagnosticType == 3) {
                    ToastUtils.showToast("定位失败，请您检查您的网络状态");
                }
            } else if (locType == 62) {
                if (diagnosticType == 4) {
                    ToastUtils.showToast("定位失败，无法获取任何有效定位依据");
                } else if (diagnosticType == 5) {
                    ToastUtils.showToast("定位失败，无法获取有效定位依据，请检查运营商网络或者Wi-Fi网络是否正常开启，尝试重新请求定位");
                } else if (diagnosticType == 6) {
                    ToastUtils.showToast("定位失败，无法获取有效定位依据，请尝试插入一张sim卡或打开Wi-Fi重试");
                } else if (diagnosticType == 7) {
                    ToastUtils.showToast("定位失败，飞行模式下无法获取有效定位依据，请关闭飞行模式重试");
                } else if (diagnosticType == 9) {
                    ToastUtils.showToast("定位失败，无法获取任何有效定位依据");
                }
            } else if (locType == 167 && diagnosticType == 8) {
                ToastUtils.showToast("定位失败，请确认您定位的开关打开状态，是否赋予APP定位权限");
            }
        }
    };

    /**
     * Does nothing when no service is running; otherwise it unregisters the listener, stops the
     * service and drops it, so the next startLocate builds a fresh one.
     */
    private void stopLocate() {
        if (locationService != null) {
            locationService.unregisterListener(mListener); //注销掉监听
            locationService.stop(); //停止定位服务
            locationService = null;
        }
    }

    @Override
    public void getUserListSuccess(List<UserListBean> userListBeans) {
        // Both indicators are finished because either a pull-to-refresh or a load-more may have
        // issued the request.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (userListBeans != null) {
            // Example: after a refresh returning 20 users, pageIndex goes from 1 to 2; the next
            // page request asks for page 2, appends it and leaves pageIndex at 3. A null list
            // leaves the data and pageIndex unchanged but still re-arms isPreload.
            if (isRefresh) {
                pageIndex = 1;
                nearbyAdapter.setNewData(userListBeans);
            } else {
                nearbyAdapter.addData(userListBeans);
            }
            pageIndex++;
        }
        isPreload = true;

        setEmptyView();
    }

    @Override
    public void greetSuccess() {
        // Redraws only the item whose greeting button was tapped last, as recorded in
        // currentPosition.
        nearbyAdapter.notifyItemChanged(currentPosition);
    }

    @Override
    public void updateLocationSuccess() {
        // autoRefresh(0) starts a refresh with no delay, which runs onRefresh and loads page 1;
        // this is how the first page is loaded after the location is submitted.
        refreshLayout.autoRefresh(0);
    }

    /**
     * Asks for video permission and, once it is granted, has the presenter send a call request
     * from mUserId to the current targetId.
     */
    private void sendCallRequest() {
        if (permission == null) permission = new PermissionUtils(getActivity());
        permission.applyVideoPermission(new PermissionUtils.PermissionCallBack() {
            @Override
            public void success() {
                presenter.sendCallRequesetByUser(mUserId, targetId);
            }

            @Override
            public void fail(boolean permanentlyDenied) {
            }
        });
    }

    @Override
    public void sendVideoCallSuccess(VideoCallBean videoCallBean) {
        // Opens the call screen for targetId, which is the member last tapped, not necessarily the
        // one the request was sent for if the user tapped again meanwhile.
        VideoCallActivity.startVideoCallActivity(getContext(),videoCallBean,targetId);
    }

    private void setEmptyView() {
        // A new EmptyView is built on every list response; the adapter shows it whenever its data
        // is empty.
        emptyView = new EmptyView(mContext);
        emptyView.setEmptyText("附近暂无用户");
        nearbyAdapter.setEmptyView(emptyView);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the location service and detaches mListener while the fragment is paused.
        stopLocate();
    }

    @OnClick(R.id.open_locate_permission_tv)
    public void openLocatePermission() {
        // When the stored flag says the permission was refused again, the user goes through the
        // settings route and locating restarts in its callback; otherwise the permission is
        // requested directly.
        boolean isNeedOpenSetting = ConfigPreferenceUtil.getInstance().getBoolean("isRefuseLocatePermissionAgain", false);
        if (isNeedOpenSetting) {
            permissionUtils.setPermission(new PermissionUtils.PermissionSetCallBack() {
                @Override
                public void callBack() {
                    startLocate();
                }
            });
        } else {
            startLocate();
        }
    }
}
