/*
 * Lists completed reward tasks with the task name, its update time and the award amount. The icon
 * beside the amount depends on the user's stored sex.
 */
package tf.miyue.xh.adapter;

import android.widget.TextView;

import com.bean.TaskListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import tf.miyue.xh.R;
import tf.miyue.xh.util.TimeUtils;
import tf.miyue.xh.util.UserPreferenceUtil;

public class EncourageAdapter extends BaseQuickAdapter<TaskListBean.TaskBean, BaseViewHolder> {
    private String sex;
    public EncourageAdapter() {
        super(R.layout.rv_item_encourage);
        // Sex is read once here, defaulting to "1". A later change to the preference is not seen
        // until a new adapter is made. "1" picks the coin icon; any other value picks the income
        // icon.
        sex = UserPreferenceUtil.getString("userSex", "1");
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskListBean.TaskBean item) {
        helper.setText(R.id.task_name_tv, item.getTaskName() + " 奖励");
        helper.setText(R.id.create_time_tv, TimeUtils.timestampToStr(item.getUpdateTime(), "yyyy/MM/dd HH:mm:ss"));
        TextView awardAmoutTv = helper.getView(R.id.award_amout_tv);
        awardAmoutTv.setText("+" + item.getAward());
        if ("1".equals(sex)) {
            awardAmoutTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_coin, 0, 0, 0);
        } else {
            awardAmoutTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_income_small, 0, 0, 0);
        }
    }

}
