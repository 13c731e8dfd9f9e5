/*
 * Shows a tabbed panel of topic pages sized to the soft keyboard's height, with one tab and one
 * page per TopicBean passed in through the arguments. getInstance stores the list and initView
 * reads it back. initView builds one TopicItemFragment per topic and hands them to a ViewPager.
 * initMagicIndicator builds the title strip from the same list, so tab index i and page index i
 * refer to the same topic. Clicking a tab reshuffles that page's entries before switching to it.
 */
package tf.miyue.xh.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bean.TopicBean;
import com.blankj.utilcode.util.ConvertUtils;
import com.tencent.qcloud.tim.uikit.utils.SoftKeyBoardUtil;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import tf.miyue.xh.R;
import tf.miyue.xh.adapter.CommonFragmentPagerAdapter;
import tf.miyue.xh.base.BaseFragment;
import tf.miyue.xh.view.ScaleTransitionPagerTitleView;

public class TopicFragment extends BaseFragment {

    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    /**
     * Pages in the same order as topicList; only TopicItemFragment instances are added, which the
     * cast in the tab click relies on.
     */
    private List<Fragment> fragmentList;
    private ArrayList<TopicBean> topicList;

    @Override
    protected void initView() {
        // The root view takes the soft keyboard's height, so the panel fills the space the
        // keyboard would occupy.
        ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
        layoutParams.height = SoftKeyBoardUtil.getSoftKeyBoardHeight();
        rootView.setLayoutParams(layoutParams);
        // Null when no list was given; both the page list and the tab count then come out empty.
        topicList = getArguments().getParcelableArrayList("list");

        fragmentList = new ArrayList<>();
        if (topicList != null && !topicList.isEmpty()) {
            for (TopicBean topicBean : topicList) {
                TopicItemFragment instance = TopicItemFragment.getInstance(topicBean);
                fragmentList.add(instance);
            }
        }

        // Uses the child fragment manager, since the pages are nested inside this fragment.
        CommonFragmentPagerAdapter adapter = new CommonFragmentPagerAdapter(fragmentList, getChildFragmentManager());
        viewPager.setAdapter(adapter);
        initMagicIndicator();
    }

    /**
     * The list is cast to ArrayList for the Bundle, so callers must pass an ArrayList; any other
     * List type throws ClassCastException here.
     */
    public static TopicFragment getInstance(List<TopicBean> topicList) {
        TopicFragment fragment = new TopicFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("list", (ArrayList<? extends Parcelable>) topicList);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Same null check as initView, so a missing list yields zero tabs rather than an
                // exception.
                return topicList == null ? 0 : topicList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ScaleTransitionPagerTitleView commonPagerTitleView = new ScaleTransitionPagerTitleView(context);
                commonPagerTitleView.setScale(0.8f);
                commonPagerTitleView.setPadding(ConvertUtils.dp2px(16), 0, ConvertUtils.dp2px(16), 0);
                commonPagerTitleView.setText(topicList.get(index).getTag());
                commonPagerTitleView.setTextSize(16);
                commonPagerTitleView.setNormalColor(Color.parseColor("#84688F"));
                commonPagerTitleView.setSelectedColor(Color.parseColor("#272727"));
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((TopicItemFragment) fragmentList.get(index)).dataRefresh();
                        viewPager.setCurrentItem(index);
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator line is drawn; selection shows only through the title's color and
                // scale.
                return null;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Keeps the title strip in step with swipes on the pager.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.topic_fragment;
    }

}
