/*
 * Shows read-only facts about the signed-in account, taking each value from user preferences
 * written earlier and turning the stored codes into labels.
 */
package tf.miyue.xh.activity;

import android.widget.TextView;

import tf.miyue.xh.R;
import tf.miyue.xh.base.BaseActivity;
import tf.miyue.xh.util.Constants;
import tf.miyue.xh.util.UserPreferenceUtil;
import tf.miyue.xh.view.TitleBar;

/**
 * 账号类型: the signed-in account's id, its type (user_type "2" is an anchor account, any other
 * an ordinary user) and its gender, as stored at login.
 */
public class AccountTypeActivity extends BaseActivity {

    /**
     * The only user_type value treated as an anchor; any other value, including a missing one,
     * counts as an ordinary user.
     */
    private static final String TYPE_ANCHOR = "2";

    @Override
    public int getLayoutResId() {
        return R.layout.activity_account_type;
    }

    @Override
    protected void initView() {
        TitleBar titleBar = findViewById(R.id.account_type_title_bar);
        titleBar.setTitleText("账号类型");
        TextView tvId = findViewById(R.id.account_type_id_tv);
        TextView tvType = findViewById(R.id.account_type_tv);
        TextView tvDesc = findViewById(R.id.account_type_desc_tv);
        TextView tvSex = findViewById(R.id.account_type_sex_tv);

        tvId.setText(UserPreferenceUtil.getString("userId", ""));
        // Comparing from the constant's side means the empty default, used when nothing is stored,
        // simply gives false.
        boolean isAnchor = TYPE_ANCHOR.equals(UserPreferenceUtil.getString("user_type", ""));
        tvType.setText(isAnchor ? "主播账号" : "普通用户");
        tvDesc.setText(isAnchor
                ? "主播账号可接听视频通话、设置通话与私信价格，并获得收益提现"
                : "普通用户可浏览动态、私信聊天与发起视频通话");
        // A gender matching neither constant, including the empty default, is shown as 未设置.
        String sex = UserPreferenceUtil.getString("userSex", "");
        if (Constants.GENDER_MALE.equals(sex)) {
            tvSex.setText("男");
        } else if (Constants.GENDER_FEMALE.equals(sex)) {
            tvSex.setText("女");
        } else {
            tvSex.setText("未设置");
        }
    }
}
