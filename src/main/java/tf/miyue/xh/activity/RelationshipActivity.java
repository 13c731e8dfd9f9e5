/*
 * Shows two swipeable tabs, a watch list and a fans list, under a tab strip whose titles,
 * underline and pager move together. initView builds the fragment list and the title list in
 * matching order and wires the strip. It then attaches the pager adapter and jumps to the tab
 * index carried in the launch intent. The two static starters pick that index: checkFans asks for
 * 1, and checkAttention sends none, which falls back to 0.
 */
package tf.miyue.xh.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import tf.miyue.xh.R;
import tf.miyue.xh.adapter.CommonFragmentPagerAdapter;
import tf.miyue.xh.base.BaseActivity;
import tf.miyue.xh.fragment.FansListFragment;
import tf.miyue.xh.fragment.WatchListFragment;
import tf.miyue.xh.util.DisplayUtils;
import tf.miyue.xh.util.SystemUtils;
import tf.miyue.xh.view.BoldPagerTitleView;

public class RelationshipActivity extends BaseActivity {

    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Tab titles; the title at position i names the fragment at position i of baseFragments, so
     * both lists must grow together.
     */
    private List<String> mDataList = new ArrayList<>();
    private CommonFragmentPagerAdapter mExamplePagerAdapter;
    private List<Fragment> baseFragments = new ArrayList<>();

    /**
     * Intent extra key for the tab to open first.
     */
    private static final String INDEX = "index";

    public RelationshipActivity() {
    }

    @Override
    protected void initView() {
        baseFragments.add(new WatchListFragment());
        baseFragments.add(new FansListFragment());

        mDataList.add("关注");
        mDataList.add("粉丝");

        initMagicIndicator();
        mExamplePagerAdapter = new CommonFragmentPagerAdapter(baseFragments, getSupportFragmentManager());
        viewPager.setAdapter(mExamplePagerAdapter);
        // A missing extra yields 0, the watch-list tab.
        int index = getIntent().getIntExtra(INDEX, 0);
        viewPager.setCurrentItem(index);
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
                BoldPagerTitleView commonPagerTitleView = new BoldPagerTitleView(context);
                commonPagerTitleView.setText(mDataList.get(index));
                int width = SystemUtils.getDisplayWidth(RelationshipActivity.this);
                // Each title takes half the display width so the two tabs span the screen, e.g. a
                // 1080 px display gives 540 px per tab.
                commonPagerTitleView.setWidth(width / 2);
                commonPagerTitleView.setTextSize(16);
                commonPagerTitleView.setNormalColor(0xffbfbfbf);
                commonPagerTitleView.setSelectedColor(0xff272727);
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at the fixed 15 dp width set below, not at the
                // tab or text width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setColors(0xffff4d4d);
                indicator.setRoundRadius(DisplayUtils.dp2px(context, 3f));
                indicator.setLineWidth(DisplayUtils.dp2px(context, 15));
                indicator.setLineHeight(DisplayUtils.dp2px(context, 6));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Links the strip to the pager's scroll and page-selection events so swiping moves the
        // underline and the selected title.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    /**
     * Opens the screen on the fans tab, index 1.
     */
    public static void checkFans(Context context) {
        Intent intent = new Intent(context, RelationshipActivity.class);
        intent.putExtra(INDEX, 1);
        context.startActivity(intent);
    }


    /**
     * Opens on the watch-list tab, since no index extra is sent.
     */
    public static void checkAttention(Context context){
        Intent intent = new Intent(context, RelationshipActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_relationship;
    }
}
