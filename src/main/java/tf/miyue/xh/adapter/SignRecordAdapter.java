/*
 * Lists sign-in reward records with their description, creation time and award amount. The award
 * icon is chosen from the user's stored sex value.
 */
package tf.miyue.xh.adapter;

import android.widget.TextView;

import com.bean.RewardForSignBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import tf.miyue.xh.R;
import tf.miyue.xh.util.TimeUtils;
import tf.miyue.xh.util.UserPreferenceUtil;

public class SignRecordAdapter extends BaseQuickAdapter<RewardForSignBean,BaseViewHolder> {

    private String sex;
    public SignRecordAdapter() {
        super(R.layout.rv_item_encourage);
        // Read once, with "1" as the default when nothing is stored. Later changes to the stored
        // value need a new adapter instance.
        sex = UserPreferenceUtil.getString("userSex", "1");
    }

    @Override
    protected void convert(BaseViewHolder helper, RewardForSignBean item) {

        helper.setText(R.id.task_name_tv,item.getDesc())
                .setText(R.id.create_time_tv, TimeUtils.timestampToStr(item.getCreateTime(),"yyyy/MM/dd HH:mm:ss"));

       TextView textView = helper.getView(R.id.award_amout_tv);
       textView.setText("+" + item.getAward());

       // "1" gets the coin icon, and any other value gets the income icon, placed to the left of
       // the amount.
       if ("1".equals(sex)){
           textView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_coin,0,0,0);
       }else {
           textView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_income_small,0,0,0);
       }
    }
}
