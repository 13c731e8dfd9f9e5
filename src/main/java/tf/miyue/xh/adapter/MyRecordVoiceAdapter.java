/*
 * Lists the user's recorded voice clips. Each row shows the creation time, the duration through a
 * seconds string resource, and a review-status label whose text and color come from the numeric
 * status. The constructor's context is kept for that string lookup.
 */
package tf.miyue.xh.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import com.bean.VoiceBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import tf.miyue.xh.R;
import tf.miyue.xh.util.TimeUtils;

public class MyRecordVoiceAdapter extends BaseQuickAdapter<VoiceBean, BaseViewHolder> {

    private Context mContext;

    public MyRecordVoiceAdapter(Context context) {
        super(R.layout.rv_item_my_record_voice);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, VoiceBean item) {

        // createTime holds a timestamp as a string. When it is null or empty the time is skipped,
        // and non-numeric text makes Long.parseLong throw.
        if (!TextUtils.isEmpty(item.getCreateTime())) {
            helper.setText(R.id.create_time_tv, TimeUtils.timestampToStr(Long.parseLong(item.getCreateTime()), "yyyy-MM-dd HH:mm"));
        }
        helper.setText(R.id.duration_tv, mContext.getString(R.string.str_record_seconds, item.getDuration()));
        TextView authStatusTv = helper.getView(R.id.auth_status_tv);
        // Statuses 0 and 2 share the red color and 1 uses grey; any other value sets neither text
        // nor color.
        switch (item.getStatus()) {
            case 0:
                authStatusTv.setText("审核中");
                authStatusTv.setTextColor(Color.parseColor("#F54F63"));
                break;
            case 1:
                authStatusTv.setText("已发布");
                authStatusTv.setTextColor(Color.parseColor("#A3A6AC"));
                break;
            case 2:
                authStatusTv.setText("审核失败");
                authStatusTv.setTextColor(Color.parseColor("#F54F63"));
                break;
        }
    }

}
