/*
 * Lists daily tasks with their name, description and award text, plus exactly one of three status
 * views: done, receive reward, or go do the task. The sex value, read once at construction, picks
 * the award icon. For values other than "1" it also relabels the go view "领钻石".
 */
package tf.miyue.xh.adapter;

import android.view.View;
import android.widget.TextView;

import com.bean.TaskListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import tf.miyue.xh.R;
import tf.miyue.xh.util.UserPreferenceUtil;

/**
 * 日常任务适配器
 * */

public class TaskListAdapter extends BaseQuickAdapter<TaskListBean.TaskBean,BaseViewHolder> {

    private String sex;

    public TaskListAdapter() {
        super(R.layout.rv_item_task_list);

        // Read once, with "1" as the default. Every row in this adapter therefore uses the same
        // icon and label choice.
        sex = UserPreferenceUtil.getString("userSex", "1");
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskListBean.TaskBean item) {

        helper.setText(R.id.task_name_tv,item.getTaskName())
                .setText(R.id.taskDesc_tv,item.getTaskDesc());

        TextView awardTv = helper.getView(R.id.award_tv);
        awardTv.setText(item.getAwardV());

        TextView broughtTv = helper.getView(R.id.brought_tv);
        if ("1".equals(sex)){
            awardTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_coin,0,0,0);
        }else {
            awardTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_income_small,0,0,0);
            // Only this branch sets the text. For "1" the go view keeps whatever text the layout
            // gives it.
            broughtTv.setText("领钻石");
        }

        TextView completedTv  = helper.getView(R.id.completed_tv);
        TextView receiveTv = helper.getView(R.id.receive_tv);
        // All three status views are hidden first, so exactly one ends up visible even on a
        // recycled holder.
        completedTv.setVisibility(View.GONE);
        broughtTv.setVisibility(View.GONE);
        receiveTv.setVisibility(View.GONE);


        // Completed and received shows the done view. Completed but not yet received shows the
        // receive view. Not completed shows the go view.
        if (item.isCompleted() && item.isReceiveReward()){
            completedTv.setVisibility(View.VISIBLE);
        }else if (item.isCompleted()){
            receiveTv.setVisibility(View.VISIBLE);
        }else {
            broughtTv.setVisibility(View.VISIBLE);
        }
    }
}
