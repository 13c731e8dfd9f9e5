/*
 * Shows an integral amount passed in by the launching intent, above two swipeable pages, an
 * IntegralFragment and a WithdrawRecordFragment, under a MagicIndicator tab strip. titles and
 * fragmentList must keep the same length and order. The indicator counts titles while the pager
 * adapter counts fragments, and ViewPagerHelper keeps their positions in step. The title bar's
 * right action opens an explanation page in WebViewActivity, and the withdraw button opens
 * WithdrawApplyActivity.
 */
package tf.miyue.xh.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import tf.miyue.xh.R;
import tf.miyue.xh.base.BaseActivity;
import tf.miyue.xh.fragment.IntegralFragment;
import tf.miyue.xh.fragment.WithdrawRecordFragment;
import tf.miyue.xh.util.DisplayUtils;
import tf.miyue.xh.view.AccountDetailIndicator;
import tf.miyue.xh.view.TitleBar;
import tf.miyue.xh.webview.WebViewActivity;

/**
 * 我的积分
 */
public class MyIntegralActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.integral_amount_tv)
    TextView tvIntegralAmount;

    /**
     * Tab labels in page order; titles[i] labels the page at fragmentList.get(i).
     */
    private String[] titles = new String[]{"积分明细", "提取记录"};
    private List<Fragment> fragmentList;
    private MyPagerAdapter pagerAdapter;

    /**
     * Intent extra key shared by startMyIntegralActivity and initView.
     */
    private static final String INTEGRAL_AMOUNT = "amount";

    @Override
    public int getLayoutResId() {
        return R.layout.activity_my_integral;
    }

    @Override
    protected void initView() {
        // A missing extra falls back to 0, so the amount then shows "0".
        int amount = getIntent().getIntExtra(INTEGRAL_AMOUNT, 0);
        tvIntegralAmount.setText(String.valueOf(amount));
        initMagicIndicator();
        // The list must be filled before setAdapter, because MyPagerAdapter reads fragmentList
        // directly in getCount and getItem.
        fragmentList = new ArrayList<>();
        fragmentList.add(new IntegralFragment());
        fragmentList.add(new WithdrawRecordFragment());
        pagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        titleBar.setOnRightTvClickListener(new TitleBar.OnRightTvClickListener() {
            @Override
            public void onClick() {
                WebViewActivity.starWebActivity(MyIntegralActivity.this,
                        "积分说明", "http://page.example/integralAgreement");
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();

    }

    @OnClick(R.id.apply_withdraw)
    public void applyWithdraw() {
        startActivity(new Intent(MyIntegralActivity.this, WithdrawApplyActivity.class));
    }

    /**
     * Builds a navigator whose adapter makes one title view per title plus a single line
     * indicator. It then links the strip to the pager, so swipes move the selection and taps on
     * titles move the pager.
     */
    private void initMagicIndicator() {
        CommonNavigator navigator = new CommonNavigator(this);
        CommonNavigatorAdapter adapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView pagerTitleView = new AccountDetailIndicator(context);
                pagerTitleView.setText(titles[index]);
                pagerTitleView.setTextSize(18);
                pagerTitleView.setNormalColor(Color.parseColor("#818181"));
                pagerTitleView.setSelectedColor(Color.parseColor("#354355"));
                pagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return pagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                // dp2px turns density-independent sizes into pixels; in MODE_EXACTLY the line is a
                // fixed 24dp by 4dp rather than following the title width.
                indicator.setLineWidth(DisplayUtils.dp2px(context, 24));
                indicator.setLineHeight(DisplayUtils.dp2px(context, 4));
                // Two colors let LinePagerIndicator blend from one to the other as the selection
                // moves between the two pages.
                indicator.setColors(Color.parseColor("#FD7292"), Color.parseColor("#FD5E2C"));
                indicator.setRoundRadius(DisplayUtils.dp2px(context, 2.5f));
                return indicator;
            }
        };
        navigator.setAdapter(adapter);
        magicIndicator.setNavigator(navigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    /**
     * Entry point that stores the amount under the key initView reads.
     */
    public static void startMyIntegralActivity(Context context, int integralAmount) {
        Intent intent = new Intent(context, MyIntegralActivity.class);
        intent.putExtra(INTEGRAL_AMOUNT, integralAmount);
        context.startActivity(intent);
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the visible page; the off-screen
            // one is held at STARTED.
            super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the pre-built instance; FragmentPagerAdapter calls getItem only when no
            // fragment for that position is already attached to the manager.
            return fragmentList.get(position);
        }
    }

}
