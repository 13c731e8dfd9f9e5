/*
 * Binds the views of PersonalInfoActivity. It fills thirty-five activity fields with views found
 * under a root and attaches debounced click listeners to sixteen views, each forwarding to one
 * no-argument activity method. Six views (lives, emotion status, profession, income, education and
 * ivVoiceInfo) are both a field and a click target, while the ten layout rows are click targets
 * only and are held solely by this binding. unbind reverses this: it nulls the activity fields,
 * then detaches and drops each stored listener view. A binding must be fully constructed before
 * unbind, since unbind dereferences every stored view.
 */
package tf.miyue.xh.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.makeramen.roundedimageview.RoundedImageView;

import tf.miyue.xh.R;

public class PersonalInfoActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity from construction until unbind; null afterwards marks the binding as
   * cleared.
   */
  private PersonalInfoActivity target;

  /**
   * Each of these sixteen fields keeps a view that received a click listener, so unbind can remove
   * it later; all are non-null from a completed constructor until unbind.
   */
  private View livesView;
  private View emotionStatusView;
  private View professionView;
  private View incomeView;
  private View educationView;
  private View ivVoiceInfoView;
  private View signatureLayoutView;
  private View nicknameLayoutView;
  private View cityLayoutView;
  private View birthdayLayoutView;
  private View photoLayoutView;
  private View yourselfLayoutView;
  private View heightLayoutView;
  private View weightLayoutView;
  private View voiceLayoutView;
  private View avatarLayoutView;

  /**
   * Searching from the window's decor view covers the whole activity layout, so this form can only
   * find the views once the content view is set.
   */
  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PersonalInfoActivity_ViewBinding(final PersonalInfoActivity target, View source) {
    this.target = target;

    View view;
    // Lookups run in this fixed order and stop at the first missing id or wrong type with an
    // exception. Fields assigned before that point stay set on the activity, and no binding object
    // is returned to unbind them.
    target.tvAvatar = Utils.findRequiredViewAsType(source, R.id.avatar_tv, "field 'tvAvatar'", TextView.class);
    target.tvVoice = Utils.findRequiredViewAsType(source, R.id.voice_tv, "field 'tvVoice'", TextView.class);
    target.tvPhoto = Utils.findRequiredViewAsType(source, R.id.photo_tv, "field 'tvPhoto'", TextView.class);
    target.tvBasics = Utils.findRequiredViewAsType(source, R.id.basics_tv, "field 'tvBasics'", TextView.class);
    target.tvHobby = Utils.findRequiredViewAsType(source, R.id.hobby_tv, "field 'tvHobby'", TextView.class);
    target.tvMyself = Utils.findRequiredViewAsType(source, R.id.myself_tv, "field 'tvMyself'", TextView.class);
    // findRequiredViewAsType checks the class as well as the id, so the avatar_iv element must be
    // a RoundedImageView or a subclass of it.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'ivAvatar'", RoundedImageView.class);
    // This field is looked up as an ImageView, so the avatar_in_auth_tv element must be an
    // ImageView or a subclass; a TextView there would throw.
    target.tvAvatarInAuth = Utils.findRequiredViewAsType(source, R.id.avatar_in_auth_tv, "field 'tvAvatarInAuth'", ImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.nickname_tv, "field 'tvNickName'", TextView.class);
    target.tvSignature = Utils.findRequiredViewAsType(source, R.id.signature_tv, "field 'tvSignature'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.city_tv, "field 'tvCity'", TextView.class);
    target.tvHeight = Utils.findRequiredViewAsType(source, R.id.height_tv, "field 'tvHeight'", TextView.class);
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.weight_tv, "field 'tvWeight'", TextView.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.birthday_tv, "field 'tvBirthday'", TextView.class);
    target.tvConstellation = Utils.findRequiredViewAsType(source, R.id.constellation_tv, "field 'tvConstellation'", TextView.class);
    // A view that is both a field and a click target is found once with findRequiredView. castView
    // then checks it against TextView before the listener is attached, and the one description
    // string covers both uses in any error.
    view = Utils.findRequiredView(source, R.id.lives_tv, "field 'tvLives' and method 'getLocation'");
    target.tvLives = Utils.castView(view, R.id.lives_tv, "field 'tvLives'", TextView.class);
    livesView = view;
    // The anonymous listener captures the final target parameter, so this view keeps the activity
    // reachable until unbind sets its listener to null.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getLocation();
      }
    });
    view = Utils.findRequiredView(source, R.id.emotion_status_tv, "field 'tvEmotionStatus' and method 'selectEmotionStatus'");
    target.tvEmotionStatus = Utils.castView(view, R.id.emotion_status_tv, "field 'tvEmotionStatus'", TextView.class);
    emotionStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectEmotionStatus();
      }
    });
    view = Utils.findRequiredView(source, R.id.profession_tv, "field 'tvProfession' and method 'selectProfession'");
    target.tvProfession = Utils.castView(view, R.id.profession_tv, "field 'tvProfession'", TextView.class);
    professionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectProfession();
      }
    });
    view = Utils.findRequiredView(source, R.id.income_tv, "field 'tvIncome' and method 'selectIncome'");
    target.tvIncome = Utils.castView(view, R.id.income_tv, "field 'tvIncome'", TextView.class);
    incomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectIncome();
      }
    });
    view = Utils.findRequiredView(source, R.id.education_tv, "field 'tvEducation' and method 'selectEducation'");
    target.tvEducation = Utils.castView(view, R.id.education_tv, "field 'tvEducation'", TextView.class);
    educationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectEducation();
      }
    });
    // These lookups require the exact library classes FlexboxLayout and RecyclerView, or
    // subclasses, in the layout; a plain ViewGroup with the same id fails the type check.
    target.flexboxLayout = Utils.findRequiredViewAsType(source, R.id.hobby_flexbox_layout, "field 'flexboxLayout'", FlexboxLayout.class);
    target.rvPhoto = Utils.findRequiredViewAsType(source, R.id.rv_photo, "field 'rvPhoto'", RecyclerView.class);
    target.hobbyLayout = Utils.findRequiredViewAsType(source, R.id.hobby_layout, "field 'hobbyLayout'", LinearLayout.class);
    target.yourselfEmptyLayout = Utils.findRequiredViewAsType(source, R.id.yourself_empty_layout, "field 'yourselfEmptyLayout'", LinearLayout.class);
    target.yourselfDataLayout = Utils.findRequiredViewAsType(source, R.id.yourself_data_layout, "field 'yourselfDataLayout'", LinearLayout.class);
    target.tvUserInfoMyself = Utils.findRequiredViewAsType(source, R.id.tv_user_info_myself, "field 'tvUserInfoMyself'", TextView.class);
    target.ivUserInfoMyself = Utils.findRequiredViewAsType(source, R.id.iv_user_info_myself, "field 'ivUserInfoMyself'", RoundedImageView.class);
    target.emptyHobbyLayout = Utils.findRequiredViewAsType(source, R.id.empty_hobby_layout, "field 'emptyHobbyLayout'", RelativeLayout.class);
    target.tvVoiceReview = Utils.findRequiredViewAsType(source, R.id.voice_review_tv, "field 'tvVoiceReview'", TextView.class);
    target.tvMyselfReview = Utils.findRequiredViewAsType(source, R.id.myself_review_tv, "field 'tvMyselfReview'", TextView.class);
    // The voice icon is both the ivVoiceInfo field and the click target that calls
    // playVoiceSignature, so it gets its own stored view for later detaching.
    view = Utils.findRequiredView(source, R.id.ivVoiceInfo, "field 'ivVoiceInfo' and method 'playVoiceSignature'");
    target.ivVoiceInfo = Utils.castView(view, R.id.ivVoiceInfo, "field 'ivVoiceInfo'", ImageView.class);
    ivVoiceInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playVoiceSignature();
      }
    });
    target.voice_signature_layout = Utils.findRequiredViewAsType(source, R.id.voice_signature_layout, "field 'voice_signature_layout'", LinearLayout.class);
    target.emptyVoice = Utils.findRequiredViewAsType(source, R.id.emptyVoice, "field 'emptyVoice'", LinearLayout.class);
    target.tvVoiceSignatureDuration = Utils.findRequiredViewAsType(source, R.id.voice_signature_duration_tv, "field 'tvVoiceSignatureDuration'", TextView.class);
    // From here on the rows are bound only for clicks and are not written to the activity. The
    // fields assigned in this section are therefore the only references unbind has for detaching
    // their listeners.
    view = Utils.findRequiredView(source, R.id.signature_layout, "method 'startSignatureEditActivity'");
    signatureLayoutView = view;
    // All sixteen listeners share the debouncing flag, so a tap on one row followed at once by a
    // tap on another within the same frame runs only the first handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startSignatureEditActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.nickname_layout, "method 'startNickNameEditActivity'");
    nicknameLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startNickNameEditActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.city_layout, "method 'selectCity'");
    cityLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectCity();
      }
    });
    view = Utils.findRequiredView(source, R.id.birthday_layout, "method 'selectBirthDay'");
    birthdayLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectBirthDay();
      }
    });
    view = Utils.findRequiredView(source, R.id.photo_layout, "method 'checkMyPhoto'");
    photoLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkMyPhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.yourself_layout, "method 'setMySelt'");
    yourselfLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setMySelt();
      }
    });
    view = Utils.findRequiredView(source, R.id.height_layout, "method 'setHeight'");
    heightLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setHeight();
      }
    });
    view = Utils.findRequiredView(source, R.id.weight_layout, "method 'setWeight'");
    weightLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setWeight();
      }
    });
    view = Utils.findRequiredView(source, R.id.voice_layout, "method 'recordVoiceSignature'");
    voiceLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recordVoiceSignature();
      }
    });
    // Tapping avatar_layout calls realPicVerify; like every handler here, it takes no argument,
    // and the clicked view passed to doClick is ignored.
    view = Utils.findRequiredView(source, R.id.avatar_layout, "method 'realPicVerify'");
    avatarLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.realPicVerify();
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy lets the field be nulled at once, so the binding counts as cleared before any
    // activity field is touched, and any further unbind throws.
    PersonalInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity no longer holds its views. Activity code that runs
    // after unbind and reads any of these fields gets null.
    target.tvAvatar = null;
    target.tvVoice = null;
    target.tvPhoto = null;
    target.tvBasics = null;
    target.tvHobby = null;
    target.tvMyself = null;
    target.ivAvatar = null;
    target.tvAvatarInAuth = null;
    target.tvNickName = null;
    target.tvSignature = null;
    target.tvSex = null;
    target.tvCity = null;
    target.tvHeight = null;
    target.tvWeight = null;
    target.tvBirthday = null;
    target.tvConstellation = null;
    target.tvLives = null;
    target.tvEmotionStatus = null;
    target.tvProfession = null;
    target.tvIncome = null;
    target.tvEducation = null;
    target.flexboxLayout = null;
    target.rvPhoto = null;
    target.hobbyLayout = null;
    target.yourselfEmptyLayout = null;
    target.yourselfDataLayout = null;
    target.tvUserInfoMyself = null;
    target.ivUserInfoMyself = null;
    target.emptyHobbyLayout = null;
    target.tvVoiceReview = null;
    target.tvMyselfReview = null;
    target.ivVoiceInfo = null;
    target.voice_signature_layout = null;
    target.emptyVoice = null;
    target.tvVoiceSignatureDuration = null;

    // Each listener's anonymous class holds the activity, so setting the listener to null breaks
    // that link even if the view outlives the activity; the binding then drops its own view
    // reference.
    livesView.setOnClickListener(null);
    livesView = null;
    emotionStatusView.setOnClickListener(null);
    emotionStatusView = null;
    professionView.setOnClickListener(null);
    professionView = null;
    incomeView.setOnClickListener(null);
    incomeView = null;
    educationView.setOnClickListener(null);
    educationView = null;
    // ivVoiceInfo is also nulled on the activity above, so this stored copy is what still reaches
    // the view to remove its playback listener.
    ivVoiceInfoView.setOnClickListener(null);
    ivVoiceInfoView = null;
    signatureLayoutView.setOnClickListener(null);
    signatureLayoutView = null;
    nicknameLayoutView.setOnClickListener(null);
    nicknameLayoutView = null;
    cityLayoutView.setOnClickListener(null);
    cityLayoutView = null;
    birthdayLayoutView.setOnClickListener(null);
    birthdayLayoutView = null;
    photoLayoutView.setOnClickListener(null);
    photoLayoutView = null;
    yourselfLayoutView.setOnClickListener(null);
    yourselfLayoutView = null;
    heightLayoutView.setOnClickListener(null);
    heightLayoutView = null;
    weightLayoutView.setOnClickListener(null);
    weightLayoutView = null;
    voiceLayoutView.setOnClickListener(null);
    voiceLayoutView = null;
    // The last stored view is released here; after this the binding holds no view or activity, and
    // a second unbind stops at the null check above.
    avatarLayoutView.setOnClickListener(null);
    avatarLayoutView = null;
  }
}
