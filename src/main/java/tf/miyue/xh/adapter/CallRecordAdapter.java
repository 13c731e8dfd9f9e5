/*
 * Binds call records into rows showing nickname, call mode with duration, call time, an online or
 * offline marker, and the avatar. The mode label is chosen by overwriting the same text view as
 * each flag is checked, and the status marker pairs a coloured circle drawable with a matching
 * label.
 */
package tf.miyue.xh.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bean.CallRecordBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import tf.miyue.xh.R;
import tf.miyue.xh.util.GlideUtils;
import tf.miyue.xh.util.TimeUtils;

public class CallRecordAdapter extends BaseQuickAdapter<CallRecordBean, BaseViewHolder> {

    public CallRecordAdapter() {
        super(R.layout.rv_call_record_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, CallRecordBean item) {

        helper.setText(R.id.tv_nickname, item.getNickname());

        // The normal-mode text is written first and then overwritten by the checks below; when
        // freeCall and matchCall are both 1, the match-mode text is the one left showing.
        helper.setText(R.id.duration_tv, "正常模式" + " " + getContext().getString(R.string.video_chat_duration, TimeUtils.secondsToHMS(item.getDurationTime())));

        if(item.getFreeCall()==1){
            helper.setText(R.id.duration_tv, "体验模式" + " " + getContext().getString(R.string.video_chat_duration, TimeUtils.secondsToHMS(item.getDurationTime())));
        }
        if(item.getMatchCall()==1){
            helper.setText(R.id.duration_tv, "匹配模式" + " " + getContext().getString(R.string.video_chat_duration, TimeUtils.secondsToHMS(item.getDurationTime())));
        }

        // The creation timestamp is shown to the minute in yyyy-MM-dd HH:mm form.
        helper.setText(R.id.tv_time,
                TimeUtils.timestampToStr(item.getCreateTime(), "yyyy-MM-dd HH:mm")
        );

        TextView textView = (TextView) helper.getView(R.id.tv_status);
        // status 0 is offline, anything else is shown as online
        if (item.getStatus() == 0) {
            Drawable drawable = getContext().getResources().getDrawable(R.drawable.circle_offline);
            // setCompoundDrawables draws using the drawable's existing bounds, so without
            // setBounds the circle would have no size and stay invisible.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(drawable, null, null, null);
            textView.setText("离线");
        } else {
            Drawable drawable = getContext().getResources().getDrawable(R.drawable.circle_online);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(drawable, null, null, null);
            textView.setText("在线");
        }


        ImageView avatarIv = ((ImageView) helper.getView(R.id.head_img));
        GlideUtils.loadAvatar(item.getPhoto(), avatarIv);
    }
}
