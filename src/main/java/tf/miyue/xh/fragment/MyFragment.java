/*
 * Shows the user's profile page. Every menu row is routed to one click handler. Banners are
 * fetched once in initData, and the profile is fetched again whenever the page becomes visible.
 * Results come back through the MineContract.View callbacks. getUserInfoSuccess caches the
 * profile, copies several of its values into UserPreferenceUtil and then requests verification
 * info. That callback replaces the avatar and nickname with verified values when they exist.
 * onClick depends on both cached beans and on the stored authenticate value, so some rows do
 * nothing or use stale data until those loads have completed.
 */
package tf.miyue.xh.fragment;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bean.BannerBean;
import com.bean.UserInfoBean;
import com.bean.VerifyInfoBean;
import com.blankj.utilcode.util.ActivityUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.List;

import tf.miyue.xh.R;
import tf.miyue.xh.activity.AboutUsActivity;
import tf.miyue.xh.activity.AuthCenterActivity;
import tf.miyue.xh.activity.ChatActivity;
import tf.miyue.xh.activity.ChatUpSetActivity;
import tf.miyue.xh.activity.FaceBeautySettingActivity;
import tf.miyue.xh.activity.MyWalletActivity;
import tf.miyue.xh.activity.MyselfDynamicActivity;
import tf.miyue.xh.activity.PersonalInfoActivity;
import tf.miyue.xh.activity.PriceSettingActivity;
import tf.miyue.xh.activity.RealPictureAuthActivity;
import tf.miyue.xh.activity.RelationshipActivity;
import tf.miyue.xh.activity.SettingActivity;
import tf.miyue.xh.activity.TaskRewardActivity;
import tf.miyue.xh.activity.UserInfoActivity;
import tf.miyue.xh.adapter.HomeBannerAdapter;
import tf.miyue.xh.base.BaseMVPFragment;
import tf.miyue.xh.contract.MineContract;
import tf.miyue.xh.dialog.RealCertificationDialog;
import tf.miyue.xh.dialog.RealPersonAuthenticationAuditDialog;
import tf.miyue.xh.presenter.MinePresenter;
import tf.miyue.xh.util.GlideUtils;
import tf.miyue.xh.util.PermissionUtils;
import tf.miyue.xh.util.ToastUtils;
import tf.miyue.xh.util.UserPreferenceUtil;
import tf.miyue.xh.webview.WebViewActivity;

/**
 * 我的
 */
public class MyFragment extends BaseMVPFragment<MinePresenter> implements MineContract.View , View.OnClickListener {

    /**
     * Bound by MyFragment_ViewBinding when the layout is attached, and set back to null by its
     * unbind.
     */
    @BindView(R.id.avatar_iv)                       RoundedImageView  ivAvatar;
    @BindView(R.id.nickname_tv)                     TextView          tvNickName;
    @BindView(R.id.id_tv)                           TextView          tvId;
    @BindView(R.id.set7)                            TextView          set7;
    @BindView(R.id.set1)                            TextView          set1;
    @BindView(R.id.banner)                          Banner            mBanner;
    @BindView(R.id.like_tv)                         TextView          like_tv;
    @BindView(R.id.be_like_tv)                      TextView          be_like_tv;
    @BindView(R.id.dynamic_tv)                      TextView          tvDynamic;
    @BindView(R.id.ivSex)                           ImageView         ivSex;

    private HomeBannerAdapter bannerAdapter;
    /**
     * Last profile delivered to getUserInfoSuccess; getVerifyInfoSuccess and the info_layout click
     * fall back to its nickname and photo when the verified ones are absent.
     */
    private UserInfoBean userInfoBean;
    /**
     * Null until the first getVerifyInfoSuccess; the info_layout click returns early while it is
     * null.
     */
    private VerifyInfoBean verifyInfoBean;
    /**
     * Read once in initData, with an empty default, and sent as both arguments to getUserInfo; the
     * info_layout click passes it to Integer.parseInt, which needs it to hold only digits.
     */
    private String userId;
    /**
     * Holds the last value given to setUserVisibleHint; onResume refreshes data only while it is
     * true, so a resume while hidden makes no requests.
     */
    private boolean isVisibleToUser = false;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView() {
        // These rows are found through rootView rather than bound fields; each one, along with
        // every other registered row, ends up in onClick, which dispatches on the view id.
        rootView.findViewById(R.id.edit_data_iv).setOnClickListener(this);
        rootView.findViewById(R.id.info_layout).setOnClickListener(this);
        rootView.findViewById(R.id.be_like_tv).setOnClickListener(this);
        rootView.findViewById(R.id.like_tv).setOnClickListener(this);
        rootView.findViewById(R.id.dynamic_tv).setOnClickListener(this);
        rootView.findViewById(R.id.set1).setOnClickListener(this);
        rootView.findViewById(R.id.set2).setOnClickListener(this);
        rootView.findViewById(R.id.set3).setOnClickListener(this);
        rootView.findViewById(R.id.set4).setOnClickListener(this);
        rootView.findViewById(R.id.set5).setOnClickListener(this);
        rootView.findViewById(R.id.set6).setOnClickListener(this);
        rootView.findViewById(R.id.set7).setOnClickListener(this);
        rootView.findViewById(R.id.set8).setOnClickListener(this);
        rootView.findViewById(R.id.set9).setOnClickListener(this);
        rootView.findViewById(R.id.set10).setOnClickListener(this);
        // With these arguments both scale keyframes are 0.8, so set1 shrinks to 0.8 and holds
        // there, then returns to 1 while wobbling ±1.5 degrees, repeating every 2000 ms without
        // end.
        startShakeByPropertyAnim(set1, 0.8f, 0.8f, 1.5f, 2000, true);
    }

    /**
     * Drives scale and rotation together on one ObjectAnimator, using keyframes placed at
     * fractions of the duration; a null view is ignored.
     */
    private void startShakeByPropertyAnim(View view, float scaleSmall, float scaleLarge, float shakeDegrees, long duration, boolean isLoop) {
        if (view == null) {
            return;
        }

        // Scale runs 1 to scaleSmall at 25%, scaleLarge from 50% to 75%, then back to 1; for a
        // 2000 ms duration that means scaleSmall at 500 ms and scaleLarge held from 1000 to 1500
        // ms.
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofKeyframe(View.SCALE_X, Keyframe.ofFloat(0, 1)
                , Keyframe.ofFloat(0.25f, scaleSmall)
                , Keyframe.ofFloat(0.5f, scaleLarge)
                , Keyframe.ofFloat(0.75f, scaleLarge)
                , Keyframe.ofFloat(1, 1));

        // The same curve on Y keeps the scaling uniform.
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y, Keyframe.ofFloat(0, 1)
                , Keyframe.ofFloat(0.25f, scaleSmall)
                , Keyframe.ofFloat(0.5f, scaleLarge)
                , Keyframe.ofFloat(0.75f, scaleLarge)
                , Keyframe.ofFloat(1, 1));

        // Rotation flips sign every tenth of the cycle, giving nine swings, and it starts and ends
        // at 0 like the scale starts and ends at 1, so a looped cycle joins without a jump.
        PropertyValuesHolder pvhRotate = PropertyValuesHolder.ofKeyframe(View.ROTATION, Keyframe.ofFloat(0, 0)
                , Keyframe.ofFloat(0.1f, -shakeDegrees)
                , Keyframe.ofFloat(0.2f, shakeDegrees)
                , Keyframe.ofFloat(0.3f, -shakeDegrees)
                , Keyframe.ofFloat(0.4f, shakeDegrees)
                , Keyframe.ofFloat(0.5f, -shakeDegrees)
                , Keyframe.ofFloat(0.6f, shakeDegrees)
                , Keyframe.ofFloat(0.7f, -shakeDegrees)
                , Keyframe.ofFloat(0.8f, shakeDegrees)
                , Keyframe.ofFloat(0.9f, -shakeDegrees)
                , Keyframe.ofFloat(1, 0));

        ObjectAnimator objAn = ObjectAnimator.ofPropertyValuesHolder(view, pvhX, pvhY, pvhRotate);
        objAn.setDuration(duration);
        if (isLoop) {
            // -1 is ValueAnimator.INFINITE, so the animation repeats until it is cancelled; with
            // isLoop false it plays once.
            objAn.setRepeatCount(-1);
        }
        objAn.start();
    }

    @Override
    protected void initData() {
        super.initData();
        // Must be set before any presenter call that takes it; getUserInfo in onResume and
        // setUserVisibleHint reads this field.
        userId = UserPreferenceUtil.getString("userId","");
        // Banners load once here, while profile data is reloaded on visibility changes instead.
        presenter.getBannerList();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(isVisibleToUser){
            // The getQueryTotal result is delivered to getTotal.
            presenter.getUserInfo(userId, userId);
            presenter.getQueryTotal();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // Becoming visible refetches the profile only; the dynamic total is refreshed by onResume.
        if(isVisibleToUser){
            presenter.getUserInfo(userId, userId);
        }
    }

    @Override
    protected MinePresenter createPresenter() {
        return new MinePresenter();
    }

    @Override
    public void getUserInfoSuccess(UserInfoBean userInfoBean) {
        // Every successful profile load triggers a verification request; its callback uses
        // userInfoBean, which is stored on the next line, as the nickname fallback.
        presenter.getVerifyInfo();
        this.userInfoBean  = userInfoBean;
        // Appends an image-processing query asking for a 100 by 100 fill crop;
        // getVerifyInfoSuccess may later replace this image with the verified photo.
        GlideUtils.loadAvatar(userInfoBean.getPhoto() + "?x-oss-process=image/resize,m_fill,h_100,w_100/rotate,0", ivAvatar);
        tvId.setText("ID:" + userInfoBean.getMemberId());
        // Only the first mood id is stored; a null or empty list leaves whatever value an earlier
        // load stored.
        if(userInfoBean.getOnlineMoodV() != null && !userInfoBean.getOnlineMoodV().isEmpty()){
            UserPreferenceUtil.putString("onlineMood",userInfoBean.getOnlineMoodV().get(0).getId());
        }
        // The else branch never resets set7's visibility, so once the row is shown it stays shown.
        if ("2".equals(userInfoBean.getSex())){//女
            set7.setVisibility(View.VISIBLE);
            ivSex.setImageResource(R.mipmap.icon_dynamic_woman_white);
        }else {
            ivSex.setImageResource(R.mipmap.icon_dynamic_man_white);
        }
        // Later reads go through these preference values; onClick's set9 case takes authenticate
        // from here, so it reflects the most recent profile load.
        UserPreferenceUtil.putString("nickName",userInfoBean.getNickname());
        UserPreferenceUtil.putInt("coinAmount",userInfoBean.getMoney());
        UserPreferenceUtil.putInt("integralAmount",userInfoBean.getIntegral());
        UserPreferenceUtil.putString("userAvatar",userInfoBean.getPhoto());
        UserPreferenceUtil.putInt("authenticate",userInfoBean.getAuthenticate());
        UserPreferenceUtil.putInt("status",userInfoBean.getStatus());
        // like_tv and be_like_tv show the counts and also open the matching relationship lists in
        // onClick.
        like_tv.setText(String.valueOf(userInfoBean.getFavorite()));
        be_like_tv.setText(String.valueOf(userInfoBean.getFans()));
    }

    @Override
    public void getBannerSuccess(List<BannerBean> beanList) {
        // A null or empty list hides the carousel rather than starting it with nothing to show.
        if (beanList == null || beanList.isEmpty()) {
            mBanner.setVisibility(View.GONE);
        } else{
            mBanner.setVisibility(View.VISIBLE);
            // A new adapter is built on each successful load.
            bannerAdapter = new HomeBannerAdapter(getActivity(), beanList);
            mBanner.setAdapter(bannerAdapter);
            mBanner.setIndicatorGravity(2);
            mBanner.setIndicator(new CircleIndicator(getActivity()));
            mBanner.setIndicatorNormalColor(Color.parseColor("#ffffff"));
            mBanner.setIndicatorSelectedColor(Color.parseColor("#FF8F6DFB"));

            // The listener captures beanList, so position indexes the same list the adapter
            // displays.
            mBanner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(Object o, int position) {
                    BannerBean bannerBean = beanList.get(position);
                    WebViewActivity.starWebActivity(mContext, bannerBean.getBannerName(), bannerBean.getJumpUrl());
                }
            });
            // Called only after the adapter, indicator and listener are set.
            mBanner.start();
        }
    }

    @Override
    public void getBannerFail(String msg) {
        // A failure hides the banner exactly as an empty list does.
        mBanner.setVisibility(View.GONE);
    }

    @Override
    public void getReceiveCount(int playReceiveCount) {
    }

    @Override
    public void getTotal(int total) {
        // Shows the total requested by getQueryTotal in onResume.
        tvDynamic.setText(String.valueOf(total));
    }

    @Override
    public void getVerifyInfoSuccess(VerifyInfoBean verifyInfoBean) {
        this.verifyInfoBean = verifyInfoBean;
        // The verified photo replaces the avatar getUserInfoSuccess already loaded, using the same
        // resize query.
        if (verifyInfoBean.isPhotoHasVerify()) {
            GlideUtils.loadAvatar(verifyInfoBean.getPhoto() + "?x-oss-process=image/resize,m_fill,h_100,w_100/rotate,0", ivAvatar);
        }
        if (verifyInfoBean.isNicknameHasVerify()) {
            // The nickname is set only in this method, from the verified value or else the cached
            // profile.
            tvNickName.setText(verifyInfoBean.getNickname());
        }else {
            tvNickName.setText(userInfoBean.getNickname());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.edit_data_iv:
                launchActivity(PersonalInfoActivity.class);
                break;
            case R.id.info_layout:
                // The target page needs the verified photo or the profile photo, so the click is
                // ignored until verification info has loaded.
                if (verifyInfoBean == null) {
                    return;
                }
                UserInfoActivity.startUserInfoActivity(getActivity(), Integer.parseInt(userId), verifyInfoBean.isPhotoHasVerify() ? verifyInfoBean.getPhoto() : userInfoBean.getPhoto());
                break;
            case R.id.dynamic_tv:
                Intent intent = new Intent(getContext(), MyselfDynamicActivity.class);
                // The same userId that drives getUserInfo is passed under the key "userId".
                intent.putExtra("userId",userId);
                startActivity(intent);
                break;
            // set1, the animated row, and set5 both open the wallet.
            case R.id.set1:
            case R.id.set5:
                launchActivity(MyWalletActivity.class);
                break;
            case R.id.set2:
                launchActivity(TaskRewardActivity.class);
                break;
            case R.id.set3:
                launchActivity(AuthCenterActivity.class);
                break;
            case R.id.set4:
                // Face beauty settings open only after camera permission is granted; any denial,
                // including a permanent one, shows a toast instead.
                new PermissionUtils(getActivity()).applyCameraPermission(new PermissionUtils.PermissionCallBack() {
                    @Override
                    public void success() {
                        ActivityUtils.startActivity(FaceBeautySettingActivity.class);
                    }

                    @Override
                    public void fail(boolean isForever) {
                        ToastUtils.showToast("获取相机权限失败");
                    }
                });
                break;
            case R.id.set6:
                // Opens a one-to-one chat with a fixed conversation id and display name.
                ChatInfo chatInfo=new ChatInfo();
                chatInfo.setType(TIMConversationType.C2C);
                chatInfo.setId("10001");
                chatInfo.setChatName("官方小秘书");
                ChatActivity.startChatActivity(getContext(), chatInfo);
                break;
            case R.id.set7:
                launchActivity(PriceSettingActivity.class);
                break;
            case R.id.set8:
                launchActivity(AboutUsActivity.class);
                break;
            case R.id.set9:
                // Uses the stored value from getUserInfoSuccess, or 0 if none was stored. 0 shows
                // a dialog whose confirm opens RealPictureAuthActivity. 1 opens ChatUpSetActivity
                // directly. 2 shows the audit dialog. Any other value does nothing.
                int authenticate = UserPreferenceUtil.getInt("authenticate", 0);
                switch (authenticate){
                    case 0:
                        RealCertificationDialog realCertificationDialog = new RealCertificationDialog(getContext(),"搭讪设置");
                        realCertificationDialog.setConfirmClickListener(new RealCertificationDialog.OnConfirmClickListener() {
                            @Override
                            public void confirm() {
                                Intent intent1 = new Intent(getActivity(), RealPictureAuthActivity.class);
                                startActivity(intent1);
                            }
                        });
                        realCertificationDialog.show();
                        break;
                    case 1:
                        ActivityUtils.startActivity(ChatUpSetActivity.class);
                        break;
                    case 2:
                        new RealPersonAuthenticationAuditDialog(getContext()).show();
                        break;
                }
                break;
            case R.id.set10:
                launchActivity(SettingActivity.class);
                break;
            case R.id.be_like_tv:
                // This row shows the fans count from getUserInfoSuccess and opens the fans list.
                RelationshipActivity.checkFans(getActivity());
                break;
            case R.id.like_tv:
                RelationshipActivity.checkAttention(getActivity());
                break;
        }
    }

}
