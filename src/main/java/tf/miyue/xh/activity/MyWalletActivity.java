/*
 * Shows the wallet as three swipeable pages under a tab strip, fetches the account info and
 * publishes it as a sticky EventBus event. initView builds the page fragments and their titles in
 * matching order, attaches the fragments to the ViewPager and links the MagicIndicator tabs to it.
 * The presenter's answer arrives in showAccountInfo, which stores the info and posts it as a
 * sticky event. A WithdrawSumUpdateEvent makes the screen fetch the info again, and onDestroy
 * removes the last sticky post. The title bar's right text opens the bill detail screen.
 */
package tf.miyue.xh.activity;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bean.AccountInfoBean;
import com.blankj.utilcode.util.ConvertUtils;
import com.event.WithdrawSumUpdateEvent;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tf.miyue.xh.R;
import tf.miyue.xh.adapter.CommonFragmentPagerAdapter;
import tf.miyue.xh.base.BaseMVPActivity;
import tf.miyue.xh.contract.MyWalletContract;
import tf.miyue.xh.fragment.BalanceFragment;
import tf.miyue.xh.fragment.EncourageFragment;
import tf.miyue.xh.fragment.IncomeFragment;
import tf.miyue.xh.presenter.MyWalletPresenter;
import tf.miyue.xh.util.DisplayUtils;
import tf.miyue.xh.view.ScaleTransitionPagerTitleView;
import tf.miyue.xh.view.TitleBar;

/**
 *    我的钱包
 */


public class MyWalletActivity extends BaseMVPActivity<MyWalletPresenter> implements MyWalletContract.View {

    @BindView(R.id.title_bar)
    TitleBar titleBar;

    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;

    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Tab titles; the title at index i names the fragment at index i of baseFragments, so both
     * lists must be extended together.
     */
    private List<String> mDataList = new ArrayList<>();
    private List<Fragment> baseFragments = new ArrayList<>();
    private CommonFragmentPagerAdapter pagerAdapter;
    private AccountInfoBean accountInfoBean;

    @Override
    protected void initView() {
        // The order of these fragments sets the page order and must match the order of the titles
        // added below.
        baseFragments.add(new BalanceFragment());
        baseFragments.add(new EncourageFragment());
        baseFragments.add(new IncomeFragment());
        mDataList.add("余额");
        mDataList.add("奖励");
        mDataList.add("收益");
        pagerAdapter = new CommonFragmentPagerAdapter(baseFragments, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        initMagicIndicator();

        titleBar.setOnRightTvClickListener(new TitleBar.OnRightTvClickListener() {
            @Override
            public void onClick() {
                launchActivity(BillDetailActivity.class);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Account info is fetched once on start and again on each WithdrawSumUpdateEvent.
        presenter.getAccountlInfo();
    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // One tab per title.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView scaleTransitionPagerTitleView = new ScaleTransitionPagerTitleView(context);
                // A padding of 30dp on each side spaces the tabs apart.
                scaleTransitionPagerTitleView.setPadding(ConvertUtils.dp2px(30), 0, ConvertUtils.dp2px(30), 0);
                scaleTransitionPagerTitleView.setText(mDataList.get(index));
                scaleTransitionPagerTitleView.setTextSize(14);
                scaleTransitionPagerTitleView.setMinScale(1.0f);
                // Grey for unselected titles, near-black for the selected one.
                scaleTransitionPagerTitleView.setNormalColor(0xFFBFBFBF);
                scaleTransitionPagerTitleView.setSelectedColor(0xFF272727);
                scaleTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a tab moves the pager to the page with the same index, which
                        // works because titles and fragments share indexes.
                        viewPager.setCurrentItem(index);
                    }
                });
                return scaleTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws a red line of the fixed width set below: 15dp wide and 4dp
                // high, with a 2dp corner radius.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setColors(0xFFFF4D4D);
                indicator.setRoundRadius(DisplayUtils.dp2px(context, 2));
                indicator.setLineWidth(DisplayUtils.dp2px(context, 15));
                indicator.setLineHeight(DisplayUtils.dp2px(context, 4));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        //给viewpager添加监听并且与magicindicator关联，用于通知指示器页面的滑动状态
        ViewPagerHelper.bind(magicIndicator, viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_my_wallet;
    }

    @Override
    public boolean isRegisterEventBus() {
        // Returning true marks this activity as an EventBus subscriber, which the refresh method
        // below needs in order to receive events.
        return true;
    }

    @Override
    protected MyWalletPresenter createPresenter() {
        return new MyWalletPresenter();
    }

    @Override
    public void showAccountInfo(AccountInfoBean accountInfoBean) {
        // Kept so onDestroy can remove exactly this sticky event.
        this.accountInfoBean = accountInfoBean;
        // EventBus keeps one sticky event per class, so each new post replaces the previous
        // account info, and subscribers that register later still receive the latest one.
        EventBus.getDefault().postSticky(this.accountInfoBean);
        //发送的粘性事件，还需要手动将其从EventBus中移除
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when the account info never arrived, in which case there is nothing to remove.
        if (accountInfoBean != null) {
            EventBus.getDefault().removeStickyEvent(accountInfoBean);
        }
    }

    /**
     *  刷新可提现金额
      */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(WithdrawSumUpdateEvent event) {
        // Fetching again leads back to showAccountInfo, which reposts the updated sticky event.
        presenter.getAccountlInfo();
    }
}
