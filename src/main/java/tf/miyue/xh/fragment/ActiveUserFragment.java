/*
 * Shows recommended users page by page: the first three users of page one fill a fixed header, the
 * rest go into a two-column grid, and later pages are appended. Pull-to-refresh resets to page
 * one. Load-more and a near-bottom scroll check fetch the next page only while isPreload is set;
 * each successful page sets it and each next-page request clears it. Tapping a user opens their
 * profile. The greeting button starts a video call for status 4 users, after permission and an
 * optional rules dialog, and otherwise opens a one-to-one chat.
 */
package tf.miyue.xh.fragment;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bean.MatchChatCountBean;
import com.bean.RecommendBean;
import com.bean.VideoCallBean;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.makeramen.roundedimageview.RoundedImageView;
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
import tf.miyue.xh.activity.VideoCallActivity;
import tf.miyue.xh.adapter.ActiveAdapter;
import tf.miyue.xh.base.BaseMVPFragment;
import tf.miyue.xh.contract.ActiveContract;
import tf.miyue.xh.dialog.CallRuleDialog;
import tf.miyue.xh.presenter.RecomendPresenter;
import tf.miyue.xh.util.ConfigPreferenceUtil;
import tf.miyue.xh.util.GlideUtils;
import tf.miyue.xh.util.PermissionUtils;
import tf.miyue.xh.util.UserPreferenceUtil;

public class ActiveUserFragment extends BaseMVPFragment<RecomendPresenter> implements ActiveContract.RecomendView {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private ActiveAdapter activeAdapter;
    /**
     * These are the header slot views, found in getHeaderView and filled by setView or reset by
     * clearView; only slot one has a greeting button.
     */
    private RoundedImageView ivCover1,ivCover2,ivCover3;
    private ImageView ivHello1,ivSex1,ivSex2,ivSex3;
    private TextView tvName1,tvAge1,tvName2,tvAge2,tvName3,tvAge3;
    /**
     * Sum of vertical scroll deltas since the last reset to the top; it drives the certification
     * prompt.
     */
    private int mmRvScrollY=0;
    @BindView(R.id.certification_layout)
    LinearLayout certificationLayout;
    /**
     * Next page number to request, starting at 1 and advanced after each successful page.
     */
    private int activeIndex=1;
    /**
     * Gate for next-page requests: it stays false until a page arrives, so neither load-more nor
     * the scroll check can fire before the first result.
     */
    private boolean isPreload=false;
    /**
     * User id of the last tapped greeting, read later by sendCallRequest and sendVideoCallSuccess.
     */
    private String targetId;
    public MatchChatCountBean matchChatCountBean;


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_recomend;
    }

    @Override
    protected RecomendPresenter createPresenter() {
        return new RecomendPresenter();
    }

    @Override
    protected void initView() {

        activeAdapter = new ActiveAdapter();
        // The header is added before the adapter is attached, so it sits above the grid items.
        activeAdapter.addHeaderView(getHeaderView());
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(),2));
        recyclerView.setAdapter(activeAdapter);
        activeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                RecommendBean listBean = (RecommendBean) activeAdapter.getData().get(i);
                lookUserInfo(listBean.getMemberId(),listBean.getPhoto());
            }
        });
        // Only the ivHello child view is registered, so it is the only child click delivered
        // below.
        activeAdapter.addChildClickViewIds(R.id.ivHello);
        activeAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                RecommendBean listBean = (RecommendBean) activeAdapter.getData().get(i);
                lookChatInfo(listBean.getMemberId(),listBean.getPhoto(),listBean.getNickname(),listBean.getStatus());
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Restarts from page one and closes the gate, so a scroll during the refresh
                // cannot request page two in parallel.
                activeIndex =1;
                isPreload =false;
                getData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Ignored while isPreload is false, that is, while a page request is outstanding
                // or before the first page.
                if (isPreload){
                    isPreload =false;
                    getData();
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled( RecyclerView recyclerView, int dx, int dy) {
                mmRvScrollY+=dy;
                // The prompt shows only while the accumulated scroll exceeds 700 and the stored
                // authenticate flag is 0. For example, three scrolls of 300 give 900 and show it
                // for an unauthenticated user, and scrolling back below 700 hides it again.
                if (mmRvScrollY>700&&UserPreferenceUtil.getInt("authenticate",0)==0){
                    certificationLayout.setVisibility(View.VISIBLE);
                }else {
                    certificationLayout.setVisibility(View.GONE);
                }
                // GridLayoutManager extends LinearLayoutManager, so this branch runs for the grid
                // set in initView.
                if (recyclerView
                        .getLayoutManager() instanceof LinearLayoutManager) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // The item count includes the header. With the header plus 40 users (41 items)
                    // and position 33 the last fully visible, 8 remain, which is under 10 and
                    // prefetches the next page.
                    int loadLeft =  layoutManager.getItemCount() - layoutManager
                            .findLastCompletelyVisibleItemPosition();
                    if (loadLeft < 10) {
                        if (isPreload){
                            isPreload =false;
                            getData();
                        }

                    }
                }
            }
        });

    }

    @Override
    protected void initData() {
        super.initData();
        // Both requests go out together; their results arrive in getTotalCountSuccess and
        // getRecomendListSuccess.
        presenter.getTotalCount();
        getData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the prompt once the user has authenticated; it never shows it, which is left to
        // the scroll listener.
        if (UserPreferenceUtil.getInt("authenticate",0)!=0){
            certificationLayout.setVisibility(View.GONE);
        }
    }

    private void getData() {
        // Always asks for 20 users for the current activeIndex page.
        presenter.getRecommendList(activeIndex,20);
    }

    private View getHeaderView(){
        // Inflated against the recycler's parent for layout params but not attached, since the
        // adapter adds it as a header.
        View view = getLayoutInflater().inflate(R.layout.header_lively, (ViewGroup) recyclerView.getParent(), false);
        LinearLayout headView1 = view.findViewById(R.id.headview1);
        RelativeLayout headView2 = view.findViewById(R.id.headview2);
        // The showcase is the screen width minus 42dp wide, and two thirds of that width less 2dp
        // tall; the second block is a square of that height. For example, a 1080px screen at 3px
        // per dp gives 1080-126=954 wide and (954-6)*2/3=632 high.
        int viewWidth = ScreenUtils.getScreenWidth()-ConvertUtils.dp2px(42);
        int viewHeight = (viewWidth-ConvertUtils.dp2px(2))*2/3;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) headView1.getLayoutParams();
        layoutParams.height = viewHeight;
        layoutParams.width = viewWidth;
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) headView2.getLayoutParams();
        layoutParams1.width = viewHeight;
        layoutParams1.height = viewHeight;
        ivCover1 = view.findViewById(R.id.ivCover1);
        ivCover2 = view.findViewById(R.id.ivCover2);
        ivCover3 = view.findViewById(R.id.ivCover3);
        tvName1 = view.findViewById(R.id.tvName1);
        ivSex1 = view.findViewById(R.id.ivSex1);
        tvAge1 = view.findViewById(R.id.tvAge1);
        tvName2 = view.findViewById(R.id.tvName2);
        ivSex2 = view.findViewById(R.id.ivSex2);
        tvAge2 = view.findViewById(R.id.tvAge2);
        tvName3 = view.findViewById(R.id.tvName3);
        ivSex3 = view.findViewById(R.id.ivSex3);
        tvAge3 = view.findViewById(R.id.tvAge3);
        ivHello1 = view.findViewById(R.id.ivHello1);
        return view;
    }

    private void lookUserInfo(int userId,String photo) {
        UserInfoActivity.startUserInfoActivity(getContext(),userId,photo);
    }

    private void lookChatInfo(int memberId, String photo, String nickName, int status) {
        // Stored in a field because the call path continues asynchronously in sendCallRequest and
        // sendVideoCallSuccess.
        targetId = String.valueOf(memberId);
        // Status 4 picks the video-call path; any other status opens a one-to-one chat with the
        // given name and photo.
        if (status ==4){
            // When the stored isShowCALLRule flag is true or absent, the rule dialog is shown
            // first, and the call request goes out on any dismissal of it.
            if(ConfigPreferenceUtil.getInstance().getBoolean("isShowCALLRule",true)){
                CallRuleDialog dialog = new CallRuleDialog(getContext());
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        sendCallRequest();
                    }
                });
                dialog.show();
            }else {
                sendCallRequest();
            }
        }else {
            ChatInfo info = new ChatInfo();
            info.setType(TIMConversationType.C2C); //会话类型：单聊
            info.setId(targetId);
            info.setChatName(nickName);
            info.setPhoto(photo);
            ChatActivity.startChatActivity(getActivity(), info);
        }

    }

    public void refresh(){
        if (refreshLayout!=null){
            mmRvScrollY = 0;
            recyclerView.scrollToPosition(0);
            // Starting the refresh at once fires the refresh listener, which resets the page to 1
            // and reloads.
            refreshLayout.autoRefresh(0);
        }
    }

    public void placedTop() {
        // Resetting the counter matches the jump to the top, so the prompt stays hidden until the
        // user scrolls past 700 again.
        mmRvScrollY = 0;
        certificationLayout.setVisibility(View.GONE);
        recyclerView.smoothScrollToPosition(0);
    }

    @Override
    public void getRecomendListSuccess(List<RecommendBean> list) {
        // Page one fills the header by removing up to three users from the front of the given
        // list, so only the remainder reaches the grid. For example, 20 results leave 17 grid
        // items.
        if (activeIndex==1){
            // With fewer than three users, the header slots left over stay blank.
            for (int i = 0; i < 3; i++) {
                if (list.isEmpty()) {
                    clearView(i);
                } else {
                    setView(list.remove(0), i);
                }
            }
            // setNewData replaces the grid contents, dropping any pages loaded before the refresh.
            activeAdapter.setNewData(list);
        }else {
            activeAdapter.addData(list);
        }
        // The page is advanced and the gate reopened on every successful page. Both the refresh
        // and load-more indicators are finished, since either may have started the request.
        activeIndex++;
        isPreload =true;
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    private void clearView(int index) {
        // Indexes 0 and 1 pick the first two slots, and any other index falls to the third.
        RoundedImageView cover = index == 0 ? ivCover1 : index == 1 ? ivCover2 : ivCover3;
        TextView name = index == 0 ? tvName1 : index == 1 ? tvName2 : tvName3;
        TextView age = index == 0 ? tvAge1 : index == 1 ? tvAge2 : tvAge3;
        ImageView sex = index == 0 ? ivSex1 : index == 1 ? ivSex2 : ivSex3;
        cover.setImageDrawable(null);
        cover.setOnClickListener(null);
        name.setText("");
        age.setText("");
        sex.setImageDrawable(null);
        // Only the first slot has a greeting button to reset.
        if (index == 0) {
            ivHello1.setImageDrawable(null);
            ivHello1.setOnClickListener(null);
        }
    }

    private void setView(RecommendBean bean, int index) {
        switch (index){
            case 0:
                // The photo URL gets an image-processing query asking for a 200 by 200
                // fill-resized copy.
                GlideUtils.loadAvatar(bean.getPhoto()+"?x-oss-process=image/resize,m_fill,h_200,w_200/rotate,0",ivCover1);
                tvName1.setText(bean.getNickname());
                // The greeting shows a video icon for status 4, matching the call path in
                // lookChatInfo, and a hi icon otherwise.
                if (bean.getStatus() ==4){
                    ivHello1.setImageResource(R.mipmap.icon_home_video);
                }else {
                    ivHello1.setImageResource(R.mipmap.icon_home_hi);
                }
                tvAge1.setText(bean.getAge()+"岁");
                // Sex "2" gets the woman icon; any other value, including null, gets the man icon.
                if ("2".equals(bean.getSex())){
                    ivSex1.setImageResource(R.mipmap.icon_dynamic_woman_white);
                }else {
                    ivSex1.setImageResource(R.mipmap.icon_dynamic_man_white);
                }
                ivCover1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        lookUserInfo(bean.getMemberId(),bean.getPhoto());
                    }
                });
                ivHello1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        lookChatInfo(bean.getMemberId(),bean.getPhoto(),bean.getNickname(),bean.getStatus());
                    }
                });
                break;

            // Slots two and three show profile data and open the profile on tap, but have no
            // greeting button.
            case 1:
                GlideUtils.loadAvatar(bean.getPhoto()+"?x-oss-process=image/resize,m_fill,h_200,w_200/rotate,0",ivCover2);
                tvName2.setText(bean.getNickname());
                tvAge2.setText(bean.getAge()+"岁");
                if ("2".equals(bean.getSex())){
                    ivSex2.setImageResource(R.mipmap.icon_dynamic_woman_white);
                }
                else {
                    ivSex2.setImageResource(R.mipmap.icon_dynamic_man_white);
                }
                ivCover2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        lookUserInfo(bean.getMemberId(),bean.getPhoto());
                    }
                });
                break;
            case 2:
                GlideUtils.loadAvatar(bean.getPhoto()+"?x-oss-process=image/resize,m_fill,h_200,w_200/rotate,0",ivCover3);
                tvName3.setText(bean.getNickname());
                tvAge3.setText(bean.getAge()+"岁");
                if ("2".equals(bean.getSex())){
                    ivSex3.setImageResource(R.mipmap.icon_dynamic_woman_white);
                }else {
                    ivSex3.setImageResource(R.mipmap.icon_dynamic_man_white);
                }
                ivCover3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        lookUserInfo(bean.getMemberId(),bean.getPhoto());
                    }
                });
                break;
        }
    }

    @OnClick(R.id.goReal)
    public void goReal(){
        launchActivity(RealPictureAuthActivity.class);
    }

    private void sendCallRequest() {
        // The caller's own id is paired with targetId once the permission request succeeds.
        String mUserId = UserPreferenceUtil.getString("userId","");
        new PermissionUtils(getActivity()).applyVideoPermission(new PermissionUtils.PermissionCallBack() {
            @Override
            public void success() {
                presenter.sendCallRequesetByUser(mUserId,targetId);
            }

            @Override
            public void fail(boolean isNeverAsk) {
            }
        });
    }

    /**
     * Uses targetId as it stands now, which is the last greeting tapped.
     */
    @Override
    public void sendVideoCallSuccess(VideoCallBean data) {
        //发送成功跳转至通话界面
        VideoCallActivity.startVideoCallActivity(getContext(),data,targetId);
    }

    @Override
    public void getTotalCountSuccess(MatchChatCountBean data) {
        matchChatCountBean = data;
    }
}
