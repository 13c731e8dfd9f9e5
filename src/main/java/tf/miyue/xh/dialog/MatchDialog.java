/*
 * Presents one match result at the top of the screen, filling the avatar, name, city, age, match
 * percentage and a flag from a MatchBean. The back key does not close this dialog. setData must
 * run before the confirm tap, because check reads the stored bean to choose its action. For imType
 * "30" it posts a MatchVideoCallBean carrying the anchor id on the default EventBus; for any other
 * imType it opens the user's profile screen. Either way the dialog then closes.
 */
package tf.miyue.xh.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bean.MatchBean;
import com.bean.MatchVideoCallBean;
import com.makeramen.roundedimageview.RoundedImageView;

import org.greenrobot.eventbus.EventBus;

import tf.miyue.xh.R;
import tf.miyue.xh.activity.UserInfoActivity;
import tf.miyue.xh.util.GlideUtils;

/**
 *  Match弹窗
 */
public class MatchDialog extends BaseDialog {

    @BindView(R.id.avatar_iv)
    RoundedImageView ivAvatar;
    @BindView(R.id.nickname_tv)
    TextView tvNickname;
    @BindView(R.id.city_and_age_tv)
    TextView tvCityAndAge;
    @BindView(R.id.match_percent_tv)
    TextView tvMatchPercent;
    @BindView(R.id.real_auth_flag_iv)
    ImageView ivRealAuthFlag;
    @BindView(R.id.confrim_tv)
    TextView tvConfirm;

    private MatchBean matchBean;

    private Context mContext;

    public MatchDialog(Context context) {
        super(context);
        mContext = context;
        // With cancel off, the dialog leaves only through the close view, the confirm view or code
        // that calls dismiss.
        this.setCancelable(false);
    }

    public void setData(MatchBean matchBean) {
        this.matchBean = matchBean;
        if ("30".equals(matchBean.getImType())) {
            tvConfirm.setText("视频聊天");
        } else {
            tvConfirm.setText("立即查看");
        }
        GlideUtils.loadAvatar(matchBean.getPhoto(), ivAvatar);
        tvNickname.setText(matchBean.getNickname());
        // E.g. city C and age 25 give "C | 25岁", and a match degree of 87 on the next line gives
        // "匹配度:87%".
        tvCityAndAge.setText(matchBean.getCity() + " | " + matchBean.getAge() + "岁");
        tvMatchPercent.setText("匹配度:" + matchBean.getMatchDegree() + "%");
        // Types 0 and 1 show the flag and every other type hides it, so calling setData again also
        // resets the flag.
        if (matchBean.getType() == 0 || 1 == matchBean.getType()) {
            ivRealAuthFlag.setVisibility(View.VISIBLE);
        } else {
            ivRealAuthFlag.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.close_iv)
    public void close() {
        dismiss();
    }

    @Override
    public void setWindow() {
        super.setWindow();
        getWindow().setGravity(Gravity.TOP);
    }

    @Override
    public int initContentView() {
        return R.layout.dialog_match;
    }

    @OnClick(R.id.confrim_tv)
    public void check() {
        if ("30".equals(matchBean.getImType())) {
            MatchVideoCallBean matchVideoCallBean = new MatchVideoCallBean();
            // The anchor id is sent as a string uid.
            matchVideoCallBean.uid = String.valueOf(matchBean.getAnchorId());
            EventBus.getDefault().post(matchVideoCallBean);
        } else {
            UserInfoActivity.startUserInfoActivity(mContext, matchBean.getAnchorId(), matchBean.getPhoto());
        }
        dismiss();
    }
}
