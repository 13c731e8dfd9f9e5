/*
 * Shows the account's integral value above three swipeable income pages, with a tab strip kept in
 * step with the pager and a button that opens the withdraw screen. initView fills the tab titles
 * and the child fragments in matching order, builds the tab strip, and only then gives the pager
 * its adapter. The integral text is not loaded here; it arrives as a sticky AccountInfoBean event,
 * so a value posted before this fragment exists still reaches it.
 */
package tf.miyue.xh.fragment;

import android.content.Context;
import android.view.View;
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
import tf.miyue.xh.activity.WithdrawApplyActivity;
import tf.miyue.xh.adapter.CommonFragmentPagerAdapter;
import tf.miyue.xh.base.BaseFragment;
import tf.miyue.xh.view.ScaleTransitionPagerTitleView;

public class IncomeFragment extends BaseFragment {

    @BindView(R.id.coin_amount_tv)
    TextView tvIntegral;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Tab titles; position i must match the fragment at position i in baseFragments, because
     * tapping title i selects pager page i.
     */
    private List<String> mDataList = new ArrayList<>();
    private List<Fragment> baseFragments = new ArrayList<>();
    private CommonFragmentPagerAdapter pagerAdapter;


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_income;
    }

    @Override
    protected void initView() {
        // The titles are added in the same order as the fragments below, so each title names the
        // page it opens.
        mDataList.add("礼物");
        mDataList.add("私信");
        mDataList.add("视频通话");
        GiftIncomeFragment giftIncomeFragment = new GiftIncomeFragment();
        MessageChatIncomeFragment messageChatIncomeFragment = new MessageChatIncomeFragment();
        VideoCallIncomeFragment videoCallIncomeFragment = new VideoCallIncomeFragment();
        baseFragments.add(giftIncomeFragment);
        baseFragments.add(messageChatIncomeFragment);
        baseFragments.add(videoCallIncomeFragment);
        // Runs after both lists are filled, because the navigator adapter reads mDataList.size()
        // as its tab count.
        initMagicIndicator();
        // The child fragment manager is used because the pages live inside this fragment rather
        // than directly in the activity.
        pagerAdapter = new CommonFragmentPagerAdapter(baseFragments, getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);

    }

    @OnClick({R.id.apply_withdraw})
    public void applyWithdraw() {
        launchActivity(WithdrawApplyActivity.class);
    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView scaleTransitionPagerTitleView = new ScaleTransitionPagerTitleView(context);
                // Unselected titles are drawn at 87.5% of full size, so the 16sp text shows at
                // about 14sp until its tab is selected.
                scaleTransitionPagerTitleView.setMinScale(0.875f);
                // dp2px turns 20dp into pixels for the current screen density, so the gap between
                // titles looks the same on every screen.
                scaleTransitionPagerTitleView.setRightPadding(ConvertUtils.dp2px(20));
                scaleTransitionPagerTitleView.setText(mDataList.get(index));
                scaleTransitionPagerTitleView.setTextSize(16);
                scaleTransitionPagerTitleView.setNormalColor(0xFFBFBFBF);
                scaleTransitionPagerTitleView.setSelectedColor(0xFF272727);
                scaleTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is the position captured when this title view was built, so each
                        // title always jumps to its own page.
                        viewPager.setCurrentItem(index);
                    }
                });
                return scaleTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // With no indicator there is no underline; the selected tab shows only through its
                // larger scale and darker color.
                return null;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Links the tab strip and the pager both ways, so swiping the pager also moves and
        // recolors the titles.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    /**
     * sticky = true hands over the most recent AccountInfoBean as soon as this subscriber
     * registers, and MAIN keeps setText on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void showAccountInfo(AccountInfoBean accountInfoBean) {
        tvIntegral.setText(accountInfoBean.getIntegral());
    }

    @Override
    public boolean isRegisterEventBus() {
        // Returning true opts this fragment into EventBus registration, which showAccountInfo
        // needs in order to receive events.
        return true;
    }
}
