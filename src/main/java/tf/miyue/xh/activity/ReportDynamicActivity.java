/*
 * Lets the user write a post of text, up to three pictures and an optional city, then submits it
 * through the presenter. The send button picks the path from picList and videoUrl. For pictures,
 * reportPicDynamic uploads one path at a time to Alibaba OSS, and each success recurses to the
 * next. The last success calls presenter.reportDynamic with the joined URLs, while a text-only
 * post submits at once. The location toggle requests permission and starts a Baidu location
 * service. Its listener fills city and province, which both submit paths read, and then stops the
 * service.
 */
package tf.miyue.xh.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.bean.PhotoBean;
import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hitomi.tilibrary.transfer.TransferConfig;
import com.hitomi.tilibrary.transfer.Transferee;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.util.ArrayList;
import java.util.List;

import tf.miyue.xh.application.MyApplication;
import tf.miyue.xh.R;
import tf.miyue.xh.adapter.PhotoDynamicAdapter;
import tf.miyue.xh.base.BaseMVPActivity;
import tf.miyue.xh.bdlocate.LocationService;
import tf.miyue.xh.contract.ReportDynamicContract;
import tf.miyue.xh.dialog.ReportTipsDialog;
import tf.miyue.xh.oss.Callback;
import tf.miyue.xh.presenter.ReportDynamicPresenter;
import tf.miyue.xh.util.AliOssUtil;
import tf.miyue.xh.util.ConfigPreferenceUtil;
import tf.miyue.xh.util.GlideEngine;
import tf.miyue.xh.util.GridItemDecoration;
import tf.miyue.xh.util.PermissionUtils;
import tf.miyue.xh.util.ToastUtils;
import tf.miyue.xh.util.TransferConfigUtils;
import tf.miyue.xh.util.UserPreferenceUtil;
import com.fenlavel.dynamic.view.ToggleView;

/**
 *
 * 发布动态界面
 */
public class ReportDynamicActivity extends BaseMVPActivity<ReportDynamicPresenter> implements ReportDynamicContract.View {

    private static final String TARGET_ID = "targetId";

    /**
     * Upper bound on pictures per post; the gallery picker is offered only the slots that remain.
     */
    private static final int MAX_SIZE = 3;
    private static final String STR_DOT = ",";
    /**
     * Image viewer and its config are built in initTransfer; tapping a picture item sets the start
     * index and shows the viewer.
     */
    protected Transferee transferee;
    protected TransferConfig transferConfig;

    //集合 图片列表
    private List<String> picList = new ArrayList<>();


    @BindView(R.id.input_amount_tv)
    TextView tvInputAmount;
    @BindView(R.id.tv_send)
    TextView tvSend;


    @BindView(R.id.edit_text)
    EditText editText;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private ToggleView toggle;
    private TextView tvCity;//显示城市
    private PermissionUtils permissionUtils;
    private boolean isLocatePermissonClosed;
    private ReportTipsDialog reportTipsDialog;


    private PhotoBean addBean;
    private PhotoDynamicAdapter photoAdapter;
    private AliOssUtil ossUtils;

    private String videoPhotoUrl = "";//视频动态视频封面地址
    private String photoUrlList = "";//动态图片地址，多个以;分隔
    private String videoUrl = "";//视频动态视频地址：名称+后缀（.mp4）
    private String content = "";//动态文字
    private String mUserId;//自己的用户id
    /**
     * Counts from the end of the list: upload n takes picList.get(size - n), so the count must
     * start at 1 before each send.
     */
    private int picUrlListUploadCount = 1;//图片集合 上传阿里OSS计数 默认值是1



    @Override
    protected ReportDynamicPresenter createPresenter() {
        return new ReportDynamicPresenter();
    }


    @Override
    protected void initData() {
        super.initData();
        // Read once here; both submit paths pass it through Integer.parseInt.
        mUserId = UserPreferenceUtil.getString("userId", "");
        permissionUtils = new PermissionUtils(ReportDynamicActivity.this);
        // Stored flag written by startLocate's permission callbacks: true after a refusal, false
        // after a grant.
        isLocatePermissonClosed = ConfigPreferenceUtil.getInstance().getBoolean("isNearbyLocatePermissionClosed", false);
    }


    @OnClick(R.id.iv_photo)
    public void clickPhoto(View view) {
    }

    /**
     * The video button opens the image gallery through addPhoto.
     */
    @OnClick(R.id.iv_video)
    public void clickVideo(View view) {
        addPhoto();
    }

    /**
     * 添加图片
     */
    private void addPhoto() {
        // Image-only gallery with compression on; the selection limit is MAX_SIZE minus pictures
        // already chosen, e.g. 3 - 1 = 2 when one is picked.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .isWeChatStyle(false)// 是否使用微信风格
                .maxSelectNum(MAX_SIZE - picList.size())
                .isCompress(true)//是否压缩
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        for (LocalMedia media : result) {
                            media.getCompressPath();
                        }
                    }


                    @Override
                    public void onCancel() {
                    }
                });

    }


    /**
     * 上传图片，全部上传完成后提交动态
     *
     * @param picList 本地图片路径集合
     */

    private void reportPicDynamic(List<String> picList) {
        // Uploads from the end. With three paths, count 1 takes index 2, then 1, then 0, each
        // callback raising the count and recursing. Count 4 exceeds size 3, which submits the
        // post, so photoUrlList lists URLs in the reverse order of picList.
        ossUtils.ossUpload(picList.get(picList.size() - picUrlListUploadCount)
                , new Callback() {
                    @Override
                    public void onSuccess(Object request, Object result, String url) {
                        //添加阿里OSS资源域名前缀
                        url = AliOssUtil.appenAliOssHost(url);
                        // Each URL gets a trailing ';', which the final branch strips before
                        // submitting.
                        photoUrlList = photoUrlList.concat(url + ";");
                        picUrlListUploadCount++;
                        if (picUrlListUploadCount <= picList.size()) {
                            reportPicDynamic(picList);
                        } else {
                            // Drops the last character, the ';' after the last URL, e.g. "a;b;"
                            // becomes "a;b".
                            photoUrlList = photoUrlList.substring(0, photoUrlList.length() - 1);
                            // Uses whatever city and province the location listener last set; both
                            // are empty strings when locating is off or has not returned.
                            presenter.reportDynamic(photoUrlList, videoPhotoUrl, videoUrl, city, content, Integer.parseInt(mUserId), province);
                        }

                    }

                    @Override
                    public void onFailure(Object request, ClientException clientException, ServiceException serviceException) {
                        // Hiding the loading view is posted to the UI thread. A failed upload ends
                        // the chain without submitting, and the count and URL list keep partial
                        // values until the next send resets them.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideLoading();
                            }
                        });
                    }
                }, 0, getContext());
    }


    @Override
    protected void initView() {
        photoAdapter = new PhotoDynamicAdapter();
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.addItemDecoration(new GridItemDecoration(4, ConvertUtils.dp2px(3),
                ConvertUtils.dp2px(7), false));
        recyclerView.setAdapter(photoAdapter);
        photoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Item type 1 is the add tile and is not previewed; any other position is passed
                // straight to the viewer as the start index.
                if (1 != photoAdapter.getData().get(position).getItemType()) {
                    transferConfig.setNowThumbnailIndex(position);
                    transferee.apply(transferConfig).show();
                }
            }
        });

        photoAdapter.addChildClickViewIds(R.id.delete_iv);//注册子控件点击
        photoAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.delete_iv) {
                    // The same position is removed from both the adapter and picList, keeping them
                    // aligned index for index.
                    photoAdapter.remove(position);
                    picList.remove(position);

                    addBean = new PhotoBean();
                    // When a deletion leaves two items and the last is a picture rather than an
                    // add tile (type 1), a new add tile is appended so another picture can be
                    // picked.
                    if (photoAdapter.getData().size() == 2 && photoAdapter.getData().get(photoAdapter.getData().size() - 1).getItemType() != 1) {
                        addBean.setItemType(1);
                        photoAdapter.addData(photoAdapter.getData().size(), addBean);
                    }
                }
            }
        });

        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stored in the field because the picture path reads it later, from the last
                // upload callback.
                content = editText.getText().toString().trim();
                // Pictures take precedence: any picture sends the post through the upload chain.
                // Otherwise a non-empty videoUrl does nothing, and a text post needs non-blank
                // content.
                if (0 < picList.size()) {
                    //图片动态
                    // Each send uploads every path again from the first count and an empty URL list.
                    picUrlListUploadCount = 1;
                    photoUrlList = "";
                    reportPicDynamic(picList);
                } else if (!TextUtils.isEmpty(videoUrl)) {
                    //视频动态：不处理
                } else {
                    //文字动态
                    if (TextUtils.isEmpty(content)) {
                        ToastUtils.showToast("不能发布空的内容哦～");
                        return;
                    }
                    // Text path: submits at once with the current city and province, with no
                    // upload before it.
                    presenter.reportDynamic(photoUrlList, videoPhotoUrl, videoUrl, city, content, Integer.parseInt(mUserId), province);

                }
            }
        });
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
            }

        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String s = editText.getText().toString();
                // Shows the full untrimmed length over 100, e.g. "hello " displays 6/100.
                tvInputAmount.setText(s.length() + "/100");
            }

            @Override
            public void afterTextChanged(Editable edit) {
            }
        });
        // Runs after the adapter is attached, since TransferConfigUtils.init receives
        // recyclerView.
        initTransfer();
        // Created before any send can reach reportPicDynamic, which uploads through it.
        ossUtils = new AliOssUtil();
        tvCity = findViewById(R.id.tv_city);
        toggle = findViewById(R.id.toggle);
        toggle.setOnToggleClickListener(new ToggleView.OnToggleClickListener() {
            @Override
            public void onToggleClick(boolean isOn) {
                // On starts the permission request and locating. Off clears city and province so
                // later posts carry no location, then stops the service.
                if (isOn) {
                    startLocate();
                } else {
                    tvCity.setText("开启定位");
                    city = "";
                    province = "";
                    stopLocate();
                }

            }
        });
    }

    private void initTransfer() {
        transferConfig = TransferConfigUtils.init(recyclerView, R.id.photo_iv, picList);
        transferee = Transferee.getDefault(this);
    }


    @Override
    public int getLayoutResId() {
        return R.layout.activity_report_dynamic;
    }

    public static void startReportActivity(Context context) {
        Intent intent = new Intent(context, ReportDynamicActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the location service and listener if locating is still running.
        stopLocate();
    }

    @Override
    public void reportSuccess() {
        ToastUtils.showToast("提交成功");
        finish();
    }


    /*************************头部地址定位 脚本开始*******************************************/
    private String city = "";//地址信息：城市
    private String province = "";//地址信息：省

    /**
     * Non-null only while locating: startLocate creates it and stopLocate unregisters, stops and
     * nulls it.
     */
    private LocationService locationService;
    /**
     * 监听函数，有更新位置的时候，显示城市
     */
    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {

        /**
         * 定位请求回调函数
         * @param location 定位结果
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null result or type 167 only shows a toast and leaves the service running.
            // Otherwise the fix sets province and city, shows the city on the UI thread and stops
            // locating.
            if (location != null && location.getLocType() != 167) {
                province = location.getProvince();
                city = location.getCity();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvCity.setText(city);
                    }
                });
                stopLocate();
                isLocatePermissonClosed = true;
            } else {
                ToastUtils.showToast("获取位置信息失败！");
            }
        }

        /**
         * 回调定位诊断信息，根据诊断类型提示用户
         * @param locType 当前定位类型
         * @param diagnosticType 诊断类型
         * @param diagnosticMessage 具体的诊断信息释义
         */
        @Override
        public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
            super.onLocDiagnosticMessage(locType, diagnosticType, diagnosticMessage);
            // Picks a hint toast from the pair of location type and diagnostic type; pairs not
            // listed here show nothing.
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

        /**
         * 回调Wi-Fi热点信息
         * @param ssid 热点名称
         * @param signal 热点信号强度
         */
        @Override
        public void onConnectHotSpotMessage(String ssid, int signal) {
            super.onConnectHotSpotMessage(ssid, signal);
        }
    };

    private void startLocate() {
        permissionUtils.applyLocatePermission(
                new PermissionUtils.PermissionCallBack() {
                    @Override
                    public void success() {

                        // Records in the application-wide flag that locating is on; fail sets it
                        // back to false.
                        MyApplication.WHETHER_POSITIONING_IS_ON = true;

                        // The listener is registered before start so the first result reaches
                        // mListener.
                        locationService = new LocationService(getActivity());
                        // 注册监听
                        locationService.registerListener(mListener);
                        // 开始定位
                        locationService.start();
                        ConfigPreferenceUtil.getInstance().putBoolean("isNearbyLocatePermissionClosed", false);
                    }

                    @Override
                    public void fail(boolean isAllNeverAsk) {
                        MyApplication.WHETHER_POSITIONING_IS_ON = false;
                        ConfigPreferenceUtil.getInstance().putBoolean("isNearbyLocatePermissionClosed", true);
                    }
                }
        );
    }

    /**
     * Does nothing when no service exists, so onDestroy, the toggle and the listener can each call
     * it.
     */
    private void stopLocate() {
        // 停止定位服务
        if (locationService != null) {
            locationService.unregisterListener(mListener); //注销掉监听
            locationService.stop(); //停止定位服务
            locationService = null;
        }
    }
    /*************************头部地址定位 脚本结束*******************************************/
}
