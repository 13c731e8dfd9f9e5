/*
 * Looks up every view the user-info screen needs inside a given root view and stores each one in a
 * field of UserInfoActivity. It also attaches click listeners that forward taps to that activity's
 * handler methods. The constructor does all lookups and wiring in one pass, so the layout must
 * already be inflated into the root before it runs. Views that carry a click listener are also
 * kept in private fields here, because unbind needs them to detach those listeners after it has
 * cleared the activity's own fields. unbind may run only once per instance; a second call throws.
 */
package tf.miyue.xh.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import net.lucode.hackware.magicindicator.MagicIndicator;

import tf.miyue.xh.R;
import tf.miyue.xh.view.EmptyView;

/**
 * Holds the link between one UserInfoActivity and its views; the activity keeps this object so it
 * can call unbind when its views go away.
 */
public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value here is how a repeated unbind is
   * detected.
   */
  private UserInfoActivity target;

  /**
   * Each of these nine View fields holds a view that got a click listener, so unbind can remove
   * it. Three of them (focusOnView, greetView, videoCallView) have no matching field on the
   * activity and exist only for this purpose.
   */
  private View backView;

  private View moreView;

  private View postFirstUpdateView;

  private View voiceRecordView;

  private View voiceSignatureView;

  private View focusOnView;

  private View greetView;

  private View videoCallView;

  private View infoEditView;

  /**
   * Uses the window's decor view as the search root, so the activity must have called
   * setContentView before this runs, or the first required lookup fails.
   */
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: ButterKnife's Utils throws IllegalStateException when the id is
   * missing from source or the view is not of the requested class, and it quotes the description
   * string in the message. For example, if back_iv were absent, the message would name field
   * 'ivBack' and method 'back'.
   */
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener: it is found once as a plain
    // View, then cast for the field and kept for the listener.
    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
    target.informationLayout = Utils.findRequiredViewAsType(source, R.id.information_layout, "field 'informationLayout'", LinearLayout.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", LinearLayout.class);
    // Found as a plain View first because the same object serves both the ivBack field and the
    // back handler; castView then checks that it is an ImageView.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'ivBack' and method 'back'");
    target.ivBack = Utils.castView(view, R.id.back_iv, "field 'ivBack'", ImageView.class);
    // Kept so unbind can clear the listener; otherwise the view would keep the listener, and
    // through it the activity, reachable.
    backView = view;
    // DebouncingOnClickListener shares one enabled flag across all its instances. Once a tap on
    // any of these views is handled, further taps on any of them are dropped until a task posted
    // to the main thread re-enables the flag.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Calls through the captured final target, not this.target, so the call would still reach
        // the activity after unbind nulls the field; unbind prevents this by removing the listener
        // itself.
        target.back();
      }
    });
    target.tvUserInfoSignature = Utils.findRequiredViewAsType(source, R.id.tv_user_info_signature, "field 'tvUserInfoSignature'", TextView.class);
    target.hobbyLayout = Utils.findRequiredViewAsType(source, R.id.hobby_layout, "field 'hobbyLayout'", LinearLayout.class);
    target.tvUserInfoMyselfEmpty = Utils.findRequiredViewAsType(source, R.id.tv_user_info_myself_empty, "field 'tvUserInfoMyselfEmpty'", TextView.class);
    target.flHobby = Utils.findRequiredViewAsType(source, R.id.hobby_flexbox_layout, "field 'flHobby'", FlexboxLayout.class);
    view = Utils.findRequiredView(source, R.id.more_iv, "field 'ivMore' and method 'openMore'");
    target.ivMore = Utils.castView(view, R.id.more_iv, "field 'ivMore'", ImageView.class);
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.openMore();
      }
    });
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'rlBottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.voice_signature_layout, "field 'voiceSignatureLayout' and method 'playVoiceSignature'");
    target.voiceSignatureLayout = Utils.castView(view, R.id.voice_signature_layout, "field 'voiceSignatureLayout'", RelativeLayout.class);
    voiceSignatureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.playVoiceSignature();
      }
    });
    target.ivVoiceSignaturePlay = Utils.findRequiredViewAsType(source, R.id.voice_signature_play_iv, "field 'ivVoiceSignaturePlay'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.voice_signature_record_tv, "field 'tvVoiceRecord' and method 'recordVoiceSignature'");
    target.tvVoiceRecord = Utils.castView(view, R.id.voice_signature_record_tv, "field 'tvVoiceRecord'", TextView.class);
    voiceRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.recordVoiceSignature();
      }
    });
    target.tvUserInfoMyself = Utils.findRequiredViewAsType(source, R.id.tv_user_info_myself, "field 'tvUserInfoMyself'", TextView.class);
    target.ivUserInfoMyself = Utils.findRequiredViewAsType(source, R.id.iv_user_info_myself, "field 'ivUserInfoMyself'", RoundedImageView.class);
    target.userInfoNewsLayout = Utils.findRequiredViewAsType(source, R.id.user_info_news_layout, "field 'userInfoNewsLayout'", LinearLayout.class);
    target.newsEmpty = Utils.findRequiredViewAsType(source, R.id.user_info_news_empty, "field 'newsEmpty'", EmptyView.class);
    view = Utils.findRequiredView(source, R.id.post_first_update, "field 'postFirstUpdate' and method 'updateNews'");
    target.postFirstUpdate = Utils.castView(view, R.id.post_first_update, "field 'postFirstUpdate'", LinearLayout.class);
    postFirstUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.updateNews();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvID = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvID'", TextView.class);
    target.tvNowliving = Utils.findRequiredViewAsType(source, R.id.tvNowliving, "field 'tvNowliving'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'magicIndicator'", MagicIndicator.class);
    target.magicIndicator1 = Utils.findRequiredViewAsType(source, R.id.magicIndicator1, "field 'magicIndicator1'", MagicIndicator.class);
    view = Utils.findRequiredView(source, R.id.info_edit_layout, "field 'infoEditLayout' and method 'editInfo'");
    target.infoEditLayout = Utils.castView(view, R.id.info_edit_layout, "field 'infoEditLayout'", RelativeLayout.class);
    infoEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.editInfo();
      }
    });
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.selfNews = Utils.findRequiredViewAsType(source, R.id.selfNews, "field 'selfNews'", LinearLayout.class);
    target.free_call = Utils.findRequiredViewAsType(source, R.id.free_call, "field 'free_call'", ImageView.class);
    target.ivFocusOn = Utils.findRequiredViewAsType(source, R.id.ivFocusOn, "field 'ivFocusOn'", ImageView.class);
    target.tvFocusOn = Utils.findRequiredViewAsType(source, R.id.tvFocusOn, "field 'tvFocusOn'", TextView.class);
    target.photoBanner = Utils.findRequiredViewAsType(source, R.id.photo_banner, "field 'photoBanner'", Banner.class);
    target.relativeLayoutBanner = Utils.findRequiredViewAsType(source, R.id.relativeLayout_banner, "field 'relativeLayoutBanner'", RelativeLayout.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", RoundedImageView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tvAge, "field 'tvAge'", TextView.class);
    target.ivSex = Utils.findRequiredViewAsType(source, R.id.ivSex, "field 'ivSex'", ImageView.class);
    target.ivReality = Utils.findRequiredViewAsType(source, R.id.ivReality, "field 'ivReality'", ImageView.class);
    target.ivRealName = Utils.findRequiredViewAsType(source, R.id.ivRealName, "field 'ivRealName'", ImageView.class);
    target.tvUserInfoHeight = Utils.findRequiredViewAsType(source, R.id.tv_user_info_height, "field 'tvUserInfoHeight'", TextView.class);
    target.tvUserInfoWeight = Utils.findRequiredViewAsType(source, R.id.tv_user_info_weight, "field 'tvUserInfoWeight'", TextView.class);
    target.tv_user_info_emotional = Utils.findRequiredViewAsType(source, R.id.tv_user_info_emotional, "field 'tv_user_info_emotional'", TextView.class);
    target.tv_user_info_schooling = Utils.findRequiredViewAsType(source, R.id.tv_user_info_schooling, "field 'tv_user_info_schooling'", TextView.class);
    target.tv_user_info_professional = Utils.findRequiredViewAsType(source, R.id.tv_user_info_professional, "field 'tv_user_info_professional'", TextView.class);
    // Bound only for its click: the activity has no field for this view, so the listener and the
    // private focusOnView reference are the only things that refer to it.
    view = Utils.findRequiredView(source, R.id.focusOn, "method 'addAttention'");
    focusOnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.addAttention();
      }
    });
    view = Utils.findRequiredView(source, R.id.greet_layout, "method 'greet'");
    greetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.greet();
      }
    });
    // Last lookup; if any earlier required lookup threw, none of the later listeners are attached
    // and the binding object is never returned.
    view = Utils.findRequiredView(source, R.id.videoCall, "method 'onCallClick'");
    videoCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCallClick();
      }
    });
  }

  /**
   * Undoes what the constructor set, in two stages: first the activity's view fields, then the
   * listeners on the kept views.
   */
  @Override
  public void unbind() {
    UserInfoActivity target = this.target;
    // A second call finds target null and throws instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields below, so even if a later step fails, the binding is already
    // marked as used.
    this.target = null;

    // Nulling these lets the views be collected while the activity object may still exist; any
    // activity code that reads these fields afterwards sees null.
    target.tvTitle = null;
    target.informationLayout = null;
    target.titleLayout = null;
    target.ivBack = null;
    target.tvUserInfoSignature = null;
    target.hobbyLayout = null;
    target.tvUserInfoMyselfEmpty = null;
    target.flHobby = null;
    target.ivMore = null;
    target.rlBottom = null;
    target.voiceSignatureLayout = null;
    target.ivVoiceSignaturePlay = null;
    target.tvVoiceRecord = null;
    target.tvUserInfoMyself = null;
    target.ivUserInfoMyself = null;
    target.userInfoNewsLayout = null;
    target.newsEmpty = null;
    target.postFirstUpdate = null;
    target.recyclerView = null;
    target.tvID = null;
    target.tvNowliving = null;
    target.refreshLayout = null;
    target.scrollView = null;
    target.magicIndicator = null;
    target.magicIndicator1 = null;
    target.infoEditLayout = null;
    target.tvTime = null;
    target.selfNews = null;
    target.free_call = null;
    target.ivFocusOn = null;
    target.tvFocusOn = null;
    target.photoBanner = null;
    target.relativeLayoutBanner = null;
    target.ivHead = null;
    target.tvAge = null;
    target.ivSex = null;
    target.ivReality = null;
    target.ivRealName = null;
    target.tvUserInfoHeight = null;
    target.tvUserInfoWeight = null;
    target.tv_user_info_emotional = null;
    target.tv_user_info_schooling = null;
    target.tv_user_info_professional = null;

    // Removing each listener breaks the reference from the view to the listener, which captured
    // the activity; the private reference is then dropped as well.
    backView.setOnClickListener(null);
    backView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    voiceSignatureView.setOnClickListener(null);
    voiceSignatureView = null;
    voiceRecordView.setOnClickListener(null);
    voiceRecordView = null;
    postFirstUpdateView.setOnClickListener(null);
    postFirstUpdateView = null;
    infoEditView.setOnClickListener(null);
    infoEditView = null;
    focusOnView.setOnClickListener(null);
    focusOnView = null;
    greetView.setOnClickListener(null);
    greetView = null;
    videoCallView.setOnClickListener(null);
    videoCallView = null;
  }
}
