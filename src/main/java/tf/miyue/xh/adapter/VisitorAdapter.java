/*
 * Binds visitor rows: avatar, nickname, a one-line profile summary, the visit time and an online
 * marker.
 */
package tf.miyue.xh.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bean.UserListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

import tf.miyue.xh.R;
import tf.miyue.xh.util.GlideUtils;
import tf.miyue.xh.util.TimeUtils;

public class VisitorAdapter extends BaseQuickAdapter<UserListBean, BaseViewHolder> {
    public VisitorAdapter() {
        super(R.layout.rv_item_visitor);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserListBean item) {
        //头像
        RoundedImageView head_iv = helper.getView(R.id.head_iv);
        // A fixed image-processing query asking for a 200x200 fill resize is appended to the photo
        // URL.
        GlideUtils.loadAvatar(item.getPhoto() + "?x-oss-process=image/resize,m_fill,h_200,w_200/rotate,0", head_iv);

        //昵称
        TextView tv_nickname = helper.getView(R.id.tv_nickname);
        tv_nickname.setText(item.getNickname());

        //年龄星座城市
        String ageAndCity = "";
        if (!TextUtils.isEmpty(item.getConstellation())) {
            ageAndCity = ageAndCity + item.getConstellation();
        }
        String age = "" + item.getAge();
        if (!TextUtils.isEmpty(age)) {
            if (ageAndCity.equals("")) {
                ageAndCity = ageAndCity + item.getAge() + "岁";
            } else {
                ageAndCity = ageAndCity + "·" + item.getAge() + "岁";
            }
        }
        if (item.getCity() == null || TextUtils.isEmpty(item.getCity())) {
            ageAndCity = ageAndCity + "·" + "火星";
        } else {
            ageAndCity = ageAndCity + "·" + item.getCity();
        }
        if (item.getHeight() != 0) {
            ageAndCity += "·" + item.getHeight() + "cm";
        }
        helper.setText(R.id.tv_age_and_city, ageAndCity);

        ImageView iv_hello = helper.getView(R.id.ivHello);

        TextView tv_signature = helper.getView(R.id.tv_signature);

        //显示访问时间
        if (item.getCreateTime() != 0) {
            tv_signature.setVisibility(View.VISIBLE);
            tv_signature.setText(TimeUtils.getTime(item.getCreateTime(), "MM月dd日 HH:mm"));
        } else {
            tv_signature.setText("");
            tv_signature.setVisibility(View.GONE);
        }

        //是否在线
        helper.setVisible(R.id.online_flag_view, !String.valueOf(0).equals(item.getStatus()));

    }
}
