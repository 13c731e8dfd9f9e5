/*
 * Lets a user finish their profile by choosing a gender and birthday, then submits it through the
 * presenter. The login bean from the intent supplies a nickname for each gender and an optional
 * birthday in epoch milliseconds. initView reads the bean stored by getBundleData, so it relies on
 * that method running first. A confirmation dialog guards the submit. On success the returned user
 * info is saved, the main screen opens and this screen finishes.
 */
package tf.miyue.xh.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bean.LoginInfoBean;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import me.jessyan.autosize.internal.CancelAdapt;

import tf.miyue.xh.R;
import tf.miyue.xh.base.BaseMVPActivity;
import tf.miyue.xh.contract.PersonalInfoPerfectContract;
import tf.miyue.xh.dialog.FinshPromptDialog;
import tf.miyue.xh.presenter.PersonalInfoPerfectPresenter;
import tf.miyue.xh.util.TimeUtils;
import tf.miyue.xh.util.ToastUtils;
import tf.miyue.xh.util.UserInfoUtils;

public class PerfectInfomationActivity extends BaseMVPActivity<PersonalInfoPerfectPresenter> implements PersonalInfoPerfectContract.View, CancelAdapt {

    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.confirm_tv)
    TextView tvConfirm;
    @BindView(R.id.birthday_select_tv)
    TextView tvBirthday;
    @BindView(R.id.rb_male)
    RelativeLayout rb_male;
    @BindView(R.id.rb_female)
    RelativeLayout rb_female;

    private TimePickerView timePickerView;
    private static final String BIRTHDAY_TIME_FORMAT = "yyyy-MM-dd";
    private static final String INFO = "info";

    /**
     * Epoch milliseconds used to seed the text and the picker's first selection; it stays 0 until
     * a value is parsed or the default is applied.
     */
    private long birthdayMillis;
    /**
     * Text sent to the server as the birthday, formatted with BIRTHDAY_TIME_FORMAT; it is set in
     * initView and replaced on each picker selection.
     */
    private String birthday;
    private String defaultNickname;
    private String defaultWomanNickname;
    private String gender = "1"; //1男 2女
    private LoginInfoBean loginInfo;

    /**
     * Passes the bean as a Serializable extra under the INFO key, which getBundleData reads back.
     */
    public static void startPerfectInfomationActivity(Context context, LoginInfoBean loginInfoBean) {
        Intent intent = new Intent(context, PerfectInfomationActivity.class);
        intent.putExtra(INFO, loginInfoBean);
        context.startActivity(intent);
    }

    @Override
    protected void getBundleData() {
        super.getBundleData();
        loginInfo = (LoginInfoBean) getIntent().getSerializableExtra(INFO);
    }

    @Override
    protected void initView() {
        if (loginInfo != null) {
            defaultNickname = loginInfo.getNickname();
            defaultWomanNickname = loginInfo.getNicknameWomen();
            if (!TextUtils.isEmpty(loginInfo.getBirthday())) {
                // The bean's birthday is parsed as a long count of milliseconds; text that is not
                // a number would throw here.
                birthdayMillis = Long.parseLong(loginInfo.getBirthday());
            }
        }

        // The male nickname is shown first, matching the default gender "1".
        tvNickName.setText(defaultNickname);
        // A missing birthday, or one of exactly 0, falls back to a fixed default date (Calendar
        // months count from 0).
        if (0L == birthdayMillis) {
            Calendar dateCal = Calendar.getInstance();
            dateCal.set(1998, 9, 27);
            birthdayMillis = dateCal.getTimeInMillis();
        }
        birthday = TimeUtils.getTime(birthdayMillis, BIRTHDAY_TIME_FORMAT);
        tvBirthday.setText(birthday);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected PersonalInfoPerfectPresenter createPresenter() {
        return new PersonalInfoPerfectPresenter();
    }

    @OnClick(R.id.rb_male)
    public void male() {
        // Each gender button swaps the nickname shown and which button gets the selected
        // background; the visible nickname is what commitInfo submits.
        gender = "1";
        tvNickName.setText(defaultNickname);
        rb_male.setBackgroundResource(R.drawable.gender_select_rb_bg);
        rb_female.setBackgroundResource(0);
    }

    @OnClick(R.id.rb_female)
    public void female() {
        gender = "2";
        tvNickName.setText(defaultWomanNickname);
        rb_female.setBackgroundResource(R.drawable.gender_select_rb_bg);
        rb_male.setBackgroundResource(0);
    }

    @OnClick(R.id.confirm_tv)
    public void commitInfo() {
        FinshPromptDialog dialog = new FinshPromptDialog(PerfectInfomationActivity.this, "性别确认后将无法更改", "取消", "确定");
        dialog.setConfirmClickListener(new FinshPromptDialog.OnConfirmClickListener() {
            @Override
            public void confirm() {
                String nickname = tvNickName.getText().toString();
                // Submits the nickname as it is displayed, the formatted birthday string and the
                // gender code, with an empty string as the fourth argument.
                presenter.commitPersonalInfo(nickname, birthday, gender, "");
            }

            @Override
            public void cancel() {

            }
        });
        dialog.show();
    }

    @OnClick(R.id.select_birthday_rl)
    public void selectBirthday() {
        // The picker is built once and reused, so its range, styling and first selection are set
        // only on the first tap; later taps show the same picker with its last selection.
        if (timePickerView == null) {
            Calendar selectedDate = Calendar.getInstance();
            selectedDate.setTimeInMillis(birthdayMillis);
            Calendar startDate = Calendar.getInstance();
            // Selectable birthdays run between these two fixed dates; the months are 0, which
            // Calendar reads as January.
            startDate.set(1949, 0, 1);
            Calendar endDate = Calendar.getInstance();
            endDate.set(2003, 0, 1);

            timePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    SimpleDateFormat sdf = new SimpleDateFormat(BIRTHDAY_TIME_FORMAT);
                    // Only the formatted string and the label change; birthdayMillis keeps its
                    // first value.
                    birthday = sdf.format(date);
                    tvBirthday.setText(birthday);
                }
            })
                    .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                        @Override
                        public void onTimeSelectChanged(Date date) {

                        }
                    })
                    .isDialog(true)
                    .addOnCancelClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    })
                    .setItemVisibleCount(9)
                    .setDividerColor(Color.TRANSPARENT)
                    .isAlphaGradient(true)
                    .setRangDate(startDate, endDate)
                    .setDate(selectedDate)
                    .setType(new boolean[]{true, true, true, false, false, false})
                    .build();
            //处理Dialog 大小
            Dialog dialog = timePickerView.getDialog();
            if (dialog != null) {
                // Stretches the picker's container across the full width and pins it to the bottom
                // of the dialog.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
                params.leftMargin = 0;
                params.rightMargin = 0;
                timePickerView.getDialogContainerLayout().setLayoutParams(params);
                //Dialog window 做修改
                Window dialogWindow = dialog.getWindow();
                if (dialogWindow != null) {
                    dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);
                    dialogWindow.setGravity(Gravity.BOTTOM);
                    // Dims the screen behind the dialog only lightly (0.3 on a 0 to 1 scale).
                    dialogWindow.setDimAmount(0.3f);
                }
            }

            timePickerView.setTitleText("设置生日");
        }

        timePickerView.show();
    }


    @Override
    public void commitSuccess(LoginInfoBean value) {
        UserInfoUtils.saveUserInfo(value);
        MainActivity.startMainActivity(this);
        // Finishing removes this screen, so going back from the main screen doesn't return to the
        // profile form.
        finish();
    }

    @Override
    public void commitFail(String error) {
        ToastUtils.showToast(error);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_perfect_infomation;
    }
}
