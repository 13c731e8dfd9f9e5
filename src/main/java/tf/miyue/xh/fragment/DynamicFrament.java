/*
 * Shows a paged feed of posts in a pull-to-refresh list and sends each row action to chat,
 * profile, video playback, a full-screen image viewer or a presenter call. Requests go through
 * presenter.getDynamicList, and results come back in getMomentsSuccess. That method uses the
 * shared fields pageIndex, isRefresh and isPreload to choose between replacing and appending rows,
 * and to allow the next page load. A reload of page 1 starts from pull-down, a
 * DynamicRefreshEvent, a location update, or the tab becoming visible while the list is empty. The
 * send button checks a stored verification state before posting, and a banner asks the user to
 * grant overlay permission.
 */
package tf.miyue.xh.fragment;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bean.DynamicListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.fenlavel.dynamic.Charles;
import com.fenlavel.dynamic.engine.impl.GlideEngine;
import com.event.DynamicRefreshEvent;
import com.hitomi.tilibrary.transfer.TransferConfig;
import com.hitomi.tilibrary.transfer.Transferee;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tf.miyue.xh.R;
import tf.miyue.xh.activity.ChatActivity;
import tf.miyue.xh.activity.DynamicVideoActivity;
import tf.miyue.xh.activity.RealPictureAuthActivity;
import tf.miyue.xh.activity.UserInfoActivity;
import tf.miyue.xh.adapter.DynamicAdapter;
import tf.miyue.xh.base.BaseMVPFragment;
import tf.miyue.xh.contract.DynamicHomeContract;
import tf.miyue.xh.dialog.RealCertificationDialog;
import tf.miyue.xh.dialog.RealPersonAuthenticationAuditDialog;
import tf.miyue.xh.presenter.DynamicHomePresenter;
import tf.miyue.xh.util.PermissionUtils;
import tf.miyue.xh.util.ToastUtils;
import tf.miyue.xh.util.TransferConfigUtils;
import tf.miyue.xh.util.UserPreferenceUtil;
import tf.miyue.xh.view.DividerItemDecoration;
import tf.miyue.xh.view.EmptyView;

public class DynamicFrament extends BaseMVPFragment<DynamicHomePresenter> implements DynamicHomeContract.View {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rl_fview)
    RelativeLayout rlFloat;

    private DynamicAdapter dynamicAdapter;
    private EmptyView emptyView;
    /**
     * Next page to request. It starts at 1, and each non-null response moves it one past the page
     * just shown.
     */
    private int pageIndex = 1;
    /**
     * True when the pending request reloads page 1 (pull-to-refresh or an empty tab becoming
     * visible), so its result replaces the list instead of appending.
     */
    private boolean isRefresh;
    /**
     * Gate for loading the next page. It is false until the first response arrives, and set to
     * false again when a load starts, so scroll and load-more events cannot request the same page
     * twice. getMomentsSuccess sets it back to true.
     */
    private boolean isPreload = false;
    private String mUserId;
    /**
     * Row of the last greet or chat tap. greetSuccess reads it to find which row to update once
     * the greet call succeeds.
     */
    private int currentPosition;

    protected TransferConfig transferConfig;//动态列表中控制大图浏览的属性对象
    protected Transferee transferee;//动态列表中控制大图浏览的对象

    /**
     * Request code passed to the image picker started from jumpReport.
     */
    private int REQUEST_CODE_CHOOSE = 101;

    /**
     * Request code for the real-person verification screen opened by goReal.
     */
    private static final int CODE_TO_REAL_AUTH = 100;

    @Override
    protected DynamicHomePresenter createPresenter() {
        return new DynamicHomePresenter();
    }

    @Override
    protected void initView() {
        // Current user's id read from preferences, or an empty string if none has been stored.
        mUserId = UserPreferenceUtil.getString("userId","");
        dynamicAdapter = new DynamicAdapter(R.layout.rv_item_dynamic, false);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        final DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), 1);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.recycler_divider));
        recyclerView.addItemDecoration(itemDecoration);

        recyclerView.setAdapter(dynamicAdapter);
        // Row callbacks from the adapter. Each one looks up the bean by adapter position in
        // dynamicAdapter.getData(), so the position must still match the current list.
        dynamicAdapter.setMyClickListener(new DynamicAdapter.MyClickListener() {
            @Override
            public void momentsLike(int position) {
                // Opens a one-to-one chat with the post's author, then records a browse of the
                // post through the presenter.
                ChatInfo chatInfo = new ChatInfo();
                chatInfo.setType(TIMConversationType.C2C);
                //设置聊天会话 ID
                chatInfo.setId(String.valueOf(dynamicAdapter.getData().get(position).getMemberId()));
                //设置聊天名称
                chatInfo.setChatName(dynamicAdapter.getData().get(position).getNickname());
                chatInfo.setPhoto(dynamicAdapter.getData().get(position).getPhoto());
                //跳转到聊天界面
                ChatActivity.startChatActivity(getActivity(), chatInfo);
                presenter.momentsBrowse(dynamicAdapter.getData().get(position).getId());
            }

            @Override
            public void deleteDynamic(int position) {
            }

            @Override
            public void bigPicture(RoundedImageView imageView, String[] imgurl, int position, int positions) {
                // Opens the viewer only when positions is 0. imgurl[position] is the tapped image
                // and imageView is the start point of the transition. The Transferee is kept in a
                // field so onDestroy can release it.
                if (positions == 0) {
                    //只有当图片就开启大图模式
                    transferConfig = TransferConfigUtils.init(imageView, imgurl[position]);
                    transferee = Transferee.getDefault(getActivity());
                    transferee.apply(transferConfig).show();
                }
            }

            @Override
            public void playVideo(DynamicListBean bean) {
                DynamicVideoActivity.startDynamicVideoActivity(mContext, bean);
            }

            @Override
            public void showUserInfo(DynamicListBean bean) {
                UserInfoActivity.startUserInfoActivity(getActivity(), bean.getMemberId(),bean.getPhoto());
            }

            @Override
            public void momentsPronounce(int position,String content) {
                // Posts the comment and records a browse. If getIsLike() is 0, it also calls
                // momentsCommentLike with 1 for the same post.
                presenter.momentsPronounce(dynamicAdapter.getData().get(position).getId(),content);
                presenter.momentsBrowse(dynamicAdapter.getData().get(position).getId());

                if (dynamicAdapter.getData().get(position).getIsLike() == 0){
                    presenter.momentsCommentLike(dynamicAdapter.getData().get(position).getId(), 1);
                }
            }
        });

        // Only the greet and chat views are registered, so the child-click listener below fires
        // for just these two ids.
        dynamicAdapter.addChildClickViewIds(R.id.greet_tv, R.id.message_chat_tv);
        dynamicAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                currentPosition = position;
                DynamicListBean dynamicListBean = dynamicAdapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.greet_tv:
                        // The greet result comes back in greetSuccess, which uses currentPosition
                        // to switch this row's buttons.
                        presenter.greet(String.valueOf(dynamicListBean.getMemberId()), 1);
                        break;
                    case R.id.message_chat_tv:
                        ChatInfo chatInfo = new ChatInfo();
                        chatInfo.setType(TIMConversationType.C2C);
                        //设置聊天会话 ID
                        chatInfo.setId(String.valueOf(dynamicListBean.getMemberId()));
                        //设置聊天名称
                        chatInfo.setChatName(dynamicListBean.getNickname());
                        chatInfo.setPhoto(dynamicListBean.getPhoto());
                        //跳转到聊天界面
                        ChatActivity.startChatActivity(getActivity(), chatInfo);
                        break;
                }
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener(){

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Marks the next response as a page-1 reload, so getMomentsSuccess replaces the
                // list and resets pageIndex.
                isRefresh = true;
                getData(1);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener(){

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Loads only when the previous response has arrived; otherwise the event is
                // ignored.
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
                if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // Counts rows left after the last visible one. Example: with 20 items and the
                    // last visible at index 16, count is 4, which is below 5, so the next page is
                    // prefetched before the user reaches the end.
                    int count = layoutManager.getItemCount() - layoutManager.findLastVisibleItemPosition();
                    if (count < 5 && isPreload) {
                        isRefresh = false;
                        isPreload = false;
                        getData(pageIndex);
                    }
                }
            }
        });
    }

    @Override
    public void queryPriceMsgSuccess(int price) {
        // Shows the returned price in a short toast.
        Toast.makeText(mContext, "价格："+price,Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.tv_openPer)
    public void openper(){
        // If the app may not draw over other apps, opens the system overlay-permission screen for
        // this package; otherwise it only reports that the permission is already on.
        if (!Settings.canDrawOverlays(getActivity())) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            intent.setData(Uri.parse("package:" + mContext.getPackageName()));
            startActivityForResult(intent, 0);
        } else {
            Toast.makeText(mContext,"已开启",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The overlay permission only exists from API 23 on. Below that, the banner's visibility
        // is left unchanged. Checking in onResume updates the banner after the user comes back
        // from the settings screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(getActivity())) {
                rlFloat.setVisibility(View.VISIBLE);
            }else{
                rlFloat.setVisibility(View.GONE);
            }
        }
    }

    @OnClick(R.id.ivSend)
    public void jumpReport(View view) {
        // Stored verification state: 0 is unverified, 1 is verified and 2 is under review. Any
        // other value does nothing.
        int authenticate = UserPreferenceUtil.getInt("authenticate", 0);
        switch (authenticate) {
            case 0://暂无真人验证
                // 跳轉去真人验证
                RealCertificationDialog dialog = new RealCertificationDialog(getActivity(), "发布动态");
                dialog.setConfirmClickListener(new RealCertificationDialog.OnConfirmClickListener() {
                    @Override
                    public void confirm() {
                        goReal();
                    }
                });
                dialog.show();
                break;
            case 1://真人验证成功
                // Asks for storage permission first, and asks for camera permission only after
                // storage is granted. The picker opens only when both are granted and allows at
                // most 3 images. Either refusal shows its own toast.
                PermissionUtils permissionUtils = new PermissionUtils(getActivity());
                permissionUtils.applyStoragePermission(new PermissionUtils.PermissionCallBack() {
                    @Override
                    public void success() {
                        permissionUtils.applyCameraPermission(new PermissionUtils.PermissionCallBack() {
                            @Override
                            public void success() {

                                Charles.from(getActivity())
                                        .choose()
                                        .maxSelectable(3)
                                        .progressRate(true)
                                        .imageEngine(new GlideEngine())
                                        .theme(R.style.Charles)
                                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                                        .forImageResult(REQUEST_CODE_CHOOSE);//REQUEST_CODE_CHOOSE 调用startActivityForResult时需要传入的requestCode
                            }

                            @Override
                            public void fail(boolean isNeverAsk) {
                                ToastUtils.showToast("获取相册权限失败");
                            }
                        });
                    }

                    @Override
                    public void fail(boolean isNeverAsk) {
                        ToastUtils.showToast("获取文件读取权限失败");
                    }
                });
                break;
            case 2://待审核
                RealPersonAuthenticationAuditDialog auditAuthDialog = new RealPersonAuthenticationAuditDialog(getContext());
                auditAuthDialog.show();
                break;
        }
    }

    /**
     * The parameter shadows the pageIndex field, so callers can request page 1 without changing
     * the stored page counter.
     */
    private void getData(int pageIndex) {
        presenter.getDynamicList(pageIndex);
    }

    @Override
    protected void initData() {
        super.initData();
        // First load. isRefresh is still false and pageIndex is 1, so the response replaces the
        // list and pageIndex becomes 2.
        getData(1);
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dynamicRefreshEvent(DynamicRefreshEvent event) {
        // Does nothing when the list is empty. An empty tab reloads through setUserVisibleHint
        // instead.
        if (dynamicAdapter.getData().isEmpty()) {
            return;
        }
        if (refreshLayout != null) {
            if (!dynamicAdapter.getData().isEmpty()) {
                recyclerView.scrollToPosition(0);
            }
            // autoRefresh triggers the OnRefreshListener set in initView, which sets isRefresh and
            // requests page 1.
            refreshLayout.autoRefresh(0);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The adapter is null until initView runs, so this check skips visibility changes that
        // happen before the view exists.
        if (dynamicAdapter != null && isVisibleToUser && dynamicAdapter.getData().isEmpty()) {
            isRefresh = true;
            getData(1);
        }
    }

    @Override
    public void getMomentsSuccess(List<DynamicListBean> list) {
        // Both indicators are stopped whatever the request type or result, so the refresh and
        // load-more spinners never stay visible.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (null != list) {
            // A pull-to-refresh response resets pageIndex to 1 and replaces the list. After the
            // increment below, pageIndex is 2, ready for the next page.
            if (isRefresh) {
                pageIndex = 1;
                dynamicAdapter.setNewData(list);
            } else {
                if (pageIndex == 1) {
                    dynamicAdapter.setNewData(list);
                } else {
                    dynamicAdapter.addData(list);
                }
            }
            // A null list leaves pageIndex unchanged, so the next scroll near the end asks for the
            // same page again.
            pageIndex++;
        }
        // Set for every response, including a null list, so the next page can be requested.
        isPreload = true;
        // A new empty view is attached after each response. The adapter shows it only while the
        // list has no rows.
        setEmptyView();
    }

    @Override
    public void likeSuccess() {

    }

    @Override
    public void pronounceSuccess() {

    }

    @Override
    public void browseSuccess() {

    }

    @Override
    public void greetSuccess() {
        // 直接改变控件状态显示，拿不到控件时刷新该条目
        TextView greetTv = (TextView) dynamicAdapter.getViewByPosition(currentPosition, R.id.greet_tv);
        TextView messageChatTv = (TextView) dynamicAdapter.getViewByPosition(currentPosition, R.id.message_chat_tv);
        if (null == greetTv || null == messageChatTv) {
            dynamicAdapter.notifyItemChanged(currentPosition);
        } else {
            greetTv.setVisibility(View.INVISIBLE);
            messageChatTv.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void updateLocationSuccess() {
        // Reloads page 1 through the refresh listener once the location update succeeds.
        refreshLayout.autoRefresh(0);
    }

    @Override
    public void deleteSuccess() {

    }

    private void setEmptyView() {
        emptyView = new EmptyView(mContext);
        emptyView.setEmptyText("暂无动态");
        dynamicAdapter.setEmptyView(emptyView);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_dynamic;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // transferee is only created after an image has been opened, so it may still be null here.
        if (transferee != null) {
            transferee.destroy();
        }
    }

    private void goReal() {
        Intent intent = new Intent(getActivity(), RealPictureAuthActivity.class);
        startActivityForResult(intent, CODE_TO_REAL_AUTH);
    }
}
