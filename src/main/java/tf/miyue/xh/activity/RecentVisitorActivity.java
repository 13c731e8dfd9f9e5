package tf.miyue.xh.activity;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.Arrays;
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
import tf.miyue.xh.adapter.CommonFragmentPagerAdapter;
import tf.miyue.xh.base.BaseActivity;
import tf.miyue.xh.fragment.VisitorFragment;
import tf.miyue.xh.util.DisplayUtils;
import tf.miyue.xh.util.SystemUtils;
import tf.miyue.xh.view.BoldPagerTitleView;

public class RecentVisitorActivity extends BaseActivity {
    private CommonFragmentPagerAdapter mExamplePagerAdapter;

    /**
     * Title order must match the fragment order added in initData: index 0 is "visitor", index 1
     * is "visitorOther".
     */
    private static final String[] CHANNELS = new String[]{"谁看过我", "我看过谁"};
    private List<String> mDataList = Arrays.asList(CHANNELS);
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    private List<Fragment> baseFragments = new ArrayList<>();

    @Override
    public int getLayoutResId() {
        return R.layout.activity_recent_visitor;
    }


    @Override
    protected void initData() {
        super.initData();
        VisitorFragment fragment1 = VisitorFragment.getInstance("visitor");
        VisitorFragment fragment2 = VisitorFragment.getInstance("visitorOther");
        baseFragments.add(fragment1);
        baseFragments.add(fragment2);
        // Fragments are created per activity instance and handed to the pager adapter in tab
        // order.
        mExamplePagerAdapter = new CommonFragmentPagerAdapter(baseFragments, getSupportFragmentManager());
        viewPager.setAdapter(mExamplePagerAdapter);
    }

    @Override
    protected void initView() {
        initMagicIndicator();
    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new BoldPagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                // Each title takes half the display width so the two tabs fill the row. For
                // example, a 1080px display gives 540px per tab.
                simplePagerTitleView.setWidth(SystemUtils.getDisplayWidth(RecentVisitorActivity.this) / 2);
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setNormalColor(0xFFBFBFBF);
                simplePagerTitleView.setSelectedColor(0xFF272727);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is final so each title's click selects its own page.
                        viewPager.setCurrentItem(index);

                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 15dp width set below rather than the
                // title width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setColors(0xFFFF4D4D);
                indicator.setRoundRadius(DisplayUtils.dp2px(context, 2));
                indicator.setLineWidth(DisplayUtils.dp2px(context, 15));
                indicator.setLineHeight(DisplayUtils.dp2px(context, 4));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Keeps the indicator in step with pager swipes and page changes.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }
}
