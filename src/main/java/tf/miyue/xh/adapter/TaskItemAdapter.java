/*
 * Renders newbie tasks, each with a red-envelope icon and colours that depend on the task status,
 * its name, and a reward amount whose unit depends on the stored sex value.
 */
package tf.miyue.xh.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bean.TaskNewbieBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import tf.miyue.xh.R;
import tf.miyue.xh.util.UserPreferenceUtil;

/**
 * 新手任务
 */

public class TaskItemAdapter extends BaseQuickAdapter<TaskNewbieBean,BaseViewHolder> {
    public TaskItemAdapter() {
        super(R.layout.rv_item_task_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskNewbieBean item) {

        ImageView taskIv = helper.getView(R.id.task_iv);
        TextView amountTv = helper.getView(R.id.amount_tv);
        TextView typeTv = helper.getView(R.id.type_tv);
        // Status "1" gets the selected icon and red text (0xfffc3f45). Any other status gets the
        // normal icon and grey text.
        if (item.getStatus().equals("1")){
            taskIv.setImageResource(R.mipmap.img_hongbao_sel);
            amountTv.setTextColor(0xfffc3f45);
            typeTv.setTextColor(0xfffc3f45);
        }else {
            taskIv.setImageResource(R.mipmap.img_hongbao_nor);
            amountTv.setTextColor(0xffbfbfbf);
            typeTv.setTextColor(0xffbfbfbf);
        }

        typeTv.setText(item.getTaskName());
        // Read on every bind. The default "userSex" never equals "1", so when nothing is stored
        // the amount shows getCny() followed by "元".
        String sex = UserPreferenceUtil.getString("userSex", "userSex");
        if(sex.equals("1")){
            amountTv.setText(item.getAward()+"金币");
        }else{
            amountTv.setText(item.getCny()+"元");
        }

    }
}
