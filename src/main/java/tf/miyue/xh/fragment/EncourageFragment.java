/*
 * Shows the user's reward total and a three-tab pager of task and check-in pages, with a title
 * strip above it. The tab titles and child fragments are built in the same order, so index 0 to 2
 * in the title strip matches the same pager page, and ViewPagerHelper.bind keeps the strip and the
 * pager in step when either one moves. The total comes from a sticky EventBus event carrying
 * AccountInfoBean, so a value posted before this fragment registered is still delivered. A button
 * opens the task reward screen.
 */
package tf.miyue.xh.fragment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bean.AccountInfoBean;
import com.blankj.utilcode.util.ConvertUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tf.miyue.xh.R;
import tf.miyue.xh.activity.TaskRewardActivity;
import tf.miyue.xh.adapter.CommonFragmentPagerAdapter;
import tf.miyue.xh.base.BaseFragment;
import tf.miyue.xh.util.UserPreferenceUtil;
import tf.miyue.xh.view.ScaleTransitionPagerTitleView;

public class EncourageFragment extends BaseFragment {
    @BindView(R.id.coin_amount_tv)
    TextView tvCoinAmount;

    @BindView(R.id.ivIcon)
    ImageView ivIcon;

    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Order must match the fragments added in initView, because the title at each index switches
     * the pager to the page at that index.
     */
    private String[] tabs = {"每日任务", "新手任务", "每日签到"};

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_encourage;
    }

    @Override
    protected void initView() {
        initMagicIndicator();

        // Stored sex defaults to "1" when unset. "1" picks the coin icon; any other value picks
        // the income icon.
        String sex = UserPreferenceUtil.getString("userSex", "1");
        if("1".equals(sex)){
            ivIcon.setImageResource(R.mipmap.icon_coin_b);
        }else{
            ivIcon.setImageResource(R.mipmap.icon_income);
        }

        List<Fragment> fragments = new ArrayList<>();
        TaskEncourageFragment taskEncourageDayFragment = TaskEncourageFragment.getInstance("daily");
        TaskEncourageFragment taskEncourageNewbieFragment = TaskEncourageFragment.getInstance("newbie");
        SignRewardRecordFragment rewardRecordFragment = new SignRewardRecordFragment();

        fragments.add(taskEncourageDayFragment);
        fragments.add(taskEncourageNewbieFragment);
        fragments.add(rewardRecordFragment);
        CommonFragmentPagerAdapter fragmentPagerAdapter = new CommonFragmentPagerAdapter(fragments, getChildFragmentManager());
        // The adapter uses the child fragment manager, so these pages live inside this fragment's
        // lifecycle.
        viewPager.setAdapter(fragmentPagerAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabs.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView scaleTransitionPagerTitleView = new ScaleTransitionPagerTitleView(context);
                // Unselected titles shrink to 87.5% of full size and grow back when selected, with
                // 20dp of padding on the right.
                scaleTransitionPagerTitleView.setMinScale(0.875f);
                scaleTransitionPagerTitleView.setRightPadding(ConvertUtils.dp2px(20));
                scaleTransitionPagerTitleView.setText(tabs[index]);
                scaleTransitionPagerTitleView.setTextSize(16);
                scaleTransitionPagerTitleView.setNormalColor(0xFFBFBFBF);
                scaleTransitionPagerTitleView.setSelectedColor(0xFF272727);
                scaleTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title moves the pager to the page at the same index.
                        viewPager.setCurrentItem(index);
                    }
                });
                return scaleTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null draws no underline or marker. Only the title scale and color show
                // which tab is selected.
                return null;
            }
        });

        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    /**
     * Sticky delivery replays the last AccountInfoBean posted, even if it was posted before this
     * fragment registered. It runs on the main thread because it updates a TextView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void showAccountInfo(AccountInfoBean bean) {
        // The total is the sum of the check-in, daily-task and newbie-task awards. Example: 10 + 5
        // + 20 shows 35.
        int totalCoin = bean.getSignInAward() + bean.getTaskDailyAward() + bean.getTaskNewbieAward();
        tvCoinAmount.setText(String.valueOf(totalCoin));
    }

    @OnClick(R.id.task_center_tv)
    public void taskCenter() {
        launchActivity(TaskRewardActivity.class);
    }
}
