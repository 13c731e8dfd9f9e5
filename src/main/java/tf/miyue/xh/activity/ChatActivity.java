/*
 * Runs a one-to-one chat screen: it reads the ChatInfo extra, decides whether the peer is the
 * system-message conversation ("10000"), the custom one ("10001") or an ordinary user, and
 * configures the chat layout, input bar, gifts, topics and profile card to match. User actions go
 * to the ChatPresenter, and its results come back through the ChatContract.View callbacks such as
 * showUserInfo, sendGiftSuccess and showStatus. EventBus subscribers react to gift, picture,
 * attention, send-status and call events. Audio and picture messages are uploaded through
 * AliOssUtil first, then sent as Gson-serialized CustomMessageBean payloads through the input
 * layout's message handler. One shared customMessageBean, built from the chat info and stored
 * preferences, is changed in place and reused for every outgoing audio, picture and gift message.
 */
package tf.miyue.xh.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.bean.AddFavoriteBean;
import com.bean.BeforeCallVideoBean;
import com.bean.BlacklistStatusBean;
import com.bean.GiftBean;
import com.bean.GiftPopBean;
import com.bean.GiftSendEvent;
import com.bean.GiftSendResultBean;
import com.bean.MemberInfo;
import com.bean.PhotoBean;
import com.bean.RecordBean;
import com.bean.TagBean;
import com.bean.TopicBean;
import com.bean.UserInfoBean;
import com.bean.VideoCallBean;
import com.bean.VideoCallOverBean;
import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fenlavel.dynamic.Charles;
import com.fenlavel.dynamic.engine.impl.GlideEngine;
import com.fenlavel.dynamic.utils.Utils;
import com.event.ShowDynamicEvent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.hitomi.tilibrary.style.progress.ProgressPieIndicator;
import com.hitomi.tilibrary.transfer.TransferConfig;
import com.hitomi.tilibrary.transfer.Transferee;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.opensource.svgaplayer.SVGAParser;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.message.TIMMessageReceipt;
import com.tencent.imsdk.ext.message.TIMMessageReceiptListener;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.AbsChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.LabelListAdapter;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.message.ChatMsgUpdatedEvent;
import com.tencent.qcloud.tim.uikit.modules.message.CustomMessageBean;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.modules.message.OnPictureClickEvent;
import com.tencent.qcloud.tim.uikit.modules.message.SystemMessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.UpdateSendSelftStatusEvent;
import com.tencent.qcloud.tim.uikit.utils.TranscodingCoroutines;
import com.vansz.glideimageloader.GlideImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import tf.miyue.xh.R;
import tf.miyue.xh.adapter.PhotolistAdapter;
import tf.miyue.xh.base.BaseMVPActivity;
import tf.miyue.xh.contract.ChatContract;
import tf.miyue.xh.dialog.ChatCoinLackDialog;
import tf.miyue.xh.dialog.ConfirmDialog;
import tf.miyue.xh.dialog.FinshPromptDialog;
import tf.miyue.xh.dialog.FullDialog;
import tf.miyue.xh.dialog.GiftsDialog;
import tf.miyue.xh.dialog.MessageGiftDialog;
import tf.miyue.xh.dialog.ShowGiftDialog;
import tf.miyue.xh.dialog.VideoCallDialog;
import tf.miyue.xh.fragment.TopicFragment;
import tf.miyue.xh.oss.Callback;
import tf.miyue.xh.presenter.ChatPresenter;
import tf.miyue.xh.util.AliOssUtil;
import tf.miyue.xh.util.CallRingtoneUtils;
import tf.miyue.xh.util.ConfigPreferenceUtil;
import tf.miyue.xh.util.GridItemDecoration;
import tf.miyue.xh.util.PermissionUtils;
import tf.miyue.xh.util.ToastUtils;
import tf.miyue.xh.util.UserPreferenceUtil;
import tf.miyue.xh.view.EmptyView;

/**
 * Acts as the ChatContract.View of the ChatPresenter that createPresenter supplies. Every query
 * below goes through the inherited presenter field, and the answer arrives in one of the
 * overridden callbacks.
 */
public class ChatActivity extends BaseMVPActivity<ChatPresenter> implements ChatContract.View {

    /**
     * Created on the first gift event that has effects and belongs to this chat, then reused for
     * later animations.
     */
    private ShowGiftDialog showGiftDialog;
    /**
     * Replaced by a new dialog on every GiftPopBean event. sendGiftSuccess dismisses the latest
     * one once the server accepts the gift.
     */
    private MessageGiftDialog messageGiftDialog;
    /**
     * Built by setMsgGifts from the cached gift list or by showGiftList from server data. While it
     * is null, the gift button does nothing.
     */
    private GiftsDialog giftsDialog;
    /**
     * Logged-in user's id read from the "userId" preference. Several paths parse it with
     * Integer.parseInt, so it must be numeric there.
     */
    private String mUserId;

    @Override
    protected ChatPresenter createPresenter() {
        return new ChatPresenter();
    }

    @Override
    public void setStatuBar() {
        super.setStatuBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.transparent)
                .navigationBarEnable(false)
                .keyboardEnable(true)
                .titleBarMarginTop(R.id.title_layout)
                .init();
    }

    @BindView(R.id.chat_layout)
    ChatLayout mChatLayout;
    @BindView(R.id.title_tv)
    TextView tvTitle;
    @BindView(R.id.watch_tv)
    TextView tvAddWatch;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.watch_tips_layout)
    RelativeLayout watchTipsLayout;

    /**
     * These card views are not bound by ButterKnife. They live in the header inflated by
     * initInfoCard and stay null unless that method ran, which happens only when local history
     * holds fewer than 5 messages. showPhotos and showUserInfo rely on them, and their presenter
     * requests are issued only right after initInfoCard.
     */
    ImageView iv_AddPhoto;
    TextView tvCardAge;
    TextView tvCardConstellation;
    TextView tvCardHeight;
    TextView tvCardLike;
    RecyclerView rvPhoto;
    TextView tvCardCity;
    private PhotolistAdapter photolistAdapter;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    @BindView(R.id.back_iv)
    ImageView ivBack;
    @BindView(R.id.gift_send_iv)
    ImageView ivGiftSend;
    @BindView(R.id.setting_iv)
    ImageView ivSetting;
    private ChatInfo mChatInfo;
    /**
     * True when the peer id is "10000". That conversation gets a read-only layout, and prompts,
     * avatar taps and the profile card are all skipped for it.
     */
    private boolean isSystemMsg;
    /**
     * True when the peer id is "10001", the conversation that the report and customerService links
     * open. Its text input stays, but its call, audio, topic and gift entries are hidden.
     */
    private boolean isCustomeMsg;
    private InputLayout inputLayout;
    private SVGAParser svgaParser;
    private AliOssUtil aliOssUtil;
    private Gson gson;
    /**
     * Taken from the input layout in initView. Audio, picture and gift messages are sent through
     * it.
     */
    private InputLayout.MessageHandler messageHandler;
    /**
     * Shared outgoing-message template built once in initView. Each media or gift send overwrites
     * msgType, content, time and its own payload part before serializing the whole bean.
     */
    private CustomMessageBean customMessageBean;
    private List<GiftBean> giftList;
    private UserInfoBean userInfoBean;
    private Transferee transferee;
    private Handler mHandler = new Handler();
    /**
     * Created on the first coin-shortage callback, then shown again on later ones.
     */
    private ChatCoinLackDialog chatCoinLackDialog;
    /**
     * Peer's id from the ChatInfo extra. It is parsed as an int for gift filtering, photo invites,
     * profile launches and price queries.
     */
    private String targetId;
    private List<TopicBean> topicList;
    private PermissionUtils permissionUtils;
    /**
     * Mirrors the latest blacklist state: it is set from hasAddBlacklist and updated by the add
     * and remove success callbacks.
     */
    private boolean hasAddBlacklist;
    /**
     * Gift chosen in either gift dialog, set just before presenter.sendGift. sendGiftSuccess reads
     * it to build the gift message, so it must stay unchanged until the reply arrives.
     */
    private GiftBean currentGift;
    /**
     * Records which system link triggered getUserStatus. A value of 1 (like, imChat) makes
     * showStatus open a chat; any other value opens the user's profile.
     */
    private int type = 0;
    /**
     * Logged-in user's role from the "user_type" preference. A value of "2" gets the
     * authentication prompt after sending; every other role gets the one-time price tip.
     */
    private String mUserType;
    /**
     * Peer's per-message price from queryPriceMsgSuccess. It stays 0 until that reply arrives, and
     * the reply is requested only for peers whose sex is not "1".
     */
    private int im_mesage_price = 0;
    private TopicFragment topicDialog;
    /**
     * One-shot flag for the price tip. showPrice clears it after showing the tip once, and the
     * local-history check clears it when any earlier message was sent by the user.
     */
    private boolean isShowPrice = true;
    /**
     * Starts true so no authentication prompt appears before queryMemberInfoSuccess reports the
     * real state. It becomes false only when neither authentication flag equals 1.
     */
    private boolean isZr = true;

    @Override
    protected void getBundleData() {
        super.getBundleData();
        mChatInfo = (ChatInfo) getIntent().getSerializableExtra("chat_info");
        if (mChatInfo == null) {
            return;
        }
        mUserId = UserPreferenceUtil.getString("userId", "");
        targetId = mChatInfo.getId();
        isSystemMsg = "10000".equals(targetId);
        isCustomeMsg = "10001".equals(targetId);
        tvTitle.setText(mChatInfo.getChatName());
    }

    @Override
    protected void initData() {
        super.initData();
        NotificationManager mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancel(9002);
        aliOssUtil = new AliOssUtil();

        //获取登录用户身份
        mUserType = (String) UserPreferenceUtil.getString("user_type", "");
        // System and custom conversations get no quick labels, gifts, topics or member-info query,
        // so giftsDialog and topicDialog stay null there.
        if (!isSystemMsg && !isCustomeMsg) {
            setMsgLables();
            setMsgGifts();
            setTipicList();
            //获取用户资料
            presenter.queryMemberInfo();
        }
        TIMManager.getInstance().getUserConfig().setMessageReceiptListener(new TIMMessageReceiptListener() {
            @Override
            public void onRecvReceipt(List<TIMMessageReceipt> list) {
                C2CChatManagerKit.getInstance().onReadReport(list);
            }
        });
        mChatLayout.setSendMessageListener(new AbsChatLayout.SendMessageListener() {
            @Override
            public void onSend(MessageInfo info) {
                // Runs after each message the user sends in an ordinary chat. The role decides
                // which prompt follows: authentication for "2", the price tip for everyone else.
                if (isSystemMsg || isCustomeMsg) {
                    return;
                }
                //主播和普通用户需要提示
                if ("2".equals(mUserType)) {
                    // The authentication prompt appears only while isZr is false. showZr sets it
                    // back to true, so the prompt appears once until queryMemberInfoSuccess clears
                    // the flag again.
                    if (!isZr) {
                        showZr();
                    }
                } else {
                    showPrice();
                }
            }
        });

    }

    @Override
    public void showPhotos(List<PhotoBean> photoList) {
        // 适配头像数量
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rvPhoto.getLayoutParams();
        if (photoList.size() > 3) {
            layoutParams.width = ConvertUtils.dp2px(173);
        } else {
            layoutParams.width = ConvertUtils.dp2px(photoList.size() * 43);
        }

        // 创建一个新的ArrayList对象来存放倒序后的数据
        List<PhotoBean> reversedPhotoList = new ArrayList<>();
        // 倒序排列
        for (PhotoBean bean : photoList) {
            // Inserting each photo at index 0 reverses the order. For example, [A, B, C] becomes
            // [C, B, A].
            reversedPhotoList.add(0, bean);
        }
        // 设置数据
        photolistAdapter.setNewData(reversedPhotoList);
        photolistAdapter.notifyDataSetChanged();
        // 显示添加图片入口
        if (photoList.size() < 4) {
            iv_AddPhoto.setVisibility(View.VISIBLE);
        } else {
            iv_AddPhoto.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initView() {
        inputLayout = mChatLayout.getInputLayout();
        emptyView.setEmptyText("暂无消息");
        gson = new Gson();
        svgaParser = new SVGAParser(this);
        mChatLayout.initDefault();
        messageHandler = inputLayout.getmMessageHandler();
        // The template is built from mChatInfo and mUserId, so both must already be set from the
        // intent extra when this runs.
        customMessageBean = getCustomMessageBean();
        inputLayout.setCustomMessageBean(customMessageBean);
        // 发送语音消息
        inputLayout.setMessageSendListener(new InputLayout.MessageSendListener() {
            @Override
            public void onAudioMessageSend(String audiopath, int duration) {
                showLoading();
                aliOssUtil.ossUpload(audiopath, new Callback() {
                    @Override
                    public void onSuccess(Object o, Object o1, String s) {
                        hideLoading();
                        // 发消息
                        CustomMessageBean.DataBean.AudioBean audioBean = new CustomMessageBean.DataBean.AudioBean();
                        audioBean.duration = duration;
                        audioBean.url = AliOssUtil.appenAliOssHost(s);
                        customMessageBean.data.audio = audioBean;
                        customMessageBean.data.msgType = "audio";
                        customMessageBean.data.content = "[语音]";
                        customMessageBean.data.time = System.currentTimeMillis();
                        String str = gson.toJson(customMessageBean, new TypeToken<CustomMessageBean>() {
                        }.getType());
                        messageHandler.sendMessage(MessageInfoUtil.buildCustomMessage(str, UserPreferenceUtil.getString("nickName", ""), customMessageBean.data.content));
                        // 提示语音提示
                        CallRingtoneUtils.getInstance().playSendLanguage();
                    }

                    @Override
                    public void onFailure(Object o, ClientException e, ServiceException e1) {
                        hideLoading();
                    }
                }, 0, getContext());
            }
        });
        // This listener on the MessageLayout handles long presses only. Button and avatar taps are
        // handled by the second listener, which is set on the layout's adapter further down.
        mChatLayout.getMessageLayout().setOnItemClickListener(new MessageLayout.OnItemClickListener() {
            @Override
            public void onMessageLongClick(View view, int position, MessageInfo messageInfo) {
                mChatLayout.getMessageLayout().showItemPopMenu(position - 1, messageInfo, view);
            }

            @Override
            public void onSystemMsgButtonClick(View view, int position, SystemMessageInfo messageInfo) {

            }

            @Override
            public void onUserIconClick(View view, int position, MessageInfo messageInfo) {

            }
        });
        inputLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // 点击礼物发送按钮
        ivGiftSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null until a gift list was loaded from the cache or from the server, so tapping
                // before then is ignored.
                if (giftsDialog != null) {
                    giftsDialog.show();
                }
            }
        });
        // 视频请求
        inputLayout.getVideoChatImagView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onVideoChatClick();
            }
        });
        //选择图片
        inputLayout.ivPictureSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPicture();
            }
        });
        // 系统消息按钮和头像点击
        mChatLayout.getMessageLayout().getAdapter().setOnItemClickListener(new MessageLayout.OnItemClickListener() {
            @Override
            public void onMessageLongClick(View view, int position, MessageInfo messageInfo) {

            }

            @Override
            public void onSystemMsgButtonClick(View v, int position, SystemMessageInfo messageInfo) {
                // Maps the link code carried by a system-message button to a screen or request.
                // Codes not listed here are ignored.
                switch (messageInfo.getLinkCode()) {
                    case "faceAuth":  //前往真人认证
                        launchActivity(RealPictureAuthActivity.class);//真人认证
                        break;
                    case "momentsRelease"://动态发布
                        // Posts the event, then closes this chat.
                        EventBus.getDefault().post(new ShowDynamicEvent());
                        finish();
                        break;
                    case "profilePicture"://头像
                    case "nickname"://昵称
                    case "signature"://签名
                    case "selfIntroduction"://自我介绍
                    case "uploadVideo"://个人视频
                    case "voiceSignature"://语音签名
                    case "SupplementaryInfo"://补充资料
                        launchActivity(PersonalInfoActivity.class);
                        break;
                    case "uploadPhoto"://写真页面
                        launchActivity(PhotoListActivity.class);
                        break;
                    case "report"://举报--跳转小秘书
                    case "customerService"://咨询客服
                        // Opens a new ChatActivity on conversation "10001". There isCustomeMsg
                        // becomes true, so that instance shows the restricted layout.
                        ChatInfo chatInfo = new ChatInfo();
                        chatInfo.setType(TIMConversationType.C2C);
                        chatInfo.setId("10001");
                        chatInfo.setChatName("官方小秘书");
                        ChatActivity.startChatActivity(getContext(), chatInfo);
                        break;
                    case "like":
                    case "imChat":
                        // type must be set before the request, because showStatus reads it when
                        // the status reply arrives to choose between chat and profile.
                        type = 1;
                        //获取用户状态
                        presenter.getUserStatus(messageInfo.getMemberId());
                        break;
                    case "browseInfoLongTime": //查看个人资料
                        type = 2;
                        //获取用户状态
                        presenter.getUserStatus(messageInfo.getMemberId());
                        break;
                    case "personalInfo"://个人资料
                        // Opens the logged-in user's own profile, so mUserId must be numeric.
                        UserInfoActivity.startUserInfoActivity(ChatActivity.this,
                                Integer.parseInt(mUserId),
                                UserPreferenceUtil.getString("userAvatar", ""));
                        break;
                    case "voice"://语音
                        //获取我的语音
                        presenter.getMyVoiceList(1);
                        break;
                    case "momentsIndex"://选择图片发布动态
                        // Uses a new local PermissionUtils rather than the field. Camera
                        // permission is requested only after storage permission is granted, and
                        // each refusal shows its own toast.
                        PermissionUtils permissionUtils = new PermissionUtils(ChatActivity.this);
                        permissionUtils.applyStoragePermission(new PermissionUtils.PermissionCallBack() {
                            @Override
                            public void success() {
                                permissionUtils.applyCameraPermission(new PermissionUtils.PermissionCallBack() {
                                    @Override
                                    public void success() {
                                        // Opens the image picker for up to three images,
                                        // delivering the result with request code 0.
                                        Charles.from(getActivity())
                                                .choose()
                                                .maxSelectable(3)
                                                .progressRate(true)
                                                .imageEngine(new GlideEngine())
                                                .theme(R.style.Charles)
                                                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                                                .forImageResult(0);
                                    }

                                    @Override
                                    public void fail(boolean isAlwaysDenied) {
                                        ToastUtils.showToast("获取相册权限失败");
                                    }
                                });
                            }

                            @Override
                            public void fail(boolean isAlwaysDenied) {
                                ToastUtils.showToast("获取文件读取权限失败");
                            }
                        });
                        break;
                    case "myMomentsIndex"://我的动态
                        Intent intent2 = new Intent(ChatActivity.this, MyselfDynamicActivity.class);
                        intent2.putExtra("userId", mUserId);
                        ChatActivity.this.startActivity(intent2);
                        break;
                    case "payment"://充值
                    case "paymentSuccess"://充值成功
                        ChatActivity.this.launchActivity(ChargeRecordActivity.class);
                        break;
                    case "task"://任务
                        ChatActivity.this.launchActivity(TaskRewardActivity.class);
                        break;

                }
            }

            @Override
            public void onUserIconClick(View view, int position, MessageInfo messageInfo) {
                // Avatar taps are ignored in system and custom conversations. Otherwise the
                // sender's id and photo are read from the message's custom payload, and its
                // memberId must parse as an integer.
                if (isSystemMsg || isCustomeMsg) {
                    return;
                }
                UserInfoActivity.ischatopen = true;
                CustomMessageBean customMessageBean = MessageInfoUtil.messageInfoToCustomMessageBean(messageInfo);
                UserInfoActivity.startUserInfoActivity(ChatActivity.this, Integer.valueOf(customMessageBean.data.fromUser.memberId), customMessageBean.data.fromUser.photo);
            }
        });
        mChatLayout.setCoinLackListenr(new AbsChatLayout.CoinLackListenr() {
            @Override
            public void coinLack() {
                // The dialog is created on the first shortage and reused afterwards.
                if (chatCoinLackDialog == null) {
                    chatCoinLackDialog = new ChatCoinLackDialog(ChatActivity.this);
                }
                chatCoinLackDialog.show();
            }
        });
        // Needs inputLayout, which is assigned at the top of this method, because it hides input
        // controls for the special conversations.
        initSystemMsgView();
        //create默认配置，使用.build() 可进行自定义配置
        transferee = Transferee.getDefault(this);
        if (!isSystemMsg && !isCustomeMsg) {
            //查询本地聊天记录，消息较少时显示资料卡片
            TIMManager.getInstance().getConversation(TIMConversationType.C2C, targetId).getLocalMessage(30, null, new TIMValueCallBack<List<TIMMessage>>() {
                @Override
                public void onError(int i, String s) {
                }

                @Override
                public void onSuccess(List<TIMMessage> timMessages) {
                    if (timMessages.size() < 5) {
                        initInfoCard();
                        presenter.getUserIfo(mUserId, targetId);
                        //获取对方照片
                        presenter.memberPhotos("1", targetId);
                    }
                    for (TIMMessage message : timMessages) {
                        if (message.isSelf()) {
                            isShowPrice = false;
                        }
                    }
                }
            });
        }
        // 点击发起语音
        inputLayout.mSendAudioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares one lazily created PermissionUtils with getPermission. Both callbacks are
                // empty, so this click only asks for the audio permission.
                if (permissionUtils == null) {
                    permissionUtils = new PermissionUtils(ChatActivity.this);
                }
                permissionUtils.applyAudioPermission(new PermissionUtils.PermissionCallBack() {
                    @Override
                    public void success() {

                    }

                    @Override
                    public void fail(boolean isAlwaysDenied) {

                    }
                });
            }
        });
    }

    /**
     * Inflates the profile card and adds it as a header of the message list, then wires its
     * clicks. Its width is the screen width minus 16dp on each side; for example, a 1080px screen
     * where 16dp is 48px gives 1080 − 96 = 984px. The views found here are the fields that
     * showUserInfo and showPhotos fill later.
     */
    public void initInfoCard() {
        View inflate = View.inflate(this, R.layout.layout_im_tag_card, null);
        // 适配大小
        ConstraintLayout clView = inflate.findViewById(R.id.cl_view);
        ViewGroup.LayoutParams layoutParams = clView.getLayoutParams();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
        layoutParams.width = displayMetrics.widthPixels - Utils.dp2px(16, this) * 2;
        clView.setLayoutParams(layoutParams);
        // 初始化控件
        rvPhoto = inflate.findViewById(R.id.rv_photo);
        // 添加图片入口
        iv_AddPhoto = inflate.findViewById(R.id.iv_add_photo);
        // 地区
        tvCardCity = inflate.findViewById(R.id.tv_card_city);
        // 年龄
        tvCardAge = inflate.findViewById(R.id.tv_card_age);
        tvCardConstellation = inflate.findViewById(R.id.tv_card_constellation);
        tvCardHeight = inflate.findViewById(R.id.tv_card_height);
        tvCardLike = inflate.findViewById(R.id.tv_card_tag_like);

        // 把信息卡片添加到Adapter中
        if (mChatLayout.getMessageLayout() != null) {
            mChatLayout.getMessageLayout().addHeaderView(inflate);
        }

        // Horizontal scrolling is turned off because showPhotos sizes the row's width to fit its
        // photos.
        rvPhoto.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        rvPhoto.addItemDecoration(new GridItemDecoration(5, 0, 0, false));
        photolistAdapter = new PhotolistAdapter();
        photolistAdapter.selectIndex = -1;
        rvPhoto.setAdapter(photolistAdapter);

        photolistAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Tapping any photo opens the peer's profile rather than a photo viewer, and flags
                // UserInfoActivity.ischatopen first.
                UserInfoActivity.ischatopen = true;
                UserInfoActivity.startUserInfoActivity(ChatActivity.this,
                        Integer.valueOf(targetId), mChatInfo.getPhoto());
            }
        });
        clView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSystemMsg || isCustomeMsg) {
                    return;
                }
                UserInfoActivity.ischatopen = true;
                UserInfoActivity.startUserInfoActivity(ChatActivity.this,
                        Integer.valueOf(targetId), mChatInfo.getPhoto());
            }
        });
        //添加图片入口
        iv_AddPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the presenter to invite the peer to upload photos, so targetId must be
                // numeric.
                presenter.inviteUploadPhoto(Integer.parseInt(targetId));
            }
        });
    }

    @Override
    public void showMyVoiceList(List<RecordBean> recordBeanList) {
        if (recordBeanList == null || recordBeanList.isEmpty()) {
            //跳转录制语音页面
            Intent intent = new Intent(this, VoiceRecordActivity.class);
            startActivity(intent);
        } else {
            // 跳转我的语音列表
            Intent intent = new Intent(this, MyVoiceListActivity.class);
            intent.putExtra("bean", recordBeanList.get(0));
            startActivity(intent);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        mChatLayout.setChatInfo(mChatInfo);
    }

    /**
     * 选择图片
     */
    private void selectPicture() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(tf.miyue.xh.util.GlideEngine.createGlideEngine())
                .isWeChatStyle(true)
                .maxSelectNum(1)
                .isEnableCrop(false)
                .withAspectRatio(1, 1)
                .isCompress(true)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // maxSelectNum(1) limits the result to one item.
                        LocalMedia media = result.get(0);
                        // The compressed path is uploaded because isCompress(true) was requested.
                        String uploadPath = media.getCompressPath();
                        showLoading();
                        aliOssUtil.ossUpload(uploadPath,
                                new Callback() {
                                    @Override
                                    public void onSuccess(Object requestBye, Object resultByte, String fileUrl) {
                                        hideLoading();
                                        CustomMessageBean.DataBean.PictureBean audioBean = new CustomMessageBean.DataBean.PictureBean();
                                        audioBean.width = media.getWidth();
                                        audioBean.height = media.getHeight();
                                        audioBean.url = AliOssUtil.appenAliOssHost(fileUrl);
                                        customMessageBean.data.picture = audioBean;
                                        customMessageBean.data.msgType = "picture";
                                        customMessageBean.data.content = "[图片]";
                                        customMessageBean.data.time = System.currentTimeMillis();
                                        String str = gson.toJson(customMessageBean, new TypeToken<CustomMessageBean>() {
                                        }.getType());
                                        // userInfoBean is only set by showUserInfo, which is
                                        // requested only when local history has fewer than 5
                                        // messages. Otherwise the stored "nickName" is passed
                                        // as the sender name, as in the audio and gift paths.
                                        if (userInfoBean != null) {
                                            messageHandler.sendMessage(MessageInfoUtil.buildCustomMessage(str, userInfoBean.getNickname(),customMessageBean.data.content));
                                        } else {
                                            messageHandler.sendMessage(MessageInfoUtil.buildCustomMessage(str, UserPreferenceUtil.getString("nickName", ""),customMessageBean.data.content));
                                        }
                                    }

                                    @Override
                                    public void onFailure(Object requestBye, ClientException clientExcepion, ServiceException serviceException) {
                                        hideLoading();
                                    }
                                }, 1, getContext());
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * The system conversation hides the whole input bar, follow, settings and gift buttons, and
     * pads the list bottom by 80dp. The custom conversation keeps text input but hides topic,
     * video and audio entries. Ordinary chats are left unchanged.
     */
    private void initSystemMsgView() {
        if (isSystemMsg) {
            tvAddWatch.setVisibility(View.GONE);
            ivSetting.setVisibility(View.GONE);
            inputLayout.setVisibility(View.GONE);
            mChatLayout.getMessageLayout().getAdapter().setAddChatTips(false);
            ivGiftSend.setVisibility(View.GONE);
            mChatLayout.getMessageLayout().setPadding(0, 0, 0, ConvertUtils.dp2px(80));
        } else if (isCustomeMsg) {
            tvAddWatch.setVisibility(View.GONE);
            ivSetting.setVisibility(View.GONE);
            inputLayout.ivTopic.setVisibility(View.GONE);
            inputLayout.getVideoChatImagView().setVisibility(View.GONE);
            inputLayout.mSendAudioButton.setVisibility(View.GONE);
            mChatLayout.getMessageLayout().getAdapter().setAddChatTips(false);
            ivGiftSend.setVisibility(View.GONE);
        }
    }

    /**
     * Users whose stored sex is "1" first get pre-call info through beforeCallVideoType, which
     * shows a dialog whose confirm leads to sendCallRequest. Everyone else goes straight to
     * sendCallRequest. A missing preference defaults to "userSex", which takes the direct path.
     */
    private void onVideoChatClick() {
        if (UserPreferenceUtil.getString("userSex", "userSex").equals("1")) {
            presenter.getBeforeCallVideoType(Integer.parseInt(targetId));
        } else {
            sendCallRequest();
        }
    }

    /**
     * A stored status of 2 asks the user to confirm that a video call turns off do-not-disturb
     * mode; cancel stops there. Any other status, or the default 4 when unset, goes straight to
     * the permission request.
     */
    private void sendCallRequest() {
        if (UserPreferenceUtil.getInt("status", 4) == 2) {
            FinshPromptDialog finshPromptDialog = new FinshPromptDialog(this, "拨打视频将会关闭勿扰模式", "取消", "确定");
            finshPromptDialog.setConfirmClickListener(new FinshPromptDialog.OnConfirmClickListener() {
                @Override
                public void confirm() {
                    getPermission();
                }

                @Override
                public void cancel() {

                }
            });
            finshPromptDialog.show();
        } else {
            getPermission();
        }
    }

    /**
     * Asks for video permission, then sends the call request as an anchor (user_type "2", peer id
     * only) or as a user (both ids). The reply arrives in sendVideoCallSuccess, and a refusal does
     * nothing.
     */
    private void getPermission() {
        if (permissionUtils == null) {
            permissionUtils = new PermissionUtils(ChatActivity.this);
        }
        permissionUtils.applyVideoPermission(new PermissionUtils.PermissionCallBack() {
            @Override
            public void success() {
                if ("2".equals(UserPreferenceUtil.getString("user_type", ""))) {
                    //主播发起通话请求
                    presenter.sendCallRequestByAnchor(targetId);
                } else {
                    //用户发起通话请求
                    presenter.sendCallRequesetByUser(mUserId, targetId);
                }
            }

            @Override
            public void fail(boolean isAlwaysDenied) {

            }
        });
    }

    /**
     * Returns a new bean holding only sender and receiver. The sender comes from preferences and
     * mUserId, marked selfSend "1"; the receiver comes from mChatInfo. Callers fill msgType,
     * content and time themselves.
     */
    private CustomMessageBean getCustomMessageBean() {
        CustomMessageBean customMessageBean = new CustomMessageBean();
        CustomMessageBean.DataBean dataBean = new CustomMessageBean.DataBean();
        CustomMessageBean.DataBean.UserBean toUser = new CustomMessageBean.DataBean.UserBean();
        toUser.memberId = mChatInfo.getId();
        toUser.nickname = mChatInfo.getChatName();
        toUser.photo = mChatInfo.getPhoto();
        CustomMessageBean.DataBean.UserBean fromUser = new CustomMessageBean.DataBean.UserBean();
        fromUser.memberId = mUserId;
        fromUser.nickname = UserPreferenceUtil.getString("nickName", "");
        fromUser.photo = UserPreferenceUtil.getString("userAvatar", "");
        fromUser.selfSend = "1";
        dataBean.fromUser = fromUser;
        dataBean.toUser = toUser;
        customMessageBean.data = dataBean;
        return customMessageBean;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start the chat from a non-activity Context, as the
     * getContext() calls in this class do.
     */
    public static void startChatActivity(Context context, ChatInfo info) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("chat_info", info);
        context.startActivity(intent);
    }

    @Override
    public void showGiftList(List<GiftBean> giftList) {
        this.giftList = giftList;
        giftsDialog = new GiftsDialog(this, giftList, false);
        giftsDialog.setOnGiftClickListener(new GiftsDialog.OnGiftClickListener() {
            @Override
            public void sendGift(int index) {
                currentGift = giftList.get(index);
                // Kept for the success toast, because the request carries only the gift id.
                giftName = currentGift.getName();
                //送礼物
                presenter.sendGift(mUserId, targetId, currentGift.getId());
            }

            @Override
            public void onChargeTvClick() {
                //充值
                Intent intent = new Intent(ChatActivity.this, MyWalletActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Name of the gift last requested, shown in the success toast. It is set together with
     * currentGift in both gift dialogs.
     */
    private String giftName="";//记录送出礼物的名字
    @Override
    public void sendGiftSuccess(GiftSendResultBean data) {
        ToastUtils.showToast("送出礼物：" + giftName);
        // 关闭礼物弹窗
        if (messageGiftDialog != null) {
            messageGiftDialog.dismiss();
        }

        // 显示消息
        if (messageHandler != null) {
            CustomMessageBean.DataBean.GiftBean giftBean = new CustomMessageBean.DataBean.GiftBean();
            giftBean.id = String.valueOf(currentGift.getId());
            giftBean.name = currentGift.getName();
            giftBean.number = "1";
            giftBean.effects = currentGift.getEffects();
            giftBean.imagePath = currentGift.getImagePath();

            customMessageBean.data.msgType = "gift";
            customMessageBean.data.content = "[礼物]";
            customMessageBean.data.gift = giftBean;
            customMessageBean.data.time = System.currentTimeMillis();
            String str = gson.toJson(customMessageBean, new TypeToken<CustomMessageBean>() {
            }.getType());
            messageHandler.sendMessage(MessageInfoUtil.buildCustomMessage(str, UserPreferenceUtil.getString("nickName", ""),customMessageBean.data.content));
        }
        // 更新余额
        UserPreferenceUtil.putInt("coinAmount", data.getData());
        giftsDialog.updateGoldNum(data.getData());
    }

    @Override
    public void hasAddBlacklist(BlacklistStatusBean data) {
        // Any non-zero status counts as blacklisted.
        hasAddBlacklist = data.getData() != 0;
    }

    @Override
    public void addToBlacklistSuccess() {
        ToastUtils.showToast("拉黑成功");
        hasAddBlacklist = true;
    }

    @Override
    public void removeFromBlacklistSuccess() {
        ToastUtils.showToast("取消拉黑成功");
        hasAddBlacklist = false;
    }

    @Override
    public void isFavorite(Integer isFavorite) {
        if (isFavorite == 0) {
            tvAddWatch.setVisibility(View.VISIBLE);
        } else {
            tvAddWatch.setVisibility(View.GONE);
        }
    }

    @Override
    public void sendVideoCallSuccess(VideoCallBean data) {
        VideoCallActivity.startVideoCallActivity(this, data, targetId);
    }

    @Override
    public void showStatus(MemberInfo memberInfo) {
        // 账号状态异常
        if (memberInfo.getStatus() != 0) {
            LllegalBanActivity.startLllegal(this, memberInfo.getStatus(), "");
            this.finish();
            return;
        }
        if (type == 1) {
            ChatInfo chatInfo = new ChatInfo();
            chatInfo.setType(TIMConversationType.C2C);
            chatInfo.setId("" + memberInfo.getMemberId());
            chatInfo.setChatName(memberInfo.getNickname());
            ChatActivity.startChatActivity(getContext(), chatInfo);
        } else {
            UserInfoActivity.startUserInfoActivity(this, memberInfo.getMemberId(), memberInfo.getPhoto());
        }
    }

    @Override
    public void showUserInfo(UserInfoBean bean) {
        mChatInfo.setPhoto(bean.getPhoto());
        mChatInfo.setChatName(bean.getNickname());
        this.userInfoBean = bean;
        // 引导关注弹窗
        if (ConfigPreferenceUtil.getInstance().getBoolean("isShowWatchTips", true)) {
            // Unless the user turned the tips off, the follow tips hide themselves after 10
            // seconds.
            closeWatchTipsDelay();
        }
        //地区
        if (TextUtils.isEmpty(bean.getNativeCity())) {
            // An empty city shows the fallback "火星" ("Mars").
            tvCardCity.setText("火星");
        } else {
            tvCardCity.setText(bean.getNativeCity());
        }
        //年龄
        tvCardAge.setText(bean.getAge() + "岁");
        // Sex "1" gets the blue tag. Any other value gets the pink tag and also triggers the price
        // query, so the price stays 0 for sex "1" peers.
        if ("1".equals(bean.getSex())) {
            tvCardAge.setBackgroundResource(R.drawable.bg_im_userinfo_card_tag_age_man);
            tvCardAge.setTextColor(Color.parseColor("#089DFF"));
        } else {
            // 获取价格信息
            presenter.queryPriceMsg(Integer.parseInt(targetId));
            tvCardAge.setBackgroundResource(R.drawable.bg_im_userinfo_card_tag_age_woman);
            tvCardAge.setTextColor(Color.parseColor("#FF779F"));
        }
        tvCardAge.setVisibility(View.VISIBLE);
        //星座
        tvCardConstellation.setText(bean.getConstellation());
        tvCardConstellation.setVisibility(View.VISIBLE);
        // 身高
        if (bean.getHeight() == 0) {
            // INVISIBLE keeps the tag's space in the card, unlike GONE.
            tvCardHeight.setVisibility(View.INVISIBLE);
        } else {
            tvCardHeight.setVisibility(View.VISIBLE);
            tvCardHeight.setText(bean.getHeight() + "cm");
        }
        // 兴趣爱好
        if (bean.getHobbiesList() != null && bean.getHobbiesList().size() > 0) {
            String tags = "";
            // 判断兴趣爱好的数量
            if (bean.getHobbiesList().size() > 3) {
                for (int i = 0; i < 3; i++) {
                    tags += "“" + bean.getHobbiesList().get(i).getName() + "”";
                }
            } else {
                for (TagBean tag : bean.getHobbiesList()) {
                    tags += "“" + tag.getName() + "”";
                }
            }
            tvCardLike.setText("可以跟Ta聊聊" + tags);
        } else {
            // With no hobbies the card says the peer has not filled in any.
            tvCardLike.setText("Ta暂未填写兴趣爱好");
        }

    }

    private void closeWatchTipsDelay() {
        // Hides the tips after 10 × 1000 = 10000 ms. onDestroy removes the pending callback, so it
        // cannot run after the activity is gone.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                watchTipsLayout.setVisibility(View.GONE);
            }
        }, 10 * 1000);
    }

    @Override
    public void addAttentionSuccess() {
        watchTipsLayout.setVisibility(View.GONE);
        tvAddWatch.setVisibility(View.GONE);
        AddFavoriteBean addFavoriteBean = new AddFavoriteBean();
        addFavoriteBean.userId = Integer.parseInt(userInfoBean.getMemberId());
        addFavoriteBean.isFavorite = 1;
        EventBus.getDefault().post(addFavoriteBean);
    }

    @Override
    public void showTopicList(List<TopicBean> tipicList) {
        this.topicList = tipicList;
        // 从服务读取数据
        if (tipicList != null && !tipicList.isEmpty()) {
            inputLayout.ivTopic.setVisibility(View.VISIBLE);
            topicDialog = TopicFragment.getInstance(tipicList);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.topic_layout, topicDialog).commitAllowingStateLoss();
        }
    }

    @Override
    public void beforeCallVideoType(BeforeCallVideoBean bean) {
        VideoCallDialog videoCallDialog = new VideoCallDialog(this);
        videoCallDialog.beforeCallVideoBean = bean;
        videoCallDialog.setMyClickListener(new VideoCallDialog.ClickListener() {
            @Override
            public void confirm() {
                sendCallRequest();
            }
        });
        videoCallDialog.show();
    }

    @Subscribe
    public void playGiftAnimation(GiftSendEvent giftBean) {
        // 没有动效，不播放
        if (TextUtils.isEmpty(giftBean.getEffects())) {
            return;
        }
        // 礼物与当前聊天对象无关，不执行
        int target = Integer.parseInt(targetId);
        if (target != giftBean.getReceiver() && target != giftBean.getSender()) {
            return;
        }
        if (showGiftDialog == null) {
            showGiftDialog = new ShowGiftDialog(getContext());
        }
        showGiftDialog.setSvgaVideoList(giftBean);
    }

    @Subscribe
    public void updateSelfSendStatus(UpdateSendSelftStatusEvent event) {
        customMessageBean.data.toUser.selfSend = event.getSendSelfStatus();
        inputLayout.setCustomMessageBean(customMessageBean);
    }

    @Subscribe
    public void updateChatMsg(ChatMsgUpdatedEvent event) {
        // 判断是否显示空布局
        List<MessageInfo> resultDataList = mChatLayout.getMessageLayout().getAdapter().getData();
        if ("10000".equals(mChatInfo.getId())) {
            if (resultDataList == null || resultDataList.isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    @Subscribe
    public void showGiftPop(GiftPopBean data) {
        messageGiftDialog = new MessageGiftDialog(this);
        messageGiftDialog.setGiftSendListener(new MessageGiftDialog.OnGiftSendListener() {
            @Override
            public void sendGift(GiftBean bean) {
                currentGift=bean;
                giftName = bean.getName();
                // 送礼物
                presenter.sendGift(mUserId, targetId, bean.getId());
            }
        });
        messageGiftDialog.setData(data);
        messageGiftDialog.show();
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_chat;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (transferee != null) {
            transferee.destroy();
        }
        if (aliOssUtil != null) {
            aliOssUtil.cancelAllTask();
        }
        mHandler.removeCallbacksAndMessages(null);
    }

    @OnClick(R.id.watch_tv)
    public void addWatch() {
        presenter.addAttention(targetId, 1);
    }

    @OnClick(R.id.setting_iv)
    public void chatSetting() {
        ChatSetActivity.startChatSetting(this, targetId, userInfoBean);
    }

    @OnClick(R.id.back_iv)
    public void back() {
        this.finish();
    }

    @Subscribe
    public void onPictureMessageClick(OnPictureClickEvent event) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mChatLayout.getMessageLayout().getLayoutManager();
        View view = layoutManager.findViewByPosition(event.getPosition());
        ImageView imageView = view.findViewById(R.id.picture_iv);
        // The pattern matches "txt" anywhere in the URL, for example ".../img.txt" or a path
        // segment that merely contains those letters.
        Pattern pattern = Pattern.compile("(txt)");
        if (pattern.matcher(event.getUrl()).find()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    TranscodingCoroutines transcodingCoroutines = new TranscodingCoroutines(getContext());
                    Bitmap bitmap = transcodingCoroutines.loadPicture(event.getUrl());
                    if (bitmap != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                bigImageLoader(bitmap);
                            }
                        });
                    }
                }
            }).start();
        } else {
            TransferConfig transferConfig = TransferConfig.build()
                    .setImageLoader(GlideImageLoader.with(this))
                    .setMissPlaceHolder(R.drawable.icon_pic_empty)
                    .setErrorPlaceHolder(R.drawable.icon_pic_empty)
                    .setProgressIndicator(new ProgressPieIndicator())
                    .bindImageView(imageView, event.getUrl());
            transferee.apply(transferConfig).show();
        }
    }

    private void bigImageLoader(Bitmap bitmap) {
        FullDialog fullDialog = new FullDialog(getActivity());
        fullDialog.setBitmap(bitmap);
        fullDialog.show();
    }

    /**
     * Puts the topic text into the input box with the cursor at its end. Null or empty text leaves
     * the input unchanged.
     */
    public void onTopicClick(String topicText) {

        if (!TextUtils.isEmpty(topicText)) {
            inputLayout.mTextInput.setText(topicText);
            inputLayout.mTextInput.setSelection(topicText.length());
        }
    }

    @Subscribe
    public void onAttentionStatusChanged(AddFavoriteBean addFavoriteBean) {
        if (String.valueOf(addFavoriteBean.userId).equals(targetId)) {
            if (addFavoriteBean.isFavorite == 0) {
                tvAddWatch.setVisibility(View.VISIBLE);
            } else {
                watchTipsLayout.setVisibility(View.GONE);
                tvAddWatch.setVisibility(View.INVISIBLE);
            }
        }
    }

    @OnClick(R.id.close_watch_tips)
    public void closeWatchTips() {
        ConfirmDialog confirmDialog = new ConfirmDialog(this, "确定关闭后将不再提示该消息!", true);
        confirmDialog.setOnOkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfigPreferenceUtil.getInstance().putBoolean("isShowWatchTips", false);
                watchTipsLayout.setVisibility(View.GONE);
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    @Subscribe
    public void videoCallConnectFailed(VideoCallOverBean bean) {
        if (mChatLayout != null) {
            mChatLayout.setChatInfo(mChatInfo);
        }
    }

    /**
     * 将消息转换后追加到聊天列表
     *
     * @param timidList
     * @param isLocal   true：全部转换
     *                  false：只转换对方发送的消息和时间消息
     */
    public void refreshChatList(List<V2TIMMessage> timidList, boolean isLocal) {
        List<MessageInfo> messageInfoList = new ArrayList<>();
        CustomMessageBean customMessageBean;
        MessageInfo messageInfo;
        for (V2TIMMessage message : timidList) {
            customMessageBean = ConversationManagerKit.processV2TIMMessage(message);
            if (isLocal) {
                messageInfo = ConversationManagerKit.customMessageBean2MessageCustomEntity(customMessageBean, message);
                if (messageInfo != null) messageInfoList.add(messageInfo);
            } else {
                if (customMessageBean != null && customMessageBean.data != null && (customMessageBean.data.fromUser.memberId.equals(targetId) || customMessageBean.data.msgType.equals("localTime"))) {
                    messageInfo = ConversationManagerKit.customMessageBean2MessageCustomEntity(customMessageBean, message);
                    if (messageInfo != null) messageInfoList.add(messageInfo);
                }
            }
        }
        mChatLayout.getMessageLayout().getAdapter().getData().addAll(messageInfoList);
    }

    @Override
    public void queryPriceMsgSuccess(int data) {
        //记录消息价格
        this.im_mesage_price = data;
    }

    /**
     * Shows the price tip once per activity instance, then clears the flag. For example, a price
     * of 20 puts 20 inside the IM_PRICE tag of the "word" message's content. The tip gets a fixed
     * unique id and is passed to the adapter through addMsgTag.
     */
    public void showPrice() {
        if (isShowPrice) {
            isShowPrice = false;
            String im_mesage_price_text = "聊天价格信息<01YueDongIMSystemMsg linkCode='IM_PRICE'>" + im_mesage_price + "</01YueDongIMSystemMsg>";
            CustomMessageBean customMessageBean = getCustomMessageBean();
            customMessageBean.data.msgType = "word";
            customMessageBean.data.content = im_mesage_price_text;
            customMessageBean.data.time = System.currentTimeMillis();
            MessageInfo tipMsgInfo = MessageInfoUtil.buildCustomMessage(gson.toJson(customMessageBean, new TypeToken<CustomMessageBean>() {

            }.getType()), UserPreferenceUtil.getString("nickName", ""), customMessageBean.data.content);
            tipMsgInfo.setUniqueId(101202304L);
            mChatLayout.getMessageLayout().getAdapter().addMsgTag(tipMsgInfo, 1, null);
        }
    }

    /**
     * Adds a "word" tip urging the user to complete authentication, and sets isZr so the next
     * sends skip it. The tip's link uses linkCode faceAuth, which the system-button switch maps to
     * RealPictureAuthActivity.
     */
    public void showZr() {
        isZr = true;
        String im_mesage_price_text = "恭喜您的魅力吸引到对方,完成真人认证,完善资料可获得更多曝光.<01YueDongIMSystemMsg linkCode='faceAuth'>前往认证</01YueDongIMSystemMsg>";
        CustomMessageBean customMessageBean = getCustomMessageBean();
        customMessageBean.data.msgType = "word";
        customMessageBean.data.content = im_mesage_price_text;
        customMessageBean.data.time = System.currentTimeMillis();
        MessageInfo tipMsgInfo = MessageInfoUtil.buildCustomMessage(gson.toJson(customMessageBean, new TypeToken<CustomMessageBean>() {

        }.getType()), UserPreferenceUtil.getString("nickName", ""), customMessageBean.data.content);
        tipMsgInfo.setUniqueId(101202303L);
        mChatLayout.getMessageLayout().getAdapter().addMsgTag(tipMsgInfo, 0, targetId);
    }

    @Override
    public void queryMemberInfoSuccess(MemberInfo data) {
        // 获取登录用户在线状态
        UserPreferenceUtil.putInt("status", data.getOnlineStatus());
        //判断认证是否有一项通过
        if (data.getAuthenticate()==1||data.getIdAuthenticate()==1){
            isZr = true;
        }else{
            isZr = false;
        }
    }

    /**
     * Builds quick-reply chips from the cached tag JSON: "你好" first, then two random tags when
     * more than two exist, otherwise all of them. For example, 5 tags give 3 chips and 1 tag gives
     * 2. Tapping a chip sends it as a "word" message and then adds the same follow-up prompt as
     * typed messages.
     */
    public void setMsgLables() {
        //设置个性化标签
        String Tags = UserPreferenceUtil.getString("MsgLable", "");
        if (!TextUtils.isEmpty(Tags)) {
            java.lang.reflect.Type listType = new TypeToken<List<TagBean>>() {
            }.getType();
            Gson gson = new Gson();
            List<TagBean> tagList = gson.fromJson(Tags, listType);
            final List<String> strs = new ArrayList<>();
            strs.add("你好");
            if (tagList.size() > 2) {
                // Shuffling the parsed list makes the two picked tags random on each screen open.
                Collections.shuffle(tagList);
                strs.add(tagList.get(0).getName());
                strs.add(tagList.get(1).getName());
            } else {
                for (TagBean tags : tagList) {
                    strs.add(tags.getName());
                }
            }
            mChatLayout.getmTagAdapter().setData(strs);
            mChatLayout.getmTagAdapter().setOnItemClickListener(new LabelListAdapter.OnItemClickListener() {
                @Override
                public void onClick(View view, int position) {
                    CustomMessageBean customMessageBean = getCustomMessageBean();
                    customMessageBean.data.msgType = "word";
                    customMessageBean.data.content = strs.get(position);
                    customMessageBean.data.time = System.currentTimeMillis();
                    MessageInfo tipMsgInfo = MessageInfoUtil.buildCustomMessage(gson.toJson(customMessageBean, new TypeToken<CustomMessageBean>() {

                    }.getType()), UserPreferenceUtil.getString("nickName", ""), customMessageBean.data.content);
                    mChatLayout.sendMessage(tipMsgInfo, false);
                    //主播和普通用户需要提示

                    if ("2".equals(mUserType)) {
                        if (!isZr) {
                            showZr();
                        }
                    } else {
                        //显示价格信息
                        showPrice();
                    }
                }
            });
        }
    }

    /**
     * Builds the gift dialog from the cached gift JSON. A later showGiftList call replaces it with
     * server data. Gift clicks index into this cached list.
     */
    public void setMsgGifts() {
        //设置礼物
        String gifts = UserPreferenceUtil.getString("MsgGifts", "");
        if (!TextUtils.isEmpty(gifts)) {
            java.lang.reflect.Type listType = new TypeToken<List<GiftBean>>() {
            }.getType();
            Gson gson = new Gson();
            List<GiftBean> giftList = gson.fromJson(gifts, listType);
            this.giftList = giftList;
            giftsDialog = new GiftsDialog(this, giftList, false);
            giftsDialog.setOnGiftClickListener(new GiftsDialog.OnGiftClickListener() {
                @Override
                public void sendGift(int index) {
                    currentGift = giftList.get(index);
                    giftName = currentGift.getName();
                    //送礼物
                    presenter.sendGift(mUserId, targetId, currentGift.getId());
                }

                @Override
                public void onChargeTvClick() {
                    //充值
                    Intent intent = new Intent(ChatActivity.this, MyWalletActivity.class);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Reads cached topics. A non-empty list shows the topic button and adds a TopicFragment to the
     * topic container.
     */
    public void setTipicList() {
        //设置话题
        String topics = UserPreferenceUtil.getString("MsgTipicList", "");
        if (!TextUtils.isEmpty(topics)) {
            java.lang.reflect.Type listType = new TypeToken<List<TopicBean>>() {
            }.getType();
            Gson gson = new Gson();
            topicList = gson.fromJson(topics, listType);
            // 从本地缓存读取数据
            if (topicList != null && !topicList.isEmpty()) {
                inputLayout.ivTopic.setVisibility(View.VISIBLE);
                topicDialog = TopicFragment.getInstance(topicList);
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.topic_layout, topicDialog).commitAllowingStateLoss();
            }
        }

    }

    @Override
    public void queryMsgLablesSuccess(List<TagBean> tagBeans) {
        final List<String> strs = new ArrayList<>();
        strs.add("你好");
        if (tagBeans.size() > 2) {
            Collections.shuffle(tagBeans);
            strs.add(tagBeans.get(0).getName());
            strs.add(tagBeans.get(1).getName());
        } else {
            for (TagBean tags : tagBeans) {
                strs.add(tags.getName());
            }
        }
        mChatLayout.getmTagAdapter().setData(strs);
        mChatLayout.getmTagAdapter().setOnItemClickListener(new LabelListAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                CustomMessageBean customMessageBean = getCustomMessageBean();
                customMessageBean.data.msgType = "word";
                customMessageBean.data.content = strs.get(position);
                customMessageBean.data.time = System.currentTimeMillis();
                MessageInfo tipMsgInfo = MessageInfoUtil.buildCustomMessage(gson.toJson(customMessageBean, new TypeToken<CustomMessageBean>() {

                }.getType()), UserPreferenceUtil.getString("nickName", ""), customMessageBean.data.content);
                mChatLayout.sendMessage(tipMsgInfo, false);
            }
        });
    }


}
