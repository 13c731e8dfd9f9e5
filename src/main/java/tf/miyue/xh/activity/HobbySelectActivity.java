/*
 * Lets the user pick between two and five hobby tags, shown as colored check boxes. The result
 * either goes back to the caller or, when the screen is launched with login info, is submitted
 * with the profile. TagListPresenter loads the tags; showHobbyList marks any preselected ones from
 * the intent, and addTagList inflates one CheckBox per tag into the flexbox in list order. Check
 * changes update an ordered selection list that enables the confirm button and evicts the oldest
 * pick. On confirm, checked children are mapped back to hobbyList by index, so child order must
 * match list order.
 */
package tf.miyue.xh.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bean.LoginInfoBean;
import com.bean.TagBean;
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
import tf.miyue.xh.util.TimeUtils;
import tf.miyue.xh.util.ToastUtils;

public class HobbySelectActivity extends BaseMVPActivity<TagListPresenter>
        implements TagListContract.View, PersonalInfoPerfectContract.View {
    public static final String HOBBY_LIST = "hobbyList";
    private static final String INFO = "info";
    @BindView(R.id.content_layout)
    FlexboxLayout flexboxLayout;
    @BindView(R.id.confirm_tv)
    TextView tvConfirm;
    private List<TagBean> hobbyList;
    private List<TagBean> selectHobbyList;
    /**
     * Checked boxes in the order they were checked; its size drives the confirm button and the
     * five-item cap.
     */
    private List<CompoundButton> selectCbList = new ArrayList<>();
    private boolean isPerfectInfo;
    private LoginInfoBean loginInfoBean;
    private PersonalInfoPerfectPresenter personalInfoPerfectPresenter;

    @Override
    protected void getBundleData() {
        super.getBundleData();
        loginInfoBean = (LoginInfoBean) getIntent().getSerializableExtra(INFO);
        // The presence of serialized login info alone switches the screen into profile-completion
        // mode.
        isPerfectInfo = loginInfoBean != null;
        if (isPerfectInfo) {
            tvConfirm.setText("遇见共同爱好的TA");
        }
    }

    @Override
    protected void initView() {
        // May be null when the caller passes no list; showHobbyList checks for that before using
        // it.
        selectHobbyList = (List<TagBean>) getIntent().getSerializableExtra(HOBBY_LIST);
    }

    @Override
    protected TagListPresenter createPresenter() {
        // This second presenter is attached here by hand and detached in onDestroy, separately
        // from the presenter returned below.
        personalInfoPerfectPresenter = new PersonalInfoPerfectPresenter();
        personalInfoPerfectPresenter.attachView(this);
        return new TagListPresenter();
    }

    @Override
    protected void initData() {
        super.initData();
        presenter.getHobbyList();
    }

    private void addTagList(List<TagBean> list) {
        for (TagBean tagBean:list) {
            CheckBox tagView = (CheckBox) getLayoutInflater().inflate(R.layout.layout_tag_item_02, null);
            // The tag id is stored on the view so the check listener can find the matching entry
            // in selectCbList.
            tagView.setTag(tagBean.getId());
            tagView.setText(tagBean.getName());

            // checked state uses the tag's color, unchecked state a grey background
            StateListDrawable stateListDrawable = new StateListDrawable();
            GradientDrawable checkDrawable = new GradientDrawable();
            checkDrawable.setCornerRadius(DisplayUtils.dp2px(this, 18));
            if (TextUtils.isEmpty(tagBean.getColor())) {
                // A tag without a color gets a random entry from LabelColorUtils.colors, kept in
                // the bean; the value is then prefixed with '#' for Color.parseColor, so it must
                // be hex digits without '#'.
                tagBean.setColor(LabelColorUtils.colors[new Random().nextInt(LabelColorUtils.colors.length)]);
            }
            checkDrawable.setColor(Color.parseColor("#" + tagBean.getColor()));
            stateListDrawable.addState(new int[]{android.R.attr.state_checked}, checkDrawable);
            // The empty state set matches any state, so it must be added after the checked state,
            // or it would always win.
            stateListDrawable.addState(new int[]{}, ContextCompat.getDrawable(this, R.drawable.solid_eeeeee_corner_18_bg));
            tagView.setBackground(stateListDrawable);
            // setChecked runs before the listener is attached, so preselected boxes are added to
            // selectCbList directly rather than through the callback.
            tagView.setChecked(tagBean.isChecked());
            if (tagBean.isChecked()) {
                selectCbList.add(tagView);
            }
            tagView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (!isChecked) {
                        for (CompoundButton compoundButton:selectCbList) {
                            // Matching is by tag id, not by instance, and the loop breaks right
                            // after removal so it never keeps iterating over the changed list.
                            if (compoundButton.getTag().equals(buttonView.getTag())) {
                                selectCbList.remove(compoundButton);
                                break;
                            }
                        }
                    } else {
                        selectCbList.add(buttonView);
                    }
                    int size = selectCbList.size();
                    tvConfirm.setEnabled(size >= 2);
                    // more than 5 selected: uncheck the earliest one
                    if (size > 5) {
                        // Example: checking a sixth box makes size 6, so the earliest box is
                        // unchecked; this re-enters the listener with isChecked false, removes it,
                        // and size returns to 5.
                        selectCbList.get(0).setChecked(false);
                    }

                }
            });
            FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int end = DisplayUtils.dp2px(this, 12);
            int top = DisplayUtils.dp2px(this, 20);
            params.setMargins(0, top, end, 0);
            flexboxLayout.addView(tagView, params);
        }
    }

    @Override
    public void showHobbyList(List<TagBean> hobbyList) {
        this.hobbyList = hobbyList;
        // With a non-empty preselection the confirm button starts enabled; otherwise the listener
        // enables it once two boxes are checked.
        if (selectHobbyList != null && !selectHobbyList.isEmpty()) {
            tvConfirm.setEnabled(true);
            // mark the previously selected hobbies as checked
            for (TagBean tagBean:this.hobbyList) {
                for (TagBean tagBean1:selectHobbyList) {
                    if (tagBean.getId().equals(tagBean1.getId())) {
                        tagBean.setChecked(true);
                        break;
                    }
                }
            }
        }
        addTagList(hobbyList);
    }

    @OnClick(R.id.confirm_tv)
    public void submitHobby() {
        // Rebuilds selectHobbyList from the current check boxes, replacing the list that came from
        // the intent.
        getSelectHobbyList();
        if (selectHobbyList == null || selectHobbyList.isEmpty()) {
            ToastUtils.showToast("请选择兴趣标签！");
            return;
        }
        if (selectHobbyList.size() < 2) {
            ToastUtils.showToast("至少选择2个兴趣标签！");
            return;
        }
        if (isPerfectInfo) {
            // Joins ids with commas and no trailing comma, e.g. ids 3, 7 and 9 give "3,7,9".
            String label = "";
            for (int i = 0; i < selectHobbyList.size(); i++) {
                TagBean tagBean = selectHobbyList.get(i);
                if (i==selectHobbyList.size()-1) {
                    label += tagBean.getId();
                } else {
                    label += (tagBean.getId() + ",");
                }
            }
            // The stored birthday is parsed as a long timestamp and formatted as yyyy-MM-dd; a
            // non-numeric value makes Long.parseLong throw NumberFormatException.
            String birthday = TimeUtils.getTime(Long.parseLong(loginInfoBean.getBirthday()), "yyyy-MM-dd");
            personalInfoPerfectPresenter.commitPersonalInfo(loginInfoBean.getNickname(), birthday,
                    loginInfoBean.getSex(), label);
        } else {
            Intent intent = new Intent();
            // Sent back under the same HOBBY_LIST key that callers use to pass the preselection
            // in.
            intent.putExtra(HOBBY_LIST, (Serializable) selectHobbyList);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    private void getSelectHobbyList() {
        selectHobbyList = new ArrayList<>();
        for (int i = 0; i < flexboxLayout.getChildCount(); i++) {
            CheckBox chipView = (CheckBox) flexboxLayout.getChildAt(i);
            if (chipView.isChecked()) {
                // Child index i is used as an index into hobbyList, which relies on the layout
                // holding exactly one child per tag in list order.
                selectHobbyList.add(hobbyList.get(i));
            }
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_hobby_select;
    }

    @Override
    public void commitSuccess(LoginInfoBean loginInfoBean) {
        // Reached only in profile-completion mode, after the presenter accepts the submitted
        // profile.
        MainActivity.startMainActivity(this);
        finish();
    }

    @Override
    public void commitFail(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        personalInfoPerfectPresenter.detachView();
    }
}
