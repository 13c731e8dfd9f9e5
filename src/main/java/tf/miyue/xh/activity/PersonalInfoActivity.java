/*
 * Shows the signed-in user's profile and lets them edit it, sending each confirmed change to the
 * server through the presenter as a small map of field name to value. initData asks the presenter
 * for the user info, photo list and self-introduction, and parses a province and city asset on a
 * worker thread. getUserInfoSuccess fills in the fields and then requests verify info, beauty auth
 * status and the task list. getVerifyInfoSuccess lets values still awaiting review replace the
 * live ones. Edits come through dialogs, pickers and child activities whose results arrive in
 * onActivityResult, and goRealPicVerify gates several of them on the avatarlayoutClick flag and
 * the stored authenticate value.
 */
package tf.miyue.xh.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.bean.BeautyAuthStatusBean;
import com.bean.JsonBean;
import com.bean.MemberIntroduceBean;
import com.bean.PhotoBean;
import com.bean.TagBean;
import com.bean.TaskListBean;
import com.bean.UserInfoBean;
import com.bean.VerifyInfoBean;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

import tf.miyue.xh.R;
import tf.miyue.xh.adapter.PhotoAdapter;
import tf.miyue.xh.base.BaseMVPActivity;
import tf.miyue.xh.bdlocate.LocationService;
import tf.miyue.xh.contract.PersonalInfoContract;
import tf.miyue.xh.dialog.MySelectDialog;
import tf.miyue.xh.dialog.NickNameDialog;
import tf.miyue.xh.dialog.RealCertificationDialog;
import tf.miyue.xh.dialog.RealPersonAuthenticationAuditDialog;
import tf.miyue.xh.dialog.SignatureDialog;
import tf.miyue.xh.oss.Callback;
import tf.miyue.xh.presenter.PersonalInfoPresenter;
import tf.miyue.xh.util.AliOssUtil;
import tf.miyue.xh.util.AudioUtil;
import tf.miyue.xh.util.DisplayUtils;
import tf.miyue.xh.util.GlideEngine;
import tf.miyue.xh.util.GlideUtils;
import tf.miyue.xh.util.PermissionUtils;
import tf.miyue.xh.util.TimeUtils;
import tf.miyue.xh.util.ToastUtils;
import tf.miyue.xh.util.UserPreferenceUtil;
import tf.miyue.xh.view.TextViewBorder;

/**
 * 个人信息
 */
public class PersonalInfoActivity extends BaseMVPActivity<PersonalInfoPresenter> implements PersonalInfoContract.View {

    /**
     * Request codes for startActivityForResult. onActivityResult switches on these values, so each
     * code must stay distinct from the others.
     */
    private static final int CODE_TO_INTRODUCE_MYSELF = 7;
    private static final int CODE_TO_RECORD_VOICE = 6;
    private static final int CODE_SELECT_HOBBY = 3;
    private static final int CODE_TO_VIDEO = 5;
    private static final int CODE_TO_PHOTO = 4;
    private static final int CODE_TO_EDIT_SIGNATURE = 2;
    private static final int CODE_TO_REAL_AUTH = 100;

    /**
     * Used both to format the date picked in the birthday picker and to format the server's
     * birthday millis in showBasics, so the shown and uploaded text share one shape, for example
     * "1990-01-01".
     */
    private static final String BIRTHDAY_TIME_FORMAT = "yyyy-MM-dd";

    /**
     * States for playVoiceSignature. Each tap moves INIT to PLAY, PLAY to PAUSE and PAUSE back to
     * PLAY, and playback completion returns the state to INIT.
     */
    private static final int STATUS_INIT = 0;
    private static final int STATUS_PLAY = 1;
    private static final int STATUS_PAUSE = 2;

    @BindView(R.id.avatar_iv)
    RoundedImageView ivAvatar;
    @BindView(R.id.avatar_in_auth_tv)
    ImageView tvAvatarInAuth;
    @BindView(R.id.basics_tv)
    TextView tvBasics;
    @BindView(R.id.nickname_tv)
    TextView tvNickName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.yourself_data_layout)
    LinearLayout yourselfDataLayout;
    @BindView(R.id.yourself_empty_layout)
    LinearLayout yourselfEmptyLayout;

    @BindView(R.id.tv_user_info_myself)
    TextView tvUserInfoMyself;

    @BindView(R.id.iv_user_info_myself)
    RoundedImageView ivUserInfoMyself;


    @BindView(R.id.rv_photo)
    RecyclerView rvPhoto;
    @BindView(R.id.signature_tv)
    TextView tvSignature;
    @BindView(R.id.birthday_tv)
    TextView tvBirthday;
    @BindView(R.id.constellation_tv)
    TextView tvConstellation;
    @BindView(R.id.lives_tv)
    TextView tvLives;
    @BindView(R.id.city_tv)
    TextView tvCity;
    @BindView(R.id.income_tv)
    TextView tvIncome;
    @BindView(R.id.hobby_layout)
    LinearLayout hobbyLayout;
    @BindView(R.id.hobby_flexbox_layout)
    FlexboxLayout flexboxLayout;
    @BindView(R.id.emotion_status_tv)
    TextView tvEmotionStatus;
    @BindView(R.id.education_tv)
    TextView tvEducation;
    @BindView(R.id.profession_tv)
    TextView tvProfession;
    @BindView(R.id.height_tv)
    TextView tvHeight;
    @BindView(R.id.weight_tv)
    TextView tvWeight;
    @BindView(R.id.avatar_tv)
    TextView tvAvatar;
    @BindView(R.id.emptyVoice)
    LinearLayout emptyVoice;
    @BindView(R.id.voice_tv)
    TextView tvVoice;
    @BindView(R.id.myself_tv)
    TextView tvMyself;
    @BindView(R.id.myself_review_tv)
    TextView tvMyselfReview;
    @BindView(R.id.voice_review_tv)
    TextView tvVoiceReview;

    @BindView(R.id.hobby_tv)
    TextView tvHobby;

    @BindView(R.id.photo_tv)
    TextView tvPhoto;

    @BindView(R.id.empty_hobby_layout)
    RelativeLayout emptyHobbyLayout;

    @BindView(R.id.ivVoiceInfo)
    ImageView ivVoiceInfo;
    @BindView(R.id.voice_signature_duration_tv)
    TextView tvVoiceSignatureDuration;
    @BindView(R.id.voice_signature_layout)
    LinearLayout voice_signature_layout;


    /**
     * Filled by initJsonData on a worker thread. Entry i of options2Items holds the city names of
     * province i in options1Items, so the picker's two indexes line up.
     */
    private List<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();

    /**
     * Set in getUserInfoSuccess. getVerifyInfoSuccess reads its photo, signature and voice values
     * whenever no pending review value exists.
     */
    private UserInfoBean userInfoBean;
    private String constellation;
    private String nickName;
    private String signature;
    private String nativeProvince;
    /**
     * Birthday text in BIRTHDAY_TIME_FORMAT, shown in tvBirthday. birthdayMillis stays 0 when the
     * server sent no birthday, and the picker then starts at 1990-01-01.
     */
    private String birthday = "";
    private long birthdayMillis;
    private PhotoAdapter photoAdapter;
    private OptionsPickerView pvOptions;
    private TimePickerView timePickerView;
    private String avatarUrl;
    private List<TagBean> hobbyList;
    private MemberIntroduceBean memberIntroduceBean;

    private LocationService locationService;
    /**
     * Stays false until initJsonData has added city lists. selectCity ignores taps while it is
     * false.
     */
    private boolean isJsonLoaded;
    private VerifyInfoBean verifyInfoBean;
    /**
     * Rebuilt from the hobby list by setHobby and sent as the "hobbies" field.
     */
    private String hobbyIds = "";//兴趣id 多个id以逗号分割
    private String voiceSignatureUrl = "";//语音签名链接
    private int voiceSignatureDuration;//语音签名时长（s）
    private int playStatus;//0是初始状态，1是播放状态，2是暂停状态

    private List<PhotoBean> photoList = new ArrayList<>();

    /**
     * Creates the upload and audio helpers that later uploads, voice playback and onDestroy use.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ossUtil=new AliOssUtil();
        audioUtil=new AudioUtil();
    }

    @Override
    protected PersonalInfoPresenter createPresenter() {
        return new PersonalInfoPresenter();
    }

    /**
     * Sets up the horizontal photo strip with 80dp items. A tap on any item goes through
     * checkMyPhoto, so it is subject to the same real-person gate as the photo hint.
     */
    @Override
    protected void initView() {

        rvPhoto.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        photoAdapter = new PhotoAdapter(false, ConvertUtils.dp2px(80), true);
        photoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                checkMyPhoto();
            }
        });
        rvPhoto.setAdapter(photoAdapter);
        ViewGroup.LayoutParams layoutParams = ivUserInfoMyself.getLayoutParams();
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) layoutParams;
        // Makes the self-introduction image a square as wide as the screen minus 30dp. For
        // example, a 1080px screen at density 3 gives 1080 - 90 = 990px on each side.
        layoutParams1.width = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(30);
        layoutParams1.height = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(30);
        // Both hobby views use the activity as their click listener. onClick2 handles both ids the
        // same way.
        hobbyLayout.setOnClickListener(this);
        flexboxLayout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();

        // The stored user id, or an empty string if none is stored, is passed as both arguments of
        // getUserInfo. The three replies arrive in getUserInfoSuccess, showPhotoList and
        // getMemberIntroduceSuccess.
        String userId = UserPreferenceUtil.getString("userId", "");
        presenter.getUserInfo(userId, userId);
        presenter.getPhotoList(userId, 1);

        presenter.getMemberIntroduce(userId);


        // Reads and parses the asset off the main thread. Until it finishes, options1Items is
        // empty and isJsonLoaded is false.
        new Thread() {
            @Override
            public void run() {
                super.run();
                initJsonData();
            }
        }.start();
    }

    /**
     * Nothing happens before the verify info arrives, because the dialog needs to know whether a
     * signature is awaiting review. On confirm, the text is shown at once, marked as pending so
     * the next open shows it as under review, and sent as "signature".
     */
    @OnClick(R.id.signature_tv)
    public void startSignatureEditActivity() {
        if (verifyInfoBean == null) {
            return;
        }
        SignatureDialog dialog = new SignatureDialog(this);
        dialog.signature = signature;
        dialog.isSignatureInVerify = verifyInfoBean.isSignatureHasVerify();
        dialog.setMyClickListener(new SignatureDialog.MyClickListener() {
            @Override
            public void confirm(String content) {
                signature = content;
                tvSignature.setText(content);
                verifyInfoBean.setSignatureHasVerify(true);

                HashMap<String, String> params = new HashMap<>();
                params.put("signature", content);
                updateUserInfo(params);
            }
        });
        dialog.show();

    }

    /**
     * The dialog gets the current name, the pending flag and the last update time taken from
     * showBasics. A confirmed name is shown locally and sent as "nickname", and
     * updateNicknameSuccess then marks it as pending.
     */
    @OnClick(R.id.nickname_tv)
    public void startNickNameEditActivity() {
        NickNameDialog dialog = new NickNameDialog(this);
        dialog.nickName = nickName;
        dialog.isInVerify = mIsNicknameInVerify;
        dialog.nicknameUpdateTime = nicknameUpdateTime;
        dialog.setMyClickListener(new NickNameDialog.MyClickListener() {
            @Override
            public void confirm(String content) {
                nickName = content;
                tvNickName.setText(content);

                HashMap<String, String> params = new HashMap<>();
                params.put("nickname", content);
                updateUserInfo(params);
            }
        });
        dialog.show();
    }

    /**
     * Taps are ignored until the province data has been parsed, because the picker is built from
     * those lists.
     */
    @OnClick(R.id.city_tv)
    public void selectCity() {
        if (isJsonLoaded) {
            showPickerView();
        }
    }


    /**
     * 生日
     */
    @OnClick(R.id.birthday_tv)
    public void selectBirthDay() {
        // goRealPicVerify returns true when it has shown a gate dialog instead, and the picker is
        // then not opened.
        if (goRealPicVerify("修改出生日期")) {
            return;
        }
        // The picker is built on the first tap and reused afterwards. Its start date comes from
        // birthdayMillis at build time, or 1990-01-01 when that is 0.
        if (timePickerView == null) {
            Calendar selectDate = Calendar.getInstance();
            if (birthdayMillis != 0L) {
                selectDate.setTimeInMillis(birthdayMillis);
            } else {
                // Calendar months are zero-based, so 0 is January.
                selectDate.set(1990, 0, 1);
            }
            Calendar startDate = Calendar.getInstance();
            // The selectable range runs from 1949-01-01 to 2001-01-01, with months zero-based as
            // above.
            startDate.set(1949, 0, 1);
            Calendar endDate = Calendar.getInstance();
            endDate.set(2001, 0, 1);
            timePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // For example, picking 21 March 1995 gives "1995-03-21". Calendar.MONTH
                    // returns 2, so the +1 passes 3 and 21 to getConstellation.
                    SimpleDateFormat format = new SimpleDateFormat(BIRTHDAY_TIME_FORMAT);
                    birthday = format.format(date);

                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    constellation = TimeUtils.getConstellation((calendar.get(Calendar.MONTH) + 1), calendar.get(Calendar.DAY_OF_MONTH));

                    showBirthday();

                    // Birthday and constellation go in one update, so the server receives them as
                    // a pair.
                    HashMap<String, String> params = new HashMap<>();
                    params.put("birthday", birthday);
                    params.put("constellation", constellation);
                    updateUserInfo(params);
                }
            }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                @Override
                public void onTimeSelectChanged(Date date) {

                }
            }).isDialog(true)
                    .addOnCancelClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }).setItemVisibleCount(9)
                    .setDividerColor(Color.TRANSPARENT)  //设置分割线的颜色
                    .isAlphaGradient(true).setRangDate(startDate, endDate)
                    .setDate(selectDate)
                    .setType(new boolean[]{true, true, true, false, false, false}).build();

            // Stretches the picker's dialog window to full width, anchors it to the bottom, and
            // gives it a slide animation and a 0.3 dim.
            Dialog mDialog = timePickerView.getDialog();
            if (mDialog != null) {
                Window dialogWindow = mDialog.getWindow();
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.width = FrameLayout.LayoutParams.MATCH_PARENT;  //设置dialog的宽充满屏幕
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                dialogWindow.setAttributes(lp);

                FrameLayout.LayoutParams lytParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,
                        Gravity.BOTTOM);
                lytParams.leftMargin = 0;
                lytParams.rightMargin = 0;
                timePickerView.getDialogContainerLayout().setLayoutParams(lytParams);

                Window window = mDialog.getWindow();
                if (window != null) {
                    window.setWindowAnimations(R.style.picker_view_slide_anim);
                    window.setGravity(Gravity.BOTTOM);
                    window.setDimAmount(0.3f);
                }
            }
            timePickerView.setTitleText("选择生日");
        }
        timePickerView.show();
    }

    /**
     * With an empty constellation, the basics reward hint is shown instead of filling
     * tvConstellation.
     */
    private void showBirthday() {
        tvBirthday.setText(birthday);
        if (!TextUtils.isEmpty(constellation)) {
            tvConstellation.setText(constellation);
        } else {
            tvBasics.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The single path for profile edits. Each caller builds a map of one or two server field names
     * to string values.
     */
    private void updateUserInfo(HashMap<String, String> params) {
        presenter.updateUserInfo(params);
    }


    /**
     * Passes the current hobby list, which may be null, to the hobby picker. The picked list comes
     * back under the CODE_SELECT_HOBBY request code.
     */
    @Override
    protected void onClick2(View view) {
        switch (view.getId()) {
            case R.id.hobby_layout:
            case R.id.hobby_flexbox_layout:
                Intent intent = new Intent(getContext(), HobbySelectActivity.class);
                intent.putExtra("hobbyList", (Serializable) hobbyList);
                startActivityForResult(intent, CODE_SELECT_HOBBY);
                break;
        }
    }

    /**
     * Opens the photo list behind the real-person gate. The returned list replaces the adapter's
     * data in onActivityResult.
     */
    @OnClick(R.id.photo_tv)
    public void checkMyPhoto() {
        if (goRealPicVerify("上传相册")) {
            return;
        }
        Intent intent = new Intent(this, PhotoListActivity.class);
        startActivityForResult(intent, CODE_TO_PHOTO);
    }

    /**
     * Asks for location permission first. On denial, the helper's permission-settings flow runs
     * with an empty callback.
     */
    @OnClick(R.id.lives_tv)
    public void getLocation() {
        PermissionUtils permissionUtils = new PermissionUtils(this);
        permissionUtils.applyLocatePermission(new PermissionUtils.PermissionCallBack() {
            @Override
            public void success() {
                // A new service is created on each granted request, after the one of an earlier
                // request is released. stopLocate releases it after the first usable fix.
                stopLocate();
                locationService = new LocationService(getActivity());
                locationService.registerListener(mListener);
                locationService.start();
            }

            @Override
            public void fail(boolean isNeverAsk) {
                permissionUtils.setPermission(new PermissionUtils.PermissionSetCallBack() {
                    @Override
                    public void callBack() {
                    }
                });
            }
        });
    }

    /**
     * A null result or loc type 167 only shows a toast. Nothing is submitted and the service keeps
     * running. A usable fix sends province, city, latitude and longitude as strings to the
     * presenter and shows the city in tvLives.
     */
    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation result) {
            boolean errorResult = (result == null || result.getLocType() == 167);
            if (errorResult) {//定位错误
                ToastUtils.showToast("获取位置信息失败！");
            } else {
                double longitude = result.getLongitude();
                double latitude = result.getLatitude();
                String nativeProvince = result.getProvince();
                String nativeCity = result.getCity();
                presenter.submitUserLocate(nativeProvince, nativeCity, String.valueOf(latitude), String.valueOf(longitude));

                tvLives.setText(nativeCity);
                stopLocate();
            }
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {
            super.onConnectHotSpotMessage(s, i);

        }

        @Override
        public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
            super.onLocDiagnosticMessage(locType, diagnosticType, diagnosticMessage);
            if (locType == 161) {
                if (diagnosticType == 1) {
                    ToastUtils.showToast("网络定位成功，没有开启GPS，建议打开GPS会更好");
                } else if (diagnosticType == 2) {
                    ToastUtils.showToast("网络定位成功，没有开启Wi-Fi，建议打开Wi-Fi会更好");
                }
            } else if (locType == 67) {
                if (diagnosticType == 3) {
                    ToastUtils.showToast("定位失败，请您检查您的网络状态");
                }
            } else if (locType == 62) {
                if (diagnosticType == 4) {
                    ToastUtils.showToast("定位失败，无法获取任何有效定位依据");
                } else if (diagnosticType == 5) {
                    ToastUtils.showToast("定位失败，无法获取有效定位依据，请检查运营商网络或者Wi-Fi网络是否正常开启，尝试重新请求定位");
                } else if (diagnosticType == 6) {
                    ToastUtils.showToast("定位失败，无法获取有效定位依据，请尝试插入一张sim卡或打开Wi-Fi重试");
                } else if (diagnosticType == 7) {
                    ToastUtils.showToast("定位失败，飞行模式下无法获取有效定位依据，请关闭飞行模式重试");
                } else if (diagnosticType == 9) {
                    ToastUtils.showToast("定位失败，无法获取任何有效定位依据");
                }
            } else if (locType == 167) {
                if (diagnosticType == 8) {
                    ToastUtils.showToast("定位失败，请确认您定位的开关打开状态，是否赋予APP定位权限");
                }
            }

        }
    };

    /**
     * 销毁定位
     */
    private void stopLocate() {
        if (null != locationService) {
            locationService.unregisterListener(mListener); //注销掉监听
            locationService.stop(); //停止定位服务
            locationService = null;
        }
    }


    /**
     * Hands the current introduction to the editor when one exists. The edited content comes back
     * under CODE_TO_INTRODUCE_MYSELF.
     */
    @OnClick(R.id.myself_tv)
    public void setMySelt() {
        if (goRealPicVerify("上传自我介绍")) {
            return;
        }
        Intent intent = new Intent(this, IntroduceMyselfActivity.class);
        if (memberIntroduceBean != null) {
            intent.putExtra("bean", memberIntroduceBean);
        }
        startActivityForResult(intent, CODE_TO_INTRODUCE_MYSELF);
    }


    /**
     * The picker is built once, on the first tap after parsing. On selection, the two indexes map
     * to names, for example options1 2 and options2 0 give the name of province 2 and
     * options2Items.get(2).get(0), and both are sent as nativeProvince and nativeCity.
     */
    private void showPickerView() {
        if (pvOptions == null) {
            pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    String tx = options1Items.size() > 0 ? options1Items.get(options1).getPickerViewText() : "";
                    nativeProvince = tx;
                    tx = options2Items.size() > 0
                            && options2Items.get(options1).size() > 0 ?
                            options2Items.get(options1).get(options2) : "";
                    nativeCity = tx;
                    tvCity.setText(nativeCity);

                    HashMap<String, String> params = new HashMap<>();
                    params.put("nativeProvince", nativeProvince);
                    params.put("nativeCity", nativeCity);
                    updateUserInfo(params);
                }
            }).setTitleText("设置城市")
                    .setDividerColor(Color.TRANSPARENT)
                    .build();
            pvOptions.setPicker(options1Items, options2Items);
            // Preselects the saved place by name. For example, a saved province found at index 3
            // whose city is at index 5 selects (3, 5). The finish flag ends the outer loop after a
            // match, and with no match the picker starts at the first entries.
            if (!TextUtils.isEmpty(nativeProvince) && !TextUtils.isEmpty(nativeCity)) {
                boolean finish = false;
                for (int p = 0; p < options1Items.size(); p++) {
                    JsonBean provinceBean = options1Items.get(p);
                    if (nativeProvince.equals(provinceBean.getName())) {
                        for (int c = 0; c < provinceBean.getCityList().size(); c++) {
                            JsonBean.CityBean cityBean = provinceBean.getCityList().get(c);
                            if (nativeCity.equals(cityBean.getName())) {
                                pvOptions.setSelectOptions(p, c);
                                finish = true;
                                break;
                            }
                        }
                        if (finish) {
                            break;
                        }
                    }
                }
            }

        }
        pvOptions.show();
    }

    /**
     * 头像
     */
    private String avatarLocalPath;

    /**
     * The checks run in order: wait for the verify info, refuse while an avatar is already under
     * review, apply the real-person gate, and only then open the gallery.
     */
    @OnClick(R.id.real_pic_verify_tv)
    public void realPicVerify() {
        if (verifyInfoBean == null) {
            return;
        }
        if (verifyInfoBean.isPhotoHasVerify()) {
            ToastUtils.showToast("头像已经提交，请耐心等待审核");
            return;
        }
        if (goRealPicVerify("修改头像")) {
            return;

        }
        openSelectPhoto();
    }

    private AliOssUtil ossUtil;
    private AudioUtil audioUtil;

    /**
     * 打开图库选择
     */
    private void openSelectPhoto() {
        // Allows one image, cropped to 1:1 and compressed. The result therefore holds a single
        // item, which is read at index 0.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .isWeChatStyle(true)
                .maxSelectNum(1)
                .isEnableCrop(true)
                .withAspectRatio(1, 1)
                .isCompress(true)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        LocalMedia localMedia = result.get(0);
                        //存本地的路（压缩后的路径）
                        avatarLocalPath = localMedia.getCompressPath();
                        uploadAliOss(avatarLocalPath);
                    }

                    @Override
                    public void onCancel() {

                    }
                });

    }

    /**
     * The loading view stays up until either callback runs. On success, the returned path is
     * joined with the OSS host, kept in avatarUrl for updateAvatarSuccess, and sent as "photo".
     */
    private void uploadAliOss(String filePath) {
        showLoading();
        ossUtil.ossUpload(filePath, new Callback() {
            @Override
            public void onSuccess(Object request, Object result, String url) {
                hideLoading();
                avatarUrl = AliOssUtil.appenAliOssHost(url);
                HashMap<String, String> params = new HashMap<>();
                params.put("photo", avatarUrl);
                updateUserInfo(params);
            }

            @Override
            public void onFailure(Object request, ClientException clientExcepion, ServiceException serviceException) {
                hideLoading();
                ToastUtils.showToast("上传失败，请重试！");

            }
        }, 0, getContext());

    }

    /**
     * Cancelled results and results without data are ignored. The params map is shared by the
     * branches that send updates.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null || resultCode != RESULT_OK) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        switch (requestCode) {
            // setHobby must run before the update, because it rebuilds hobbyIds from the returned
            // list.
            case CODE_SELECT_HOBBY:
                hobbyList = (List<TagBean>) data.getSerializableExtra("hobbyList");
                setHobby(hobbyList);

                //修改个人信息
                params.clear();
                params.put("hobbies", hobbyIds);
                updateUserInfo(params);
                break;
            case CODE_TO_PHOTO:
                PhotoBean addPhotoBean = new PhotoBean();
                addPhotoBean.setItemType(1);

                List<PhotoBean> photoBeans = (List<PhotoBean>) data.getSerializableExtra("list");
                // Replaces the strip's content with the returned list. When the adapter then holds
                // more than 4 items, the upload-reward hint is hidden.
                photoAdapter.setNewData(photoBeans);
                if (photoAdapter.getData().size() > 4) {
                    tvPhoto.setVisibility(View.GONE);
                }
                break;
            case CODE_TO_RECORD_VOICE:
                // A new recording is shown as under review, and showVoiceSignatureInVerify clears
                // voiceLayoutClick so another recording is refused.
                voiceSignatureUrl = data.getStringExtra("url");
                voiceSignatureDuration = data.getIntExtra("duration", 0);
                showVoiceSignatureInVerify();
                break;
            case CODE_TO_INTRODUCE_MYSELF:
                boolean newPhoto = data.getBooleanExtra("newPhoto", false);
                String content = data.getStringExtra("content");
                String compressPath = data.getStringExtra("photoPath");
                // Switches to the filled introduction layout with the review hint before any
                // upload finishes.
                yourselfDataLayout.setVisibility(View.VISIBLE);
                yourselfEmptyLayout.setVisibility(View.GONE);
                tvMyself.setVisibility(View.GONE);
                tvMyselfReview.setVisibility(View.VISIBLE);
                // A new photo is uploaded first, and the hosted URL is then sent with the text.
                // The local bean is created if absent and its isVerify is set to "0", which
                // getMemberIntroduceSuccess treats as not yet approved.
                if (newPhoto) {
                    ossUtil.ossUpload(compressPath, new Callback() {
                        @Override
                        public void onSuccess(Object request, Object result, String url) {
                            hideLoading();
                            String photoPath = AliOssUtil.appenAliOssHost(url);
                            presenter.updateMemberIntroduce(content, photoPath);
                            tvUserInfoMyself.setText(content);
                            GlideUtils.loadAvatar(photoPath, ivUserInfoMyself);

                            if (memberIntroduceBean == null) {
                                memberIntroduceBean = new MemberIntroduceBean();
                            }
                            memberIntroduceBean.setContent(content);
                            memberIntroduceBean.setIsVerify("0");
                            memberIntroduceBean.setPhotoPath(photoPath);
                        }

                        @Override
                        public void onFailure(Object request, ClientException clientExcepion, ServiceException serviceException) {
                            hideLoading();
                            ToastUtils.showToast("上传失败，请重试！");

                        }
                    }, 0, getContext());
                } else {
                    tvUserInfoMyself.setText(content);
                    presenter.updateMemberIntroduce(content, compressPath);
                    memberIntroduceBean.setContent(content);
                    memberIntroduceBean.setIsVerify("0");
                }

                break;
            // Clearing the flag lets goRealPicVerify pass after returning from the real-person
            // flow. The verify info is then requested again.
            case CODE_TO_REAL_AUTH:
                avatarlayoutClick = false;
                presenter.getVerifyInfo();//刷新一下审核状态
                break;
        }
    }

    /**
     * A null list leaves everything as it was. For example, tags with ids 3, 7 and 12 give
     * "3,7,12", and an empty list gives "" and an empty flexbox.
     */
    private void setHobby(List<TagBean> hobbyList) {
        if (hobbyList != null) {
            hobbyIds = "";
            for (int i = 0; i < hobbyList.size(); i++) {
                TagBean tag = hobbyList.get(i);
                if (i == hobbyList.size() - 1) {
                    hobbyIds += tag.getId();
                } else {
                    hobbyIds += tag.getId() + ",";
                }
            }

            addTagList(hobbyList);
            tvHobby.setVisibility(View.GONE);
            emptyHobbyLayout.setVisibility(View.GONE);
        }
    }

    //读取json文件
    public String getJson(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }


    /**
     * Converts each array element to a JsonBean with Gson. Any exception ends parsing and returns
     * the entries parsed so far, so a bad asset gives an empty or short list.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }


    @Override
    public int getLayoutResId() {
        return R.layout.activity_personal_info;
    }

    /**
     * A null bean shows the empty layout. Otherwise the content and image are shown, with the
     * review hint unless isVerify is "1".
     */
    @Override
    public void getMemberIntroduceSuccess(MemberIntroduceBean bean) {
        memberIntroduceBean = bean;
        if (bean == null) {
            yourselfEmptyLayout.setVisibility(View.VISIBLE);
        } else {
            tvMyself.setVisibility(View.GONE);
            if (!memberIntroduceBean.getIsVerify().equals("1")) {

                tvMyselfReview.setVisibility(View.VISIBLE);
            }
            yourselfDataLayout.setVisibility(View.VISIBLE);
            tvUserInfoMyself.setText(memberIntroduceBean.getContent());
            GlideUtils.loadAvatar(bean.getPhotoPath(), ivUserInfoMyself);
        }

    }

    @Override
    public void showTaskList(TaskListBean taskList) {
        // The reward unit depends on the stored sex: "1" gives 金币 and any other value, including
        // the default when nothing is stored, gives 钻石.
        List<TaskListBean.TaskBean> taskNewbieList = taskList.getTaskNewbieList();
        String unitName;
        String userSex = UserPreferenceUtil.getString("userSex", "userSex");
        //1是男 2是女
        if (userSex.equals("1")) {
            unitName = "金币";
        } else {
            unitName = "钻石";
        }
        // For each known task code, a status of "0" shows its hint as resource text plus award
        // plus unit, for example award 20 shows the text followed by "20钻石". Any other status
        // hides the hint, and unknown codes are skipped.
        if (taskNewbieList != null && !taskNewbieList.isEmpty()) {
            for (TaskListBean.TaskBean bean : taskNewbieList) {
                String key = bean.getTaskCode();
                switch (key) {
                    case "realAuth":// 实名认证
                        if (bean.getStatus().equals("0")) {
                            tvAvatar.setVisibility(View.VISIBLE);
                            String avatar = getResources().getString(R.string.personal_portrait);
                            tvAvatar.setText(avatar + bean.getAward() + unitName);

                        } else {
                            tvAvatar.setVisibility(View.GONE);
                        }
                        break;
                    case "voiceSignature":// 录制语音签名
                        if (bean.getStatus().equals("0")) {
                            tvVoice.setVisibility(View.VISIBLE);
                            String avatar = getResources().getString(R.string.personal_recording_voice_signature);
                            tvVoice.setText(avatar + bean.getAward() + unitName);
                        } else {
                            tvVoice.setVisibility(View.GONE);
                        }

                        break;
                    case "uploadPhoto":// 上传相册
                        if (bean.getStatus().equals("0")) {
                            tvPhoto.setVisibility(View.VISIBLE);
                            String avatar = getResources().getString(R.string.personal_upload_photo_albums);
                            tvPhoto.setText(avatar + bean.getAward() + unitName);
                        } else {
                            tvPhoto.setVisibility(View.GONE);
                        }
                        break;
                    // This can hide the tvBasics hint that showBasics or getVerifyInfoSuccess
                    // turned on, and whichever handler runs last decides the hint's visibility.
                    case "SupplementaryInfo":// 完善信息
                        Log.e(TAG, "showTaskList: ======" + bean.getStatus());
                        if (bean.getStatus().equals("0")) {
                            tvBasics.setVisibility(View.VISIBLE);
                            String avatar = getResources().getString(R.string.personal_basics_number);
                            tvBasics.setText(avatar + bean.getAward() + unitName);
                        } else {
                            tvBasics.setVisibility(View.GONE);
                        }
                        break;
                    case "hobbies":// 兴趣爱好
                        if (bean.getStatus().equals("0")) {
                            tvHobby.setVisibility(View.VISIBLE);
                            String avatar = getResources().getString(R.string.personal_hobbies_and_interests_number);
                            tvHobby.setText(avatar + bean.getAward() + unitName);
                        } else {
                            tvHobby.setVisibility(View.GONE);
                        }
                        break;
                    case "selfIntroduction":// 录制个人介绍
                        if (bean.getStatus().equals("0")) {
                            tvMyself.setVisibility(View.VISIBLE);
                            String avatar = getResources().getString(R.string.personal_yourself_number);
                            tvMyself.setText(avatar + bean.getAward() + unitName);
                        } else {
                            tvMyself.setVisibility(View.GONE);
                        }
                        break;
                }
            }
        }


    }

    /**
     * Set from verify info and set to true once a nickname update succeeds. The nickname dialog
     * receives it as its in-verify flag.
     */
    private boolean mIsNicknameInVerify;
    private String nicknameUpdateTime;
    /**
     * While avatarlayoutClick is true, goRealPicVerify blocks gated actions. showBeautyAuthStatus
     * and the real-auth result clear it. voiceLayoutClick is cleared once a voice signature is
     * under review.
     */
    private boolean avatarlayoutClick = true;
    private boolean voiceLayoutClick = true;

    @Override
    public void updateLocationSuccess() {
        ToastUtils.showToast("更新成功");

    }

    /**
     * Relies on userInfoBean already being set, which holds because getUserInfoSuccess assigns it
     * before calling getVerifyInfo. For avatar, signature and voice, a value under review takes
     * precedence over the live one.
     */
    @Override
    public void getVerifyInfoSuccess(VerifyInfoBean bean) {
        // verifyInfoBean is only ever set here. The signature and avatar click handlers do
        // nothing until this response has arrived.
        verifyInfoBean = bean;
        mIsNicknameInVerify = bean.isNicknameHasVerify();
        if (mIsNicknameInVerify) {
            nickName = bean.getNickname();
            tvNickName.setText(nickName);

        }
        if (bean.isPhotoHasVerify()) {
            tvAvatar.setVisibility(View.GONE);
            tvAvatarInAuth.setImageResource(R.mipmap.icon_persondetails_changeavatar_shenhe);
            avatarUrl = bean.getPhoto();
        } else {
            tvAvatarInAuth.setImageResource(R.mipmap.icon_persondetails_changeavatar);

            tvAvatar.setVisibility(View.VISIBLE);
            avatarUrl = userInfoBean.getPhoto();
        }
        // Asks the OSS image service for an 80x80 filled and unrotated version of the avatar.
        GlideUtils.loadAvatar(avatarUrl + "?x-oss-process=image/resize,m_fill,h_80,w_80/rotate,0", ivAvatar);

        if (bean.isSignatureHasVerify()) {
            signature = bean.getSignature();
            tvSignature.setText(signature);
            tvBasics.setVisibility(View.VISIBLE);
        } else {
            signature = userInfoBean.getSignature();
            tvSignature.setText(signature);
        }
        //语音签名
        if (bean.isVoiceSignatureHasVerify()) {
            voiceSignatureUrl = bean.getVoiceSignatureUrl();
            voiceSignatureDuration = bean.getVoiceSignatureDuration();
            showVoiceSignatureInVerify();
        } else {
            voiceSignatureUrl = userInfoBean.getVoiceSignature();
            voiceSignatureDuration = userInfoBean.getVoiceSignatureDuration();
            if (TextUtils.isEmpty(voiceSignatureUrl)) {
                showNoVoiceSignature();
            } else {
                showVoiceSignatureVerifySuccess();
            }
        }
    }

    /**
     * The add item, with item type 1, goes first and the photos follow it. For example, 4 photos
     * give 5 adapter items, and the upload hint is hidden because the list has more than 3
     * entries.
     */
    @Override
    public void showPhotoList(List<PhotoBean> list) {
        if (list.size() > 3) {
            tvPhoto.setVisibility(View.GONE);
        }
        PhotoBean addPhotoBean = new PhotoBean();
        addPhotoBean.setItemType(1);
        photoAdapter.addData(addPhotoBean);
        for (PhotoBean photoBean : list) {
            photoAdapter.addData(photoBean);
        }
        photoAdapter.notifyDataSetChanged();
    }

    @Override
    public void getUserInfoSuccess(UserInfoBean bean) {

        // Stores the authenticate value that goRealPicVerify reads to choose its dialog.
        UserPreferenceUtil.putInt("authenticate", bean.getAuthenticate());
        userInfoBean = bean;

        // Requested only after userInfoBean is assigned, because getVerifyInfoSuccess reads that
        // bean.
        presenter.getVerifyInfo();
        showBasics(bean);

        hobbyList = bean.getHobbiesList();
        if (hobbyList != null && !hobbyList.isEmpty()) {
            setHobby(hobbyList);
        }
        // Only the first online mood tag is kept, and only its id is stored.
        if (bean.getOnlineMoodV() != null && !bean.getOnlineMoodV().isEmpty()) {
            TagBean tagBean = bean.getOnlineMoodV().get(0);
            UserPreferenceUtil.putString("onlineMood", tagBean.getId());
        }
        presenter.getBeautyAuthStatus();
        presenter.getTaskList();
    }

    private String nativeCity;

    /**
     * Each missing or empty field turns on the tvBasics hint. The birthday arrives as a millis
     * string, is parsed to a long, and is formatted with BIRTHDAY_TIME_FORMAT.
     */
    private void showBasics(UserInfoBean bean) {
        nickName = bean.getNickname();
        nicknameUpdateTime = bean.getNicknameUpdateTime();
        tvNickName.setText(nickName);
        tvSex.setText("1".equals(bean.getSex()) ? "男" : "女");
        constellation = bean.getConstellation();
        if (!TextUtils.isEmpty(bean.getBirthday())) {
            birthdayMillis = Long.parseLong(bean.getBirthday());
            String str = TimeUtils.getTime(birthdayMillis, BIRTHDAY_TIME_FORMAT);
            birthday = str;
            showBirthday();
        } else {
            tvBasics.setVisibility(View.VISIBLE);
        }
        showHeightAndWeight(bean);
        if (!TextUtils.isEmpty(bean.getCity())) {
            // A city equal to 火星 is shown as empty text. The native city on the next lines is
            // treated the same way.
            tvLives.setText(bean.getCity().equals("火星") ? "" : bean.getCity());
        } else {
            tvBasics.setVisibility(View.VISIBLE);
        }
        nativeProvince = bean.getNativeProvince();
        nativeCity = bean.getNativeCity();
        tvCity.setText(nativeCity.equals("火星") ? "" : nativeCity);

        if (bean.getIncomeV() != null && !bean.getIncomeV().isEmpty()) {
            incomeTag = bean.getIncomeV().get(0);
            tvIncome.setText(incomeTag.getName());
        } else {
            tvBasics.setVisibility(View.VISIBLE);
        }
        if (bean.getMaritalStatusV() != null && !bean.getMaritalStatusV().isEmpty()) {
            emotionStatusTag = bean.getMaritalStatusV().get(0);
            tvEmotionStatus.setText(emotionStatusTag.getName());
        } else {
            tvBasics.setVisibility(View.VISIBLE);
        }
        if (bean.getEducationV() != null && !bean.getEducationV().isEmpty()) {
            educaitonTag = bean.getEducationV().get(0);
            tvEducation.setText(educaitonTag.getName());
        } else {
            tvBasics.setVisibility(View.VISIBLE);
        }
        if (bean.getOccupationV() != null && !bean.getOccupationV().isEmpty()) {
            professionTag = bean.getOccupationV().get(0);
            tvProfession.setText(professionTag.getName());
        } else {
            tvBasics.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Current selections. getSelectPosition matches their ids so the select dialogs open at the
     * saved entry.
     */
    private TagBean incomeTag;//收入
    private TagBean emotionStatusTag;//情感状态
    private TagBean educaitonTag;//学历
    private TagBean professionTag;//职业

    private int height;
    private int weight;

    /**
     * A value of 0 counts as unset and shows the basics hint. setHeight and setWeight also read
     * these fields to preselect a row.
     */
    private void showHeightAndWeight(UserInfoBean bean) {
        height = bean.getHeight();
        if (height != 0) {
            tvHeight.setText(bean.getHeight() + "cm");
        } else {
            tvBasics.setVisibility(View.VISIBLE);
        }

        weight = bean.getWeight();
        if (weight != 0) {
            tvWeight.setText(bean.getWeight() + "kg");
        } else {
            tvBasics.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 未录制语音签名
     */
    private void showNoVoiceSignature() {
        tvVoiceSignatureDuration.setText(getString(R.string.str_voice_duration, voiceSignatureDuration));
        ivVoiceInfo.setEnabled(false);
        emptyVoice.setVisibility(View.VISIBLE);
        voice_signature_layout.setVisibility(View.GONE);
        tvVoice.setVisibility(View.VISIBLE);
        tvVoiceReview.setVisibility(View.GONE);
    }

    /**
     * 录制语音后等待审核中
     */
    private void showVoiceSignatureInVerify() {
        tvVoiceSignatureDuration.setText(getString(R.string.str_voice_duration, voiceSignatureDuration));

        ivVoiceInfo.setEnabled(true);
        emptyVoice.setVisibility(View.GONE);
        voice_signature_layout.setVisibility(View.VISIBLE);
        voiceLayoutClick = false;
        tvVoice.setVisibility(View.GONE);
        tvVoiceReview.setVisibility(View.VISIBLE);
    }

    /**
     * 录制语音后审核成功
     */
    private void showVoiceSignatureVerifySuccess() {
        tvVoiceSignatureDuration.setText(getString(R.string.str_voice_duration, voiceSignatureDuration));

        ivVoiceInfo.setEnabled(true);
        emptyVoice.setVisibility(View.GONE);
        voice_signature_layout.setVisibility(View.VISIBLE);
        tvVoice.setVisibility(View.GONE);
        tvVoiceReview.setVisibility(View.GONE);
    }

    /**
     * Set by the select methods just before getTagList. getTagSuccess switches on it, so if two
     * different taps come before one reply, the last tag type set decides which dialog is built.
     */
    private String tagType;
    private MySelectDialog professionSelectDialog;
    private MySelectDialog educationSelectDialog;
    private MySelectDialog incomeSelectDialog;
    private MySelectDialog emotionStatusSelectDialog;

    /**
     * Builds the dialog for the tag type on the first reply and preselects the saved tag. A picked
     * TagBean's id is sent under the same field name. Later taps show the stored dialog without
     * fetching again.
     */
    @Override
    public void getTagSuccess(List<TagBean> tagList) {
        switch (tagType) {
            case "occupation":
                if (professionSelectDialog == null) {
                    professionSelectDialog = new MySelectDialog(this);
                    professionSelectDialog.setTitle("职业");
                    int index = getSelectPosition(tagList, professionTag);
                    professionSelectDialog.setData(tagList, index);
                    professionSelectDialog.setCallback(new MySelectDialog.OnItemSelectCallback() {
                        @Override
                        public void onItemSelect(Object o) {
                            if (o instanceof TagBean) {
                                tvProfession.setText(((TagBean) o).getName());
                                HashMap<String, String> params = new HashMap<>();
                                params.put("occupation", ((TagBean) o).getId());
                                presenter.updateUserInfo(params);
                            }
                        }
                    });
                }
                if (professionSelectDialog != null && !professionSelectDialog.isShowing()) {
                    professionSelectDialog.show();
                }
                break;
            case "maritalStatus":
                if (emotionStatusSelectDialog == null) {
                    emotionStatusSelectDialog = new MySelectDialog(this);
                    emotionStatusSelectDialog.setTitle("情感状态");
                    int index = getSelectPosition(tagList, emotionStatusTag);
                    emotionStatusSelectDialog.setData(tagList, index);
                    emotionStatusSelectDialog.setCallback(new MySelectDialog.OnItemSelectCallback() {
                        @Override
                        public void onItemSelect(Object o) {
                            if (o instanceof TagBean) {
                                tvEmotionStatus.setText(((TagBean) o).getName());

                                HashMap<String, String> params = new HashMap<>();
                                params.put("maritalStatus", ((TagBean) o).getId());
                                presenter.updateUserInfo(params);
                            }
                        }
                    });
                }
                if (emotionStatusSelectDialog != null && !emotionStatusSelectDialog.isShowing()) {
                    emotionStatusSelectDialog.show();
                }
                break;
            case "education":
                if (educationSelectDialog == null) {
                    educationSelectDialog = new MySelectDialog(this);
                    educationSelectDialog.setTitle("学历");
                    int index = getSelectPosition(tagList, educaitonTag);
                    educationSelectDialog.setData(tagList, index);
                    educationSelectDialog.setCallback(new MySelectDialog.OnItemSelectCallback() {
                        @Override
                        public void onItemSelect(Object o) {
                            if (o instanceof TagBean) {
                                tvEducation.setText(((TagBean) o).getName());
                                HashMap<String, String> params = new HashMap<>();
                                params.put("education", ((TagBean) o).getId());
                                presenter.updateUserInfo(params);
                            }
                        }
                    });
                }
                if (educationSelectDialog != null && !educationSelectDialog.isShowing()) {
                    educationSelectDialog.show();
                }
                break;
            case "income":
                if (incomeSelectDialog == null) {
                    incomeSelectDialog = new MySelectDialog(this);
                    incomeSelectDialog.setTitle("年收入");
                    int index = getSelectPosition(tagList, incomeTag);
                    incomeSelectDialog.setData(tagList, index);
                    incomeSelectDialog.setCallback(new MySelectDialog.OnItemSelectCallback() {
                        @Override
                        public void onItemSelect(Object o) {
                            if (o instanceof TagBean) {
                                tvIncome.setText(((TagBean) o).getName());
                                HashMap<String, String> params = new HashMap<>();
                                params.put("income", ((TagBean) o).getId());
                                presenter.updateUserInfo(params);
                            }
                        }
                    });
                }
                if (incomeSelectDialog != null && !incomeSelectDialog.isShowing()) {
                    incomeSelectDialog.show();
                }
                break;
        }
    }

    /**
     * Returns the index whose id matches the saved tag, for example id "5" at position 2 gives 2.
     * An empty list, a null tag or no match gives 0.
     */
    private int getSelectPosition(List<TagBean> tagBeans, TagBean tagBean) {
        if (tagBeans != null && !tagBeans.isEmpty()) {
            if (tagBean != null) {
                for (int i = 0; i < tagBeans.size(); i++) {
                    if (tagBeans.get(i).getId().equals(tagBean.getId())) {
                        return i;
                    }
                }
            }
        }
        return 0;
    }

    /**
     * An authenticated user no longer meets the gate in goRealPicVerify, and an unauthenticated
     * one does.
     */
    @Override
    public void showBeautyAuthStatus(BeautyAuthStatusBean bean) {
        boolean isAuth = bean.isAuthenticate();
        if (isAuth) {
            avatarlayoutClick = false;
        } else {
            avatarlayoutClick = true;
        }
    }

    /**
     * Shows the under-review badge and marks the photo as pending, so realPicVerify refuses
     * another upload. The avatar is then loaded from avatarUrl.
     */
    @Override
    public void updateAvatarSuccess() {
        tvAvatarInAuth.setVisibility(View.VISIBLE);
        verifyInfoBean.setPhotoHasVerify(true);
        GlideUtils.loadAvatar(avatarUrl, ivAvatar);
    }

    @Override
    public void updateNicknameSuccess() {
        mIsNicknameInVerify = true;
    }

    /**
     * Runs on the worker thread started in initData. It fills options1Items with the parsed
     * provinces and options2Items with one list of city names per province, in the same order.
     */
    private void initJsonData() {//解析数据

        String JsonData = getJson(this, "province.json");//获取assets目录下的json文件数据

        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        options1Items = jsonBean;

        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> cities = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> areas = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String cityName = jsonBean.get(i).getCityList().get(c).getName();
                cities.add(cityName);//添加城市
                ArrayList<String> city_AreaList = new ArrayList<>();//该城市的所有地区列表
                city_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());
                areas.add(city_AreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            options2Items.add(cities);

            isJsonLoaded = true;
        }

    }

    /**
     * Replaces all hobby chips. Each tag's color is prefixed with "#", for example "FF6699" gives
     * "#FF6699", and Color.parseColor throws IllegalArgumentException on text it cannot read. Each
     * chip gets 10dp right and bottom margins.
     */
    private void addTagList(List<TagBean> list) {
        flexboxLayout.setVisibility(View.VISIBLE);
        flexboxLayout.removeAllViews();
        for (TagBean bean : list) {
            TextViewBorder tag1 = (TextViewBorder) getLayoutInflater().inflate(R.layout.layout_user_info_hobby_text_item, null);
            tag1.setText(bean.getName());
            tag1.setTextColor(Color.parseColor("#" + bean.getColor()));
            tag1.setBorderColor(Color.parseColor("#" + bean.getColor()));
            FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            int margin = DisplayUtils.dp2px(this, 10);
            layoutParams.setMargins(0, 0, margin, margin);
            flexboxLayout.addView(tag1, layoutParams);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending uploads, ends playback started here and stops locating. It also clears
        // PictureSelector's cache directory, including compressed avatar files.
        if (ossUtil!=null){
            ossUtil.cancelAllTask();
        }
        if (audioUtil!=null){
            audioUtil.playEndOrFail();
        }
        // stopLocate does nothing when no location service is held.
        stopLocate();
        PictureFileUtils.deleteAllCacheDirFile(this);
    }

    private MySelectDialog heightSelectDialog;
    private MySelectDialog weightSelectDialog;

    /**
     * Offers 150 to 200 cm, which is 51 rows. A saved height of 172 preselects index 22, and a
     * height outside the range, including 0, preselects 150. The two-letter unit is cut off before
     * sending, so "172cm" is sent as "172".
     */
    @OnClick(R.id.height_tv)
    public void setHeight() {
        if (heightSelectDialog == null) {
            heightSelectDialog = new MySelectDialog(this);
            heightSelectDialog.setTitle("身高");
            int selectIndex = 0;
            List<String> tagBeans = new ArrayList<>();
            for (int i = 150; i <= 200; i++) {
                if (i == height) {
                    selectIndex = i - 150;
                }
                tagBeans.add(i + "cm");
            }
            heightSelectDialog.setData(tagBeans, selectIndex);
            heightSelectDialog.setCallback(new MySelectDialog.OnItemSelectCallback() {
                @Override
                public void onItemSelect(Object o) {
                    tvHeight.setText(o.toString());

                    String o1 = String.valueOf(o);
                    HashMap<String, String> params = new HashMap<>();
                    params.put("height", o1.substring(0, o1.length() - 2));
                    updateUserInfo(params);
                }
            });
        }
        heightSelectDialog.show();
    }

    @OnClick(R.id.weight_tv)
    public void setWeight() {
        // Offers 40 to 100 kg, which is 61 rows. A saved weight of 65 preselects index 25. "65kg"
        // is sent as "65".
        if (weightSelectDialog == null) {
            weightSelectDialog = new MySelectDialog(this);
            weightSelectDialog.setTitle("体重");
            int selectIndex = 0;
            List<String> tagBeans = new ArrayList<>();
            for (int i = 40; i <= 100; i++) {
                if (i == weight) {
                    selectIndex = i - 40;
                }
                tagBeans.add(i + "kg");
            }
            weightSelectDialog.setData(tagBeans, selectIndex);
            weightSelectDialog.setCallback(new MySelectDialog.OnItemSelectCallback() {
                @Override
                public void onItemSelect(Object o) {
                    tvWeight.setText(o.toString());

                    String o1 = String.valueOf(o);
                    HashMap<String, String> params = new HashMap<>();
                    params.put("weight", o1.substring(0, o1.length() - 2));
                    updateUserInfo(params);

                }
            });
        }
        weightSelectDialog.show();
    }

    /**
     * The first tap fetches the tags and getTagSuccess builds and shows the dialog. Later taps
     * show the stored dialog directly.
     */
    @OnClick(R.id.emotion_status_tv)
    public void selectEmotionStatus() {
        if (emotionStatusSelectDialog == null) {
            tagType = "maritalStatus";
            presenter.getTagList(tagType);
        } else {
            emotionStatusSelectDialog.show();
        }
    }

    @OnClick(R.id.education_tv)
    public void selectEducation() {
        if (educationSelectDialog == null) {
            tagType = "education";
            presenter.getTagList(tagType);
        } else {
            educationSelectDialog.show();
        }
    }

    @OnClick(R.id.income_tv)
    public void selectIncome() {
        if (incomeSelectDialog == null) {
            tagType = "income";
            presenter.getTagList(tagType);
        } else {
            incomeSelectDialog.show();
        }
    }

    @OnClick(R.id.emptyVoice)
    public void recordVoiceSignature() {
        if (goRealPicVerify("上传语音签名")) {
            return;
        }
        if (voiceLayoutClick) {
            Intent intent = new Intent(this, VoiceRecordActivity.class);
            intent.putExtra("voiceSignature", true);
            startActivityForResult(intent, CODE_TO_RECORD_VOICE);
        } else {
            ToastUtils.showToast("语音签名审核中");
        }
    }


    @OnClick(R.id.ivVoiceInfo)
    public void playVoiceSignature() {
        switch (playStatus) {
            case STATUS_INIT:
                startPlay();
                break;
            case STATUS_PLAY:
                pausePlay();
                break;
            case STATUS_PAUSE:
                continuePlay();
                break;
        }
    }

    /**
     * Returns true when it blocks the caller, which happens whenever avatarlayoutClick is set. An
     * authenticate value of 0 offers the real-person flow, 2 shows the audit dialog, and any other
     * value blocks without a dialog. It returns false when the caller may go ahead.
     */
    public boolean goRealPicVerify(String title) {
        if (avatarlayoutClick) {
            int auth = UserPreferenceUtil.getInt("authenticate", 0);
            switch (auth) {
                case 0:
                    RealCertificationDialog dialog = new RealCertificationDialog(this, title);
                    dialog.setConfirmClickListener(new RealCertificationDialog.OnConfirmClickListener() {
                        @Override
                        public void confirm() {
                            goReal();
                        }
                    });
                    dialog.show();
                    break;
                case 2:
                    RealPersonAuthenticationAuditDialog realPersonAuthenticationAuditDialog = new RealPersonAuthenticationAuditDialog(this);
                    realPersonAuthenticationAuditDialog.show();
                    break;

                default:
                    break;

            }
            return true;
        }
        return false;
    }

    /**
     * The result comes back under CODE_TO_REAL_AUTH, which clears the gate flag and refreshes the
     * verify info.
     */
    private void goReal() {
        Intent intent = new Intent(this, RealPictureAuthActivity.class);
        startActivityForResult(intent, CODE_TO_REAL_AUTH);
    }

    /**
     * The state becomes PLAY before the player is ready, so a second tap while preparing calls
     * pausePlay. The playing icon is set when the media is prepared, and completion resets to INIT
     * with the paused icon.
     */
    private void startPlay() {
        playStatus = STATUS_PLAY;
        audioUtil.play(voiceSignatureUrl, new AudioUtil.PlayCallBack() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playStatus = STATUS_INIT;
                ivVoiceInfo.setImageResource(R.mipmap.icon_persondetails_suspend);
            }

            @Override
            public void onPrepared(MediaPlayer mp) {
                ivVoiceInfo.setImageResource(R.mipmap.icon_persondetails_playing);
            }
        });
    }

    /**
     * Resumes the paused player and shows the playing icon. Only the PAUSE state leads here.
     */
    private void continuePlay() {
        playStatus = STATUS_PLAY;
        audioUtil.resume();
        ivVoiceInfo.setImageResource(R.mipmap.icon_persondetails_playing);
    }


    /**
     * Sets PAUSE so the next tap resumes rather than restarting from the beginning.
     */
    private void pausePlay() {
        playStatus = STATUS_PAUSE;
        audioUtil.pause();
        ivVoiceInfo.setImageResource(R.mipmap.icon_persondetails_suspend);
    }

    @OnClick(R.id.profession_tv)
    public void selectProfession() {
        if (professionSelectDialog == null) {
            tagType = "occupation";
            presenter.getTagList(tagType);
        } else {
            professionSelectDialog.show();
        }
    }

    @Override
    public void applyInfoAuthSuccess() {
    }

}
