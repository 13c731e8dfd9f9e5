/*
 * Connects `PriceSettingActivity` to its layout: it looks up the two price labels and wires
 * debounced clicks on the message-price and video-price rows to `messagePrice()` and
 * `videoPriceSetting()`. Each clickable view is kept in its own field so `unbind` can remove its
 * listener. `unbind` clears all bindings once; a second call throws.
 */
package tf.miyue.xh.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tf.miyue.xh.R;

public class PriceSettingActivity_ViewBinding implements Unbinder {
    private PriceSettingActivity target;

    private View view7f09035e;
    private View view7f090680;

    public PriceSettingActivity_ViewBinding(PriceSettingActivity target) {
        // Uses the window's decor view as the root, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public PriceSettingActivity_ViewBinding(PriceSettingActivity target, View source) {
        this.target = target;

        View view;
        target.tvMessagePrice = Utils.findRequiredViewAsType(source, R.id.message_price_tv, "field 'tvMessagePrice'", TextView.class);
        target.tvVideoPrice = Utils.findRequiredViewAsType(source, R.id.video_price_tv, "field 'tvVideoPrice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.message_price_layout, "method 'messagePrice'");
        view7f09035e = view;
        // The debounced listener passes the click to `messagePrice()`, which opens the message
        // price picker.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.messagePrice();
            }
        });
        view = Utils.findRequiredView(source, R.id.video_price_setting_layout, "method 'videoPriceSetting'");
        view7f090680 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.videoPriceSetting();
            }
        });
    }

    @Override
    public void unbind() {
        PriceSettingActivity target = this.target;
        // A null target means the bindings were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvMessagePrice = null;
        target.tvVideoPrice = null;

        // Listeners are removed before the references are dropped, so the views no longer point
        // back at the activity.
        view7f09035e.setOnClickListener(null);
        view7f09035e = null;
        view7f090680.setOnClickListener(null);
        view7f090680 = null;
    }
}
