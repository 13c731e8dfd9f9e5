/*
 * Shows a task-completion reward. initView picks the reward icon from the saved user sex, and
 * setData fills in the task name and the award text. One button simply closes the dialog; the
 * other opens the task reward screen and then closes it.
 */
package tf.miyue.xh.dialog;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bean.TaskCompletedBean;
import com.blankj.utilcode.util.ActivityUtils;

import tf.miyue.xh.R;
import tf.miyue.xh.activity.TaskRewardActivity;
import tf.miyue.xh.application.MyApplication;
import tf.miyue.xh.util.UserPreferenceUtil;

public class TaskCompleteRewardDialog extends BaseDialog {

    @BindView(R.id.task_name_tv)
    TextView tvTaskName;

    @BindView(R.id.reward_tv)
    TextView tvReward;

    @BindView(R.id.reward_iv)
    ImageView ivReward;

    private String sex;

    public TaskCompleteRewardDialog(Context context) {
        super(context);
    }

    @Override
    public int initContentView() {
        return R.layout.dialog_task_complete_reward;
    }

    @Override
    public void initView() {
        super.initView();
        // Defaults to "1" when nothing is stored, so that case gets the coin icon; any other value
        // gets the income icon.
        sex = UserPreferenceUtil.getString("userSex", "1");
        if ("1".equals(sex)) {
            ivReward.setImageResource(R.mipmap.icon_coin_b);
        } else {
            ivReward.setImageResource(R.mipmap.icon_income);
        }

    }

    @OnClick(R.id.get_tv)
    public void getReward() {
        dismiss();
    }

    @OnClick(R.id.get_more_tv)
    public void getMore() {
        ActivityUtils.startActivity(TaskRewardActivity.class);
        dismiss();
    }

    public void setData(TaskCompletedBean taskCompletedBean) {
        // The task name is inserted into the str_task_complete format string through the
        // application context.
        tvTaskName.setText(MyApplication.getApplication().getString(R.string.str_task_complete, taskCompletedBean.getTaskName()));
        tvReward.setText(taskCompletedBean.getAward());
    }
}
