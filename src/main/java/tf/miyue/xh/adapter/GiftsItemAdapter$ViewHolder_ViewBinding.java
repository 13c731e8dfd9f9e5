/*
 * Connects the views of a GiftsItemAdapter row holder to their ids and clears them again. The
 * constructor fills every field; unbind releases them and forgets the holder.
 */
package tf.miyue.xh.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tf.miyue.xh.R;

public class GiftsItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GiftsItemAdapter.ViewHolder target;

  public GiftsItemAdapter$ViewHolder_ViewBinding(GiftsItemAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row or the view has another
    // type; the quoted field name goes into that error message.
    target.bgLayout = Utils.findRequiredViewAsType(source, R.id.bg_layout, "field 'bgLayout'", LinearLayout.class);
    target.imgGift = Utils.findRequiredViewAsType(source, R.id.gift_img, "field 'imgGift'", ImageView.class);
    target.imgGiftBig = Utils.findRequiredViewAsType(source, R.id.gift_img_big, "field 'imgGiftBig'", ImageView.class);
    target.tvGiftName = Utils.findRequiredViewAsType(source, R.id.gift_name_tv, "field 'tvGiftName'", TextView.class);
    target.tvGiftCoin = Utils.findRequiredViewAsType(source, R.id.gift_price_tv, "field 'tvGiftCoin'", TextView.class);
    target.tvGive = Utils.findRequiredViewAsType(source, R.id.tv_give, "field 'tvGive'", TextView.class);
  }

  @Override
  public void unbind() {
    GiftsItemAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bgLayout = null;
    target.imgGift = null;
    target.imgGiftBig = null;
    target.tvGiftName = null;
    target.tvGiftCoin = null;
    target.tvGive = null;
  }
}
