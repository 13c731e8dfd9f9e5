/*
 * Connects MyFragment's @BindView fields to the views under a given root. The constructor looks up
 * each id in source and casts it to the field's type. unbind nulls all ten fields and the stored
 * target. findRequiredViewAsType throws, naming the quoted field, when an id is missing or has the
 * wrong type, so the layout must contain all ten ids.
 */
package tf.miyue.xh.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.youth.banner.Banner;

import tf.miyue.xh.R;

public class MyFragment_ViewBinding implements Unbinder {
    private MyFragment target;

    public MyFragment_ViewBinding(MyFragment target, View source) {
        this.target = target;

        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'ivAvatar'", RoundedImageView.class);
        target.tvNickName = Utils.findRequiredViewAsType(source, R.id.nickname_tv, "field 'tvNickName'", TextView.class);
        target.tvId = Utils.findRequiredViewAsType(source, R.id.id_tv, "field 'tvId'", TextView.class);
        target.set7 = Utils.findRequiredViewAsType(source, R.id.set7, "field 'set7'", TextView.class);
        target.set1 = Utils.findRequiredViewAsType(source, R.id.set1, "field 'set1'", TextView.class);
        target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
        target.like_tv = Utils.findRequiredViewAsType(source, R.id.like_tv, "field 'like_tv'", TextView.class);
        target.be_like_tv = Utils.findRequiredViewAsType(source, R.id.be_like_tv, "field 'be_like_tv'", TextView.class);
        target.tvDynamic = Utils.findRequiredViewAsType(source, R.id.dynamic_tv, "field 'tvDynamic'", TextView.class);
        target.ivSex = Utils.findRequiredViewAsType(source, R.id.ivSex, "field 'ivSex'", ImageView.class);
    }

    @Override
    public void unbind() {
        MyFragment target = this.target;
        // target is cleared on the first call, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing each field means the fragment no longer refers to these views.
        target.ivAvatar = null;
        target.tvNickName = null;
        target.tvId = null;
        target.set7 = null;
        target.set1 = null;
        target.mBanner = null;
        target.like_tv = null;
        target.be_like_tv = null;
        target.tvDynamic = null;
        target.ivSex = null;
    }
}
