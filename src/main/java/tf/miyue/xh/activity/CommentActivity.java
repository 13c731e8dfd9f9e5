/*
 * Shows two tabs, for likes and for comments, as fragments in a ViewPager with a MagicIndicator
 * tab strip above it. initData builds the fragment list and the pager adapter. initView builds the
 * navigator, and its title views read the CHANNELS labels. Position i of CHANNELS has to match
 * position i of baseFragments, because titles and pages are linked only by index.
 * ViewPagerHelper.bind keeps the indicator in step with swipes, and tapping a title moves the
 * pager to the same index.
 */
package tf.miyue.xh.activity;

import android.content.Context;
import android.content.Intent;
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
import tf.miyue.xh.fragment.CommentRecordFragment;
import tf.miyue.xh.fragment.StarFragment;
import tf.miyue.xh.util.DisplayUtils;
import tf.miyue.xh.util.SystemUtils;
import tf.miyue.xh.view.BoldPagerTitleView;

public class CommentActivity extends BaseActivity {
    /**
     * Tab labels. Their count sets how many titles the navigator draws, so it has to equal the
     * number of fragments added in initData.
     */
    private final static String[] CHANNELS = new String[]{
            "点赞",
            "评论"
    };

    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    /**
     * A fixed-size list view backed by CHANNELS, so it is never null and getCount returns 2.
     */
    private List<String> mDataList = Arrays.asList(CHANNELS);
    private CommonFragmentPagerAdapter mExamplePagerAdapter;
    private List<Fragment> baseFragments = new ArrayList<>();

    /**
     * Static launcher. It puts no extras on the intent, so the activity needs nothing passed in.
     */
    public static void startCommentActivity(Context context) {
        Intent intent = new Intent(context, CommentActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_comment;
    }

    @Override
    protected void initData() {
        super.initData();
        // The likes of the user's works go at index 0 and the comments on them (with the replies to
        // the user's comments) at index 1. This keeps them aligned with the "点赞" and "评论" titles.
        baseFragments.add(StarFragment.getInstance(false));
        baseFragments.add(new CommentRecordFragment());
        // The adapter is built only after both fragments are in the list, which fixes the page
        // count at 2.
        mExamplePagerAdapter = new CommonFragmentPagerAdapter(
                baseFragments, getSupportFragmentManager());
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
                // Each title takes half the display width, so the two channels fill the row
                // exactly.
                simplePagerTitleView.setWidth(SystemUtils.getDisplayWidth(CommentActivity.this) / 2);
                simplePagerTitleView.setTextSize(16);
                // Opaque ARGB colours for the unselected and selected title states.
                simplePagerTitleView.setNormalColor(0xffbfbfbf);
                simplePagerTitleView.setSelectedColor(0xff272727);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is final and captured per title, so each title jumps to its own
                        // page.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed width set below instead of matching the
                // title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setColors(0xffff4d4d);
                // The sizes are given in dp and converted to pixels, so the indicator scales with
                // screen density.
                indicator.setRoundRadius(DisplayUtils.dp2px(context, 3));
                indicator.setLineWidth(DisplayUtils.dp2px(context, 15));
                indicator.setLineHeight(DisplayUtils.dp2px(context, 6));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection events to the indicator so the highlight
        // follows swipes.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }
}
