/*
 * Lists video call income records with the other party's avatar, a one-line description built from
 * nickname, source text and call duration, the amount with a plus sign, and the creation time.
 */
package tf.miyue.xh.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bean.VideoCallIncometBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import tf.miyue.xh.R;
import tf.miyue.xh.util.GlideUtils;
import tf.miyue.xh.util.TimeUtils;

public class VideoCallIncomeAdapter extends BaseQuickAdapter<VideoCallIncometBean, BaseViewHolder> {

    public VideoCallIncomeAdapter() {
        super(R.layout.rv_item_account_detail);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, VideoCallIncometBean bean) {
        GlideUtils.loadAvatar(bean.getPhoto(), (ImageView) baseViewHolder.getView(R.id.avatar_iv));
        String nickname = bean.getNickname();
        // Nicknames longer than 5 characters are cut to their first five followed by three dots;
        // shorter or empty names pass through unchanged.
        if (!TextUtils.isEmpty(nickname) && nickname.length() > 5)
            nickname = nickname.substring(0, 5) + "...";
        baseViewHolder.setText(R.id.desc_tv, "与" + nickname + bean.getSourceDesc() + " " + formatDuration(bean.getDurationTime()));
        baseViewHolder.setText(R.id.sum_tv, "+" + bean.getAmount());
        baseViewHolder.setText(R.id.create_time_tv, TimeUtils.timestampToStr(bean.getCreateTime(), "yyyy/MM/dd HH:mm:ss"));
    }

    private String formatDuration(int time) {
        int min = time / 60;
        int sec = time % 60;
        // Converts seconds to mm:ss with no cap on minutes, so 125 gives 02:05 and 3725 gives
        // 62:05.
        return String.format("%02d", min) + ":" + String.format("%02d", sec);
    }
}
