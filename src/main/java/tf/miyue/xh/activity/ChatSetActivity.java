/*
 * Shows chat settings for one other user: avatar, nickname and id, the conversation's top setting,
 * follow state, blacklist state, reporting, and clearing local history. startChatSetting puts the
 * target id and optional user info in the intent. initView reads them, and initData asks the
 * presenter for user info only when none came in, then for blacklist and favorite status. The
 * presenter answers through the View callbacks, which set hasAddBlacklist and isFavorite and
 * redraw the matching buttons; the click handlers read those flags to choose which request to
 * send.
 */
package tf.miyue.xh.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bean.AddFavoriteBean;
import com.bean.BlacklistStatusBean;
import com.bean.TagBean;
import com.bean.UserInfoBean;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import tf.miyue.xh.R;
import tf.miyue.xh.base.BaseMVPActivity;
import tf.miyue.xh.contract.ChatSetContract;
import tf.miyue.xh.dialog.ReportDialog;
import tf.miyue.xh.presenter.ChatSetPresenter;
import tf.miyue.xh.util.GlideUtils;
import tf.miyue.xh.util.LogUtil;
import tf.miyue.xh.util.UserPreferenceUtil;
import tf.miyue.xh.view.SwitchButton;

public class ChatSetActivity extends BaseMVPActivity<ChatSetPresenter> implements
    ChatSetContract.View {
  private final static String TARGET_USER_ID = "targetUserId";
  private final static String  USER_INFO = "userInfo";
  @BindView(R.id.avatar_iv)
  RoundedImageView ivAvatar;
  @BindView(R.id.nickname_tv)
  TextView tvNickname;
  @BindView(R.id.switch_btn)
  SwitchButton switchButton;
  @BindView(R.id.add_black_tv)
  TextView tvAddBlack;
  /**
   * Blacklist state as last reported or changed; addBlack() picks remove or add from it, and each
   * success callback sets it.
   */
  private boolean hasAddBlacklist;
  private String targetId;
  private String mUserId;
  @BindView(R.id.watch_tv)
  TextView tvAddWatch;
  @BindView(R.id.id_tv)
  TextView tvId;
  /**
   * 0 shows the add_attention button and any other value the cancel_attention one; it starts at 0
   * until the presenter reports the real value.
   */
  private int isFavorite;
  private UserInfoBean userInfoBean;
  private List<TagBean> reportItemList;
  private ReportDialog reportDialog;

  {
    isFavorite = 0;
  }

  @Override
  protected ChatSetPresenter createPresenter() {
    return new ChatSetPresenter();
  }

  @Override
  protected void initView() {
    mUserId = UserPreferenceUtil.getString("userId", "");
    // May be null when the caller passed no user info; initData then fetches it and showUserInfo
    // fills the views.
    userInfoBean = (UserInfoBean) getIntent().getSerializableExtra(USER_INFO);
    targetId = getIntent().getStringExtra(TARGET_USER_ID);
    tvId.setText(targetId);

    if (userInfoBean != null) {
      setView();
    }

    //是否是置顶聊天
    switchButton.setChecked(ConversationManagerKit.getInstance().isTop(targetId));
    // Every toggle is written straight to the top setting of targetId's conversation.
    switchButton.setmOnCheckedChangeListener(
        new SwitchButton.OnCheckedChangeListener() {
          @Override
          public void OnCheckedChanged(boolean isChecked) {
            ConversationManagerKit.getInstance().setConversationTop(targetId, isChecked);
          }
        });
  }

  private void setView() {
    GlideUtils.loadAvatar(userInfoBean.getPhoto(), ivAvatar);
    tvNickname.setText(userInfoBean.getNickname());
  }

  @Override
  protected void initData() {
    super.initData();
    if (userInfoBean == null) {
      presenter.getUserIfo(mUserId, targetId);
    }
    presenter.hasAddBlacklist(targetId, mUserId);
    presenter.favoriteCheck(targetId);
  }

  public static void startChatSetting(Context context, String targetUserId, UserInfoBean userInfoBean) {
    Intent intent = new Intent(context, ChatSetActivity.class);
    intent.putExtra(TARGET_USER_ID, targetUserId);
    intent.putExtra(USER_INFO, userInfoBean);
    context.startActivity(intent);
  }

  @Override
  public void hasAddBlacklist(BlacklistStatusBean bean) {
    // Any nonzero data counts as blacklisted.
    hasAddBlacklist = bean.getData() == 0 ? false : true;
    setAddBlackView();
  }

  @Override
  public void addToBlacklistSuccess() {
    hasAddBlacklist = true;
    setAddBlackView();
  }

  private void setAddBlackView() {
    tvAddBlack.setText(hasAddBlacklist ? R.string.remove_blacklist : R.string.add_black);
  }

  @Override
  public void removeFromBlacklistSuccess() {
    hasAddBlacklist = false;
    setAddBlackView();
  }

  @Override
  public void showUserInfo(UserInfoBean userInfoBean) {
    this.userInfoBean = userInfoBean;
    setView();
  }

  /**
   * Flips the local state instead of reading it again: 0 becomes 1 with the cancel_attention look,
   * and anything else becomes 0. The new value and the member id are then posted on the default
   * EventBus as an AddFavoriteBean.
   */
  @Override
  public void addAttentionSuccess() {
    AddFavoriteBean bean = new AddFavoriteBean();
    if (isFavorite == 0) {
      tvAddWatch.setText(R.string.cancel_attention);
      tvAddWatch.setBackgroundResource(R.drawable.solid_d8d8d8_corner_25_bg);
      bean.isFavorite = 1;
      isFavorite = 1;
    } else {
      tvAddWatch.setBackgroundResource(R.drawable.common_gradient_corner_25_bg);
      tvAddWatch.setText(R.string.add_attention);
      bean.isFavorite = 0;
      isFavorite = 0;
    }
    // memberId must be numeric text, or Integer.parseInt throws.
    bean.userId = Integer.parseInt(userInfoBean.getMemberId());
    EventBus.getDefault().post(bean);
  }

  @Override
  public void showReportItemList(List<TagBean> beans) {
    this.reportItemList = beans;
    showReportDialog();
  }

  @Override
  public void isFavorite(Integer isFavorite) {
    this.isFavorite = isFavorite;
    tvAddWatch.setVisibility(View.VISIBLE);
    if (isFavorite == 0) {
      tvAddWatch.setBackgroundResource(R.drawable.common_gradient_corner_25_bg);
      tvAddWatch.setText(R.string.add_attention);
    } else {
      tvAddWatch.setText(R.string.cancel_attention);
      tvAddWatch.setBackgroundResource(R.drawable.solid_d8d8d8_corner_25_bg);
    }
  }

  @OnClick(R.id.report_tv)
  public void report() {
    // Report items are fetched only on the first tap; showReportItemList stores them and opens the
    // dialog, and later taps reuse the stored list.
    if (reportItemList == null) {
      presenter.getReportItemList();
    } else {
      showReportDialog();
    }
  }

  private void showReportDialog() {
    // The dialog is built once, with the list held at that time, and is reused on later calls.
    if (reportDialog == null) {
      reportDialog = new ReportDialog(this, reportItemList);
      reportDialog.setMyClickListener(new ReportDialog.MyClickListener() {
        @Override
        public void report(String remark) {
          // The remark chosen in the dialog goes to ReportActivity together with targetId.
          ReportActivity.startReportActivity(ChatSetActivity.this, remark, targetId);
        }
      });
    }
    reportDialog.show();
  }

  @OnClick(R.id.add_black_tv)
  public void addBlack() {
    if (hasAddBlacklist) {
      presenter.removeFromBlacklist(targetId);
    } else {
      presenter.addToBlacklist(mUserId, targetId);
    }
  }

  @OnClick(R.id.clear_chat_record_tv)
  public void clearChatHistory() {
    // Deletes only the locally stored messages of the C2C conversation with targetId; success or
    // failure is only logged.
    TIMConversation conversation = TIMManager.getInstance().getConversation(
        TIMConversationType.C2C, targetId);
    conversation.deleteLocalMessage(new TIMCallBack() {
      @Override
      public void onError(int i, String s) {
        LogUtil.debug(TAG, "onError: " + s);
      }

      @Override
      public void onSuccess() {
        LogUtil.debug(TAG, "onSuccess");
      }
    });
  }

  @OnClick(R.id.watch_tv)
  public void addWatch() {
    // Example: isFavorite 0 sends addType 1, and isFavorite 1 sends addType 0; nothing is sent
    // until user info has loaded.
    int addType = isFavorite == 0 ? 1 : 0;
    if (userInfoBean == null) {
      return;
    }
    presenter.addAttention(userInfoBean.getMemberId(), addType);
  }

  @OnClick({R.id.user_info_layout})
  public void checkUserInfo() {
    // targetId is parsed as an int, so it must be numeric text; the tap does nothing until both
    // the id and the user info are present.
    if (!TextUtils.isEmpty(targetId) && userInfoBean != null) {
      UserInfoActivity.startUserInfoActivity(ChatSetActivity.this,
          Integer.parseInt(targetId), userInfoBean.getPhoto());
    }
  }

  @Override
  public int getLayoutResId() {
    return R.layout.activity_chat_set;
  }
}
