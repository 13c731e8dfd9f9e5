/*
 * Shows the task-and-reward screen: the user's avatar, nickname and ID read from preferences, a
 * daily sign-in row, and two task lists (newbie and daily) switched by a two-title indicator.
 * initView builds the lists and tab strip once. onResume asks the presenter for the task list and
 * sign-in record, and the presenter answers through showTaskList, showSignInfo, signSuccess and
 * receiveAwardSuccess. Tapping a task's receive button claims its reward and refetches the list,
 * while its go button routes by task code to another screen or back to the main screen. The sex
 * preference, read once in initView, picks coin or diamond wording in every reward message.
 */
package tf.miyue.xh.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bean.RewardForSignBean;
import com.bean.TaskListBean;
import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.fenlavel.dynamic.Charles;
import com.fenlavel.dynamic.engine.impl.GlideEngine;
import com.event.ShowDynamicEvent;
import com.event.ShowHomeEvent;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.greenrobot.eventbus.EventBus;

import tf.miyue.xh.R;
import tf.miyue.xh.adapter.TaskListAdapter;
import tf.miyue.xh.base.BaseMVPActivity;
import tf.miyue.xh.contract.TaskRewardContract;
import tf.miyue.xh.presenter.TaskRewardPresenter;
import tf.miyue.xh.util.DisplayUtils;
import tf.miyue.xh.util.GlideUtils;
import tf.miyue.xh.util.PermissionUtils;
import tf.miyue.xh.util.ToastUtils;
import tf.miyue.xh.util.UserPreferenceUtil;
import tf.miyue.xh.view.ScaleTransitionPagerTitleView;

/**
 * Presenter calls made here return nothing; their results come back through the contract callback
 * methods further down.
 */
public class TaskRewardActivity extends BaseMVPActivity<TaskRewardPresenter> implements TaskRewardContract.View {


    /**
     * 设置滑动偏移量 0-255 之间 255就是完全不透明 以此类推
     */
    private static final int MAX_ALPHA = 255;
    @BindView(R.id.avatar_iv)
    ImageView ivAvatar;
    @BindView(R.id.nickname_tv)
    TextView tvNickName;
    @BindView(R.id.id_tv)
    TextView tvId;
    @BindView(R.id.new_user_task_rv)
    RecyclerView rvNewUserTask;
    @BindView(R.id.daily_task_rv)
    RecyclerView rvDialyTask;
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;
    @BindView(R.id.title_layout)
    LinearLayout titleLayout;
    @BindView(R.id.title_tv)
    TextView tvTitle;
    @BindView(R.id.back_iv)
    ImageView ivBack;
    @BindView(R.id.task_layout)
    LinearLayout llTask;
    @BindView(R.id.daily_sign_tv)
    TextView tvDailySign;
    @BindView(R.id.sign_tv)
    TextView tvSign;
    @BindView(R.id.magicIndicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.task_layot)
    LinearLayout taskLayot;

    /**
     * Both lists use TaskListAdapter; which adapter a click came from decides the list name sent
     * to receiveAward.
     */
    private TaskListAdapter newUserTaskAdapter;
    private TaskListAdapter dialyTaskAdapter;
    /**
     * Raw sex preference: the value "1" selects coin wording, and any other value selects diamond
     * wording, including the "userSex" default used when nothing is stored.
     */
    private String sex;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_task_reward;
    }

    @Override
    protected TaskRewardPresenter createPresenter() {
        return new TaskRewardPresenter();
    }

    @Override
    protected void initView() {
        sex = UserPreferenceUtil.getString("userSex", "userSex");
        String avatar = UserPreferenceUtil.getString("userAvatar", "");
        String nickName = UserPreferenceUtil.getString("nickName", "");
        String userId = UserPreferenceUtil.getString("userId", "");
        GlideUtils.loadAvatar(avatar, ivAvatar);
        if("1".equals(sex)){
            tvDailySign.setText("未签到，签到可领取金币奖励哦~");
        }else{
            tvDailySign.setText("未签到，签到可领取钻石奖励哦~");
        }

        tvNickName.setText(nickName);
        tvId.setText(getString(R.string.str_id_number, userId));

        rvNewUserTask.setLayoutManager(new LinearLayoutManager(this));
        newUserTaskAdapter = new TaskListAdapter();
        rvNewUserTask.setAdapter(newUserTaskAdapter);
        // Only the receive and go buttons of a row raise child clicks; the position indexes into
        // the adapter's current data, which showTaskList replaces on each refresh.
        newUserTaskAdapter.addChildClickViewIds(R.id.receive_tv, R.id.brought_tv);
        newUserTaskAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                TaskListBean.TaskBean taskBean = newUserTaskAdapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.receive_tv:
                        // The second argument tells the presenter which list the task belongs to;
                        // the daily adapter sends "daily" for the same button.
                        presenter.receiveAward(taskBean.getId(), "newbie");
                        break;
                    case R.id.brought_tv:
                        onTaskItemClick(taskBean);
                        break;
                }
            }
        });

        rvDialyTask.setLayoutManager(new LinearLayoutManager(this));
        dialyTaskAdapter = new TaskListAdapter();
        rvDialyTask.setAdapter(dialyTaskAdapter);
        dialyTaskAdapter.addChildClickViewIds(R.id.receive_tv, R.id.brought_tv);
        dialyTaskAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                TaskListBean.TaskBean taskBean = dialyTaskAdapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.receive_tv:
                        presenter.receiveAward(taskBean.getId(), "daily");
                        break;
                    case R.id.brought_tv:
                        onTaskItemClick(taskBean);
                        break;
                }

            }
        });

        setTtitleLayout();

        // Title order matters: index 0 is the newbie list and index 1 the daily list, matching the
        // branch in the title click handler below.
        List<String> mDataList = new ArrayList<>();
        mDataList.add("新手任务");
        mDataList.add("日常任务");
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView colorTransitionPagerTitleView = new ScaleTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setPadding(ConvertUtils.dp2px(30), 0, ConvertUtils.dp2px(30), 0);
                colorTransitionPagerTitleView.setText(mDataList.get(index));
                colorTransitionPagerTitleView.setTextSize(16);
                colorTransitionPagerTitleView.setMinScale(1.0f);
                colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#BFBFBF"));
                colorTransitionPagerTitleView.setSelectedColor(Color.parseColor("#000000"));
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Selection is driven by hand here: onPageSelected moves the indicator to
                        // the tapped title, and the two lists swap visibility so only one shows.
                        // Any index other than 0 shows the daily list.
                        magicIndicator.onPageSelected(index);
                        if(index == 0){
                            rvDialyTask.setVisibility(View.GONE);
                            rvNewUserTask.setVisibility(View.VISIBLE);
                        }else{
                            rvDialyTask.setVisibility(View.VISIBLE);
                            rvNewUserTask.setVisibility(View.GONE);
                        }
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 20dp width set below instead of
                // stretching it to the title width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setColors(0xFFFF4D4D);
                indicator.setRoundRadius(DisplayUtils.dp2px(context, 3));
                indicator.setLineWidth(DisplayUtils.dp2px(context, 20));
                indicator.setLineHeight(DisplayUtils.dp2px(context, 6));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
    }

    /**
     * Shorthand for onTaskItemClick: opens a screen of this app with an explicit intent and no
     * extras.
     */
    private void startActivity(Class<?> claz){
        startActivity(new Intent(this, claz));
    }

    /**
     * Routes a task's go button by task code. Profile, auth, media, wallet and share tasks open
     * the matching screen and keep this one on the back stack. Social tasks post an event or call
     * MainActivity, then finish. watchAD and any unlisted code do nothing.
     */
    private void onTaskItemClick(TaskListBean.TaskBean taskBean){
        switch (taskBean.getTaskCode()){
            case "realAuth":
                startActivity(RealPictureAuthActivity.class);
                break;
            case "bindMobile":
                // Only this code checks completion: a bound phone opens nothing, while the other
                // codes open their screen whether or not the task is done.
                if(!taskBean.isCompleted()){
                    startActivity(BindMobileActivity.class);
                }
                break;
            case "releaseVoice":
                startActivity(VoiceRecordActivity.class);
                break;
            case "uploadPhoto":
                startActivity(PhotoListActivity.class);
                break;
            case "uploadVideo":
                startActivity(VideoListActivity.class);
                break;
            case "accost":
            case "imChat":
            case "videoChat":
            case "giveGift":
            case "receiveGift":
                // The event goes out on the default EventBus before finish closes this screen; the
                // moments codes below follow the same pattern with ShowDynamicEvent.
                EventBus.getDefault().post(new ShowHomeEvent());
                finish();
                break;
            case "commentator":
                MainActivity.backToHomeDynamic(this);
                finish();
                break;
            case "inviteRegister":
                startActivity(ShareActivity.class);
                break;
            case "firstCash":
            case "dailyFirstCash":
                startActivity(WithdrawApplyActivity.class);
                break;
            case "voiceSignature":
            case "SupplementaryInfo":
            case "hobbies":
            case "selfIntroduction":
                startActivity(PersonalInfoActivity.class);
                break;
            case "realAuthID":
                startActivity(BeautyAuthActivity.class);
                break;
            case "momentsRelease":
                // The image picker opens only after storage permission is granted; it allows up to
                // 3 images and returns its result under request code 101. A refusal only shows a
                // toast.
                new PermissionUtils(TaskRewardActivity.this).applyStoragePermission(new PermissionUtils.PermissionCallBack() {
                    @Override
                    public void success() {
                        Charles.from(getActivity()).choose()
                                .maxSelectable(3)
                                .progressRate(true)
                                .imageEngine(new GlideEngine())
                                .theme(R.style.Charles)
                                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                                .forImageResult(101);
                    }

                    @Override
                    public void fail(boolean isNeverGrant) {
                        ToastUtils.showToast("获取相册权限失败");
                    }
                });


                break;
            case "momentsComment":
            case "momentsLike":
                EventBus.getDefault().post(new ShowDynamicEvent());
                finish();
                break;
            case "firstPay":
            case "dailyFirstPay":
                startActivity(MyWalletActivity.class);
                break;
            case "watchAD":
                break;

        }

    }

    private void setTtitleLayout() {
        // mutate() gives this view its own drawable state, so changing alpha does not affect other
        // views sharing the same background; the bar starts fully transparent.
        titleLayout.getBackground().mutate().setAlpha(0);//0~255透明度值
        // 标题栏背景随滑动渐变
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The listener is registered only on API 23 and above, so on older devices the bar
            // stays transparent with its initial colours.
            scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Alpha grows linearly over the first 100dp of scroll, and multiplying before
                    // dividing keeps integer precision. With 100dp = 300px, scrollY 150 gives
                    // 255*150/300 = 127, and scrollY 300 or more clamps to 255.
                    int alpha = MAX_ALPHA * scrollY / ConvertUtils.dp2px(100);
                    if (alpha > 255) {
                        alpha = 255;
                    } else if (alpha < 0) {
                        alpha = 0;
                    }
                    titleLayout.getBackground().mutate().setAlpha(alpha);
                    // Above 127, meaning more than half opaque, the back icon is tinted black and
                    // the title turns dark grey. At 127 or below the tint is cleared and the title
                    // is white, so the 127 in the example above still gets the white style.
                    if (alpha > 127) {
                        ivBack.setImageTintList(ColorStateList.valueOf(Color.parseColor("#000000")));
                        tvTitle.setTextColor(Color.parseColor("#333333"));
                    } else {
                        ivBack.setImageTintList(null);
                        tvTitle.setTextColor(Color.parseColor("#ffffff"));
                    }
                }
            });
        }
    }


    @OnClick(R.id.back_iv)
    public void back() {
        finish();
    }

    @OnClick(R.id.sign_tv)
    public void sign() {
        // showSigned disables this button, but only after the presenter reports success or an
        // existing record, so taps before that still reach signIn.
        presenter.signIn();
    }

    @OnClick(R.id.copy_tv)
    public void copy() {
        // Copies the ID from preferences rather than the text shown in tvId, under a fixed clip
        // label.
        String userId = UserPreferenceUtil.getString("userId", "");
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("Label", userId);
        cmb.setPrimaryClip(clipData);
        ToastUtils.showToast("ID复制成功");
    }

    @OnClick(R.id.share_iv)
    public void share() {
        startActivity(new Intent(getActivity(), ShareActivity.class));
    }

    @Override
    public void showTaskList(TaskListBean taskListBean) {
        // The task section is shown only when the newbie list has entries, and nothing here hides
        // it again. A null list is iterated as empty and is passed to the adapter as it is.
        List<TaskListBean.TaskBean> taskNewbieList = taskListBean.getTaskNewbieList();
        if(null != taskNewbieList && !taskNewbieList.isEmpty()){
            taskLayot.setVisibility(View.VISIBLE);
        }
        // Removes only the first releaseVoice task from the bean's own list. The break right after
        // remove is needed because continuing a for-each over a list just modified would throw
        // ConcurrentModificationException.
        for (TaskListBean.TaskBean task:(null != taskNewbieList ? taskNewbieList : new ArrayList<TaskListBean.TaskBean>())) {
            if(task.getTaskCode().equals("releaseVoice")){
                taskNewbieList.remove(task);
                break;
            }
        }
        newUserTaskAdapter.setNewData(taskNewbieList);

        List<TaskListBean.TaskBean> taskDailyList = taskListBean.getTaskDailyList();

        // Same remove-then-break pattern: inviteRegister, watchAD and commentator are each dropped
        // once, in separate passes, from the daily list before it is shown.
        for (TaskListBean.TaskBean task:taskDailyList) {
            if(task.getTaskCode().equals("inviteRegister")){
                taskDailyList.remove(task);
                break;
            }
        }
        for (TaskListBean.TaskBean task:taskDailyList) {
            if(task.getTaskCode().equals("watchAD")){
                taskDailyList.remove(task);
                break;
            }
        }

        for (TaskListBean.TaskBean task:taskDailyList) {
            if(task.getTaskCode().equals("commentator")){
                taskDailyList.remove(task);
                break;
            }
        }

        dialyTaskAdapter.setNewData(taskDailyList);
    }

    @Override
    public void showSignInfo(RewardForSignBean rewardForSignBean) {
        // The sign-in section is shown on every reply; with a null bean the unsigned prompt set in
        // initView stays.
        llTask.setVisibility(View.VISIBLE);
        if (null != rewardForSignBean) {
            showSigned(rewardForSignBean.getAward());
        }
    }

    /**
     * Puts the sign button into its disabled grey signed state and rewrites the prompt with the
     * amount in orange.
     */
    private void showSigned(int reward){
        tvSign.setEnabled(false);
        tvSign.setText("已签到");
        tvSign.setBackgroundResource(R.drawable.solid_d9d9d9_corner_22_bg);
        String str;
        if("1".equals(sex)){
            str = "已签到，成功领取"+ reward + "金币";
        }else{
            str = "已签到，成功领取"+ reward + "钻石";
        }
        SpannableString spannableString = new SpannableString(str);
        // The text before the amount is eight characters long, so the span starts at index 8 and
        // covers the digits of reward. For reward 50, indexes 8 to 10 are coloured. A minus sign
        // in a negative reward counts toward the length.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFAD01")), 8, 8 + String.valueOf(reward).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvDailySign.setText(spannableString);
    }

    @Override
    public void signSuccess(RewardForSignBean rewardForSignBean) {
        showSigned(rewardForSignBean.getAward());

    }

    @Override
    public void receiveAwardSuccess() {
        if("1".equals(sex)){
            ToastUtils.showToast("金币领取成功");
        }else{
            ToastUtils.showToast("钻石领取成功");
        }
        // Refetching the list redraws the claimed task in whatever state the presenter reports
        // next.
        presenter.getTaskList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both requests run on every resume, so returning from a screen opened by onTaskItemClick
        // refreshes task progress and sign-in state.
        presenter.getTaskList();
        presenter.querySignInRecord();
    }
}
