/*
 * Shows the profile tags from `presenter.getProfileTagList` as checkable chips in a flex layout.
 * Tags passed in under `TAG_LIST` start checked, and at most two stay checked because checking a
 * third unchecks the oldest. Confirming returns the checked tags under `TAG_LIST` as the result. A
 * second presenter, `personalInfoPerfectPresenter`, is attached in `createPresenter` and detached
 * in `onDestroy`, and its results arrive through `commitSuccess` and `commitFail`.
 */
package tf.miyue.xh.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bean.LoginInfoBean;
import com.bean.TagBean;
import com.blankj.utilcode.util.ConvertUtils;
import com.google.android.flexbox.FlexboxLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import tf.miyue.xh.R;
import tf.miyue.xh.base.BaseMVPActivity;
import tf.miyue.xh.contract.PersonalInfoPerfectContract;
import tf.miyue.xh.contract.TagListContract;
import tf.miyue.xh.presenter.PersonalInfoPerfectPresenter;
import tf.miyue.xh.presenter.TagListPresenter;
import tf.miyue.xh.util.DisplayUtils;
import tf.miyue.xh.util.LabelColorUtils;
import tf.miyue.xh.util.ToastUtils;
import tf.miyue.xh.util.UserInfoUtils;
import tf.miyue.xh.view.TitleBar;

public class ProfileTagSelectActivity extends BaseMVPActivity<TagListPresenter> implements TagListContract.View,
        PersonalInfoPerfectContract.View {

    @BindView(R.id.title_bar)
    TitleBar titleBar;

    @BindView(R.id.confirm_tv)
    TextView tvConfirm;

    @BindView(R.id.content_layout)
    FlexboxLayout flexboxLayout;

    public static final String TAG_LIST = "tagList";

    private PersonalInfoPerfectPresenter personalInfoPerfectPresenter;

    private List<TagBean> selectTagList;
    private List<TagBean> tagList;

    /**
     * Checked boxes in the order they were checked, so index 0 is always the oldest and the first
     * to be dropped.
     */
    private List<CompoundButton> selectCbList = new ArrayList<>();

    @Override
    protected void getBundleData() {
        super.getBundleData();
    }

    @Override
    protected void initView() {
        // Tags chosen earlier, supplied by the caller. This may be null when the extra is absent.
        selectTagList = (List<TagBean>) getIntent().getSerializableExtra(TAG_LIST);
    }

    @Override
    protected TagListPresenter createPresenter() {
        personalInfoPerfectPresenter = new PersonalInfoPerfectPresenter();
        // Attached here so it can report back through `commitSuccess` and `commitFail`.
        // `onDestroy` detaches it.
        personalInfoPerfectPresenter.attachView(this);
        return new TagListPresenter();
    }

    @Override
    protected void initData() {
        super.initData();
        presenter.getProfileTagList();
    }

    private void addTagList(List<TagBean> list) {
        for (TagBean tagBean : list) {
            CheckBox checkBox = (CheckBox) getLayoutInflater().inflate(R.layout.layout_tag_item_02, null);
            // The tag id is stored on the view so an unchecked box can be found in `selectCbList`
            // by id.
            checkBox.setTag(tagBean.getId());
            checkBox.setText(tagBean.getName());

            StateListDrawable stateListDrawable = new StateListDrawable();
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setCornerRadius(DisplayUtils.dp2px(this, 18));
            if (TextUtils.isEmpty(tagBean.getColor())) {
                // A tag with no color gets a random palette entry, written back to the bean. The
                // `#` prefix below means colors are stored as hex without it.
                tagBean.setColor(LabelColorUtils.colors[new Random().nextInt(LabelColorUtils.colors.length)]);
            }
            gradientDrawable.setColor(Color.parseColor("#" + tagBean.getColor()));
            stateListDrawable.addState(new int[]{android.R.attr.state_checked}, gradientDrawable);
            // The checked state goes in first and the empty state set last. The drawable uses the
            // first state that matches, and an empty set matches anything.
            stateListDrawable.addState(new int[]{}, ContextCompat.getDrawable(this, R.drawable.solid_eeeeee_corner_18_bg));
            checkBox.setBackground(stateListDrawable);

            // The initial check is set before the listener is attached, so pre-checked boxes are
            // added to `selectCbList` directly instead of through the listener.
            checkBox.setChecked(tagBean.isChecked());
            if (tagBean.isChecked()) {
                selectCbList.add(checkBox);
            }

            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The unchecked box is found by matching its tag id and removed.
                    if (!isChecked) {
                        for (CompoundButton compoundButton : selectCbList) {
                            if (compoundButton.getTag().equals(buttonView.getTag())) {
                                selectCbList.remove(compoundButton);
                                break;
                            }
                        }
                    } else {
                        selectCbList.add(buttonView);
                    }
                    // Confirm is enabled only while at least one tag is checked.
                    tvConfirm.setEnabled(selectCbList.size() != 0);
                    // Unchecking the oldest box runs this listener again, which removes it. For
                    // example, checking A, B, then C gives [A, B, C], A is unchecked, and [B, C]
                    // is left.
                    if (selectCbList.size() > 2) {
                        selectCbList.get(0).setChecked(false);
                    }
                }
            });

            FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, ConvertUtils.dp2px(20), ConvertUtils.dp2px(12), 0);
            flexboxLayout.addView(checkBox, layoutParams);
        }
    }

    @Override
    public void showHobbyList(List<TagBean> list) {
        tagList = list;
        // Preselected tags enable confirm right away, and matching tags are flagged by id before
        // the chips are built.
        if (selectTagList != null && !selectTagList.isEmpty()) {
            tvConfirm.setEnabled(true);
            for (TagBean tag : tagList) {
                for (TagBean selectTag : selectTagList) {
                    if (tag.getId().equals(selectTag.getId())) {
                        tag.setChecked(true);
                        break;
                    }
                }
            }
        }
        addTagList(tagList);
    }

    @OnClick(R.id.confirm_tv)
    public void submitHobby() {
        getSelectTagList();
        Intent intent = new Intent();
        intent.putExtra(TAG_LIST, (Serializable) selectTagList);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void getSelectTagList() {
        selectTagList = new ArrayList<>();
        // `addTagList` adds one chip per tag in list order, so child i corresponds to
        // `tagList.get(i)`.
        for (int i = 0; i < flexboxLayout.getChildCount(); i++) {
            CheckBox checkBox = (CheckBox) flexboxLayout.getChildAt(i);
            if (checkBox.isChecked()) {
                selectTagList.add(tagList.get(i));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The manually attached presenter is detached here.
        personalInfoPerfectPresenter.detachView();
    }

    @Override
    public void commitSuccess(LoginInfoBean loginInfoBean) {
        // After the saved user info is stored, the main screen opens and this screen closes.
        UserInfoUtils.saveUserInfo(loginInfoBean);
        MainActivity.startMainActivity(this);
        finish();
    }

    @Override
    public void commitFail(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_profile_tag_select;
    }
}
