/*
 * Hosts two swipeable pages, active users and nearby users, under a tab strip, and reacts to
 * EventBus events. initView fills the titles and the fragments in matching order before it builds
 * the indicator and the pager adapter. The subscribers show a gift dialog, show a chat dialog,
 * return to or refresh page 0, and forward a place-on-top request to the active page. Tapping
 * ivMeet runs authentication checks, then a permission request, then an optional rules dialog, and
 * finally opens the match screen using data held by activeUserFragment.
 */
package tf.miyue.xh.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bean.GiftSendEvent;
import com.blankj.utilcode.util.ConvertUtils;
import com.event.HomePlacedTopEvent;
import com.event.ShowHomeEvent;
import com.tencent.qcloud.tim.uikit.modules.message.CustomMessageBean;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tf.miyue.xh.R;
import tf.miyue.xh.activity.MatchActivity;
import tf.miyue.xh.activity.RealPictureAuthActivity;
import tf.miyue.xh.adapter.CommonFragmentPagerAdapter;
import tf.miyue.xh.base.BaseFragment;
import tf.miyue.xh.dialog.CallRuleDialog;
import tf.miyue.xh.dialog.ChatDialog;
import tf.miyue.xh.dialog.ConfirmDialog;
import tf.miyue.xh.dialog.RealCertificationDialog;
import tf.miyue.xh.dialog.RealPersonAuthenticationAuditDialog;
import tf.miyue.xh.dialog.ShowChatUpGiftDialog;
import tf.miyue.xh.util.ConfigPreferenceUtil;
import tf.miyue.xh.util.DisplayUtils;
import tf.miyue.xh.util.PermissionUtils;
import tf.miyue.xh.util.UserPreferenceUtil;
import tf.miyue.xh.view.ScaleTransitionPagerTitleView;

/**
 * A simple {@link Fragment} subclass.
 */
public class FindFragment extends BaseFragment {


    /**
     * Tab titles. The entry at index i must match baseFragments index i, because clicking a title
     * selects that page index.
     */
    private List<String> mDataList = new ArrayList<>();

    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    private CommonFragmentPagerAdapter mExamplePagerAdapter;
    private List<Fragment> baseFragments = new ArrayList<>();
    /**
     * Kept so match() can read its matchChatCountBean; it is also page 0.
     */
    private ActiveUserFragment activeUserFragment;

    @Override
    protected void initView() {
        mDataList.add("活跃");
        mDataList.add("附近");

        activeUserFragment = new ActiveUserFragment();
        baseFragments.add(activeUserFragment);
        baseFragments.add(new NearbyFragment());
        initMagicIndicator();
        // A limit of 2 keeps both pages alive while the other one is showing.
        viewPager.setOffscreenPageLimit(2);
        mExamplePagerAdapter = new CommonFragmentPagerAdapter(baseFragments, getChildFragmentManager());
        viewPager.setAdapter(mExamplePagerAdapter);
    }


    private void initMagicIndicator() {
        final CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Unselected titles scale down to 0.8, and each title has 15 dp of padding on both
                // sides.
                ScaleTransitionPagerTitleView scaleTransitionPagerTitleView = new ScaleTransitionPagerTitleView(context);
                scaleTransitionPagerTitleView.setMinScale(0.8f);
                scaleTransitionPagerTitleView.setPadding(ConvertUtils.dp2px(15), 0, ConvertUtils.dp2px(15), 0);
                scaleTransitionPagerTitleView.setText(mDataList.get(index));
                scaleTransitionPagerTitleView.setTextSize(22);
                scaleTransitionPagerTitleView.setNormalColor(0xffbfbfbf);
                scaleTransitionPagerTitleView.setSelectedColor(0xff272727);
                scaleTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is final, so each title's listener selects its own page.
                        viewPager.setCurrentItem(index);
                    }
                });
                return scaleTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 15 dp width set below instead of
                // following the title width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setColors(0xffff4d4d);
                indicator.setRoundRadius(DisplayUtils.dp2px(context, 3));
                indicator.setLineWidth(DisplayUtils.dp2px(context, 15));
                indicator.setLineHeight(DisplayUtils.dp2px(context, 6));
                return indicator;
            }


        });
        this.magicIndicator.setNavigator(commonNavigator);
        // Keeps the tab strip in sync with page swipes and scroll offsets.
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


    /**
     * No thread mode is given, so EventBus runs this on the thread that posted the GiftSendEvent.
     */
    @Subscribe
    public void playGiftAnimation(GiftSendEvent event) {
        ShowChatUpGiftDialog chatUpGiftDialog = new ShowChatUpGiftDialog(getContext());
        chatUpGiftDialog.setImageView(event);

        chatUpGiftDialog.show();
    }

    @Subscribe
    public void showChatDialog(CustomMessageBean bean) {
        // Shows the dialog only while the static flag on MessageItemFragment is set; otherwise the
        // message is ignored here. This also runs on the posting thread.
        if (MessageItemFragment.isShowGif) {
            ChatDialog chatDialog = new ChatDialog(getActivity());
            chatDialog.setBean(bean);
            chatDialog.show();
        }
    }

    /**
     * From page 1 it jumps to page 0 without animation. If page 0 is already showing, it asks
     * ActiveUserFragment to refresh instead.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showHome(ShowHomeEvent event) {
        // viewPager is null once the binding is cleared, and events arriving then are dropped.
        if (viewPager!=null){
            int position = viewPager.getCurrentItem();


            if (position!=0){
                viewPager.setCurrentItem(0,false);
            }else {
                Fragment fragment = mExamplePagerAdapter.getItem(0);
                // The instanceof test also covers null, so the null check adds nothing further.
                if (fragment!=null && fragment instanceof  ActiveUserFragment){
                    ((ActiveUserFragment) fragment).refresh();
                }
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void placedTop(HomePlacedTopEvent event) {
        if (viewPager!=null){
            Fragment fragment = mExamplePagerAdapter.getItem(viewPager.getCurrentItem());

            // Acts only on page 0. The event does nothing while the nearby page is showing.
            if (viewPager.getCurrentItem()==0 && fragment!=null && fragment instanceof  ActiveUserFragment){
                ((ActiveUserFragment) fragment).placedTop();
            }
        }
    }



    @OnClick(R.id.ivMeet)
    public void heart() {
        // A missing preference returns "userSex", which never equals "2", so those users skip the
        // checks and go straight to goMatch. For "2", authenticate 0 shows a certification dialog
        // whose confirm opens RealPictureAuthActivity. A value of 1 goes to goMatch, 2 shows the
        // audit dialog, and any other value does nothing.
        if (UserPreferenceUtil.getString("userSex", "userSex").equals("2")) {
            int type = UserPreferenceUtil.getInt("authenticate", 0);
            switch (type) {
                case 0:
                    RealCertificationDialog realCertificationDialog = new RealCertificationDialog(getActivity(), "心动瞬间");
                    realCertificationDialog.setConfirmClickListener(new RealCertificationDialog.OnConfirmClickListener() {
                        @Override
                        public void confirm() {
                            launchActivity(RealPictureAuthActivity.class);
                        }
                    });
                    realCertificationDialog.show();
                    break;

                case 1:
                    goMatch();
                    break;

                case 2:
                    RealPersonAuthenticationAuditDialog realPersonAuthenticationAuditDialog = new RealPersonAuthenticationAuditDialog(getContext());
                    realPersonAuthenticationAuditDialog.show();
                    break;
            }
        } else {
            goMatch();
        }
    }


    /**
     * Video permissions must be granted before matching. Each tap creates a new PermissionUtils.
     */
    private void goMatch() {
        PermissionUtils permissionUtils = new PermissionUtils(getActivity());
        permissionUtils.applyVideoPermission(new PermissionUtils.PermissionCallBack() {
            @Override
            public void success() {
                // While the isShowCALLRule config flag is true (it defaults to true), the rules
                // dialog is shown and match runs when it is dismissed, however that happens.
                // Otherwise match runs at once.
                if (ConfigPreferenceUtil.getInstance().getBoolean("isShowCALLRule", true)) {
                    // The dialog and its dismiss listener are created once, then reused on later
                    // taps.
                    if (callRuleDialog == null) {
                        callRuleDialog = new CallRuleDialog(mContext);
                        callRuleDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                match();
                            }
                        });
                    }
                    callRuleDialog.show();
                } else {
                    match();
                }

            }

            @Override
            public void fail(boolean hasRequest) {
                {
                    // On denial, this confirm dialog's OK button calls setPermission(null) on the
                    // same PermissionUtils and then closes the dialog.
                    ConfirmDialog confirmDialog = new ConfirmDialog(getContext(), "频通话需使用摄像头、麦克风，请先打开相关权限", true);
                    confirmDialog.setOkText("开启");
                    confirmDialog.setOnOkClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            permissionUtils.setPermission(null);
                            confirmDialog.dismiss();
                        }
                    });
                    confirmDialog.show();
                }
            }
        });
    }

    private void match() {

        // Does nothing until ActiveUserFragment has a matchChatCountBean. Its describe text is
        // passed to MatchActivity under the "describe" key.
        if (activeUserFragment.matchChatCountBean != null) {
            Intent intent = new Intent(mContext, MatchActivity.class);
            intent.putExtra("describe", activeUserFragment.matchChatCountBean.getDescribe());
            startActivity(intent);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_find;
    }

    @Override
    public boolean isRegisterEventBus() {
        // Returning true opts this fragment into the EventBus registration done by BaseFragment,
        // which the @Subscribe methods need in order to receive events.
        return true;
    }

    /**
     * Created lazily by goMatch and kept for reuse.
     */
    private CallRuleDialog callRuleDialog;


}
