/*
 * Binds SettingActivity's layout views to its fields and routes taps on twelve views to the
 * activity's handler methods, then undoes all of it in unbind. The constructor looks up each view
 * under source and casts it to the field's type. It attaches a debounced click listener that calls
 * the matching activity method, and keeps its own reference to each clickable view so unbind can
 * detach that listener later. The one-argument constructor uses the activity's window decor view
 * as the root. unbind clears target first, so a second call throws, and it nulls every field the
 * constructor filled.
 */
package tf.miyue.xh.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tf.miyue.xh.R;
import tf.miyue.xh.view.SwitchButton;
import com.fenlavel.dynamic.view.ToggleView;

/**
 * 描述： activity_setting.xml对应的Activity
 */

public class SettingActivity_ViewBinding implements Unbinder {

    /**
     * Activity whose fields are filled. unbind sets it to null, which also serves as the
     * already-unbound flag.
     */
    private SettingActivity target;
    /**
     * These twelve views are kept only so unbind can remove their click listeners. Each is looked
     * up once in the constructor.
     */
    private View view7f0900f3;
    private View view7f090295;
    private View view7f0900b3;
    private View view7f0900cc;
    private View view7f090346;
    private View view7f090178;
    private View view7f0903b9;
    private View view7f09001d;
    private View view7f090041;
    private View view7f0900ad;
    private View view7f0903d9;
    private View view7f0904e7;

    public SettingActivity_ViewBinding(SettingActivity target) {
        // The decor view is the lookup root, so the activity's content view must already be set
        // when this runs; a required lookup throws if its view is absent.
        this(target, target.getWindow().getDecorView());
    }

    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        // Each findRequired call throws when the id is not found under source or the view has the
        // wrong type. The quoted string only names the field or method in that error.
        target.tvVersionName = Utils.findRequiredViewAsType(source, R.id.version_tv, "field 'tvVersionName'", TextView.class);
        target.tvCacheSize = Utils.findRequiredViewAsType(source, R.id.cache_size_tv, "field 'tvCacheSize'", TextView.class);
        target.toggleGXH = Utils.findRequiredViewAsType(source, R.id.toggle_gxh, "field 'toggleGXH'", ToggleView.class);
        // The charging view is both a field and a click target, so it is looked up once, kept for
        // its listener, and then cast for the field.
        view7f0900f3 = Utils.findRequiredView(source, R.id.charging_tv, "field 'tvCharging' and method 'charging'");
        target.tvCharging = Utils.castView(view7f0900f3, R.id.charging_tv, "field 'tvCharging'", TextView.class);
        // chargingView stays a plain View, so it needs no cast.
        target.chargingView = Utils.findRequiredView(source, R.id.charging_view, "field 'chargingView'");
        target.switchBtnZd = Utils.findRequiredViewAsType(source, R.id.switch_btn_zd, "field 'switchBtnZd'", SwitchButton.class);
        target.switchBtnLs = Utils.findRequiredViewAsType(source, R.id.switch_btn_ls, "field 'switchBtnLs'", SwitchButton.class);
        target.switch_btn_wr = Utils.findRequiredViewAsType(source, R.id.switch_btn_wr, "field 'switch_btn_wr'", SwitchButton.class);
        // DebouncingOnClickListener ignores further clicks until the main thread has run its
        // re-enable post, so a quick double tap runs charging once.
        view7f0900f3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.charging();
            }
        });
        // From here on, views are bound only for their click handlers; the activity holds no field
        // for them.
        view7f090295 = Utils.findRequiredView(source, R.id.info_edt_tv, "method 'editInfo'");
        view7f090295.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.editInfo();
            }
        });
        view7f0900b3 = Utils.findRequiredView(source, R.id.blacklist_tv, "method 'startBlacklistActivity'");
        view7f0900b3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.startBlacklistActivity();
            }
        });
        view7f0900cc = Utils.findRequiredView(source, R.id.cache_layout, "method 'clearCache'");
        view7f0900cc.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clearCache();
            }
        });
        view7f090346 = Utils.findRequiredView(source, R.id.login_out_tv, "method 'loginOut'");
        view7f090346.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.loginOut();
            }
        });
        view7f090178 = Utils.findRequiredView(source, R.id.delete_accout_tv, "method 'deleteAccount'");
        view7f090178.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.deleteAccount();
            }
        });
        view7f0903b9 = Utils.findRequiredView(source, R.id.online_status_tv, "method 'setOnlineStatus'");
        view7f0903b9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setOnlineStatus();
            }
        });
        view7f09001d = Utils.findRequiredView(source, R.id.about_us_tv, "method 'aboutUs'");
        view7f09001d.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.aboutUs();
            }
        });
        view7f090041 = Utils.findRequiredView(source, R.id.account_type_tv, "method 'checkAccountType'");
        view7f090041.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.checkAccountType();
            }
        });
        view7f0900ad = Utils.findRequiredView(source, R.id.binding_mobile_phone_tv, "method 'bindingMobilePhone'");
        view7f0900ad.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.bindingMobilePhone();
            }
        });
        view7f0903d9 = Utils.findRequiredView(source, R.id.permission_settings_tv, "method 'permissionSettings'");
        view7f0903d9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.permissionSettings();
            }
        });
        view7f0904e7 = Utils.findRequiredView(source, R.id.skin_care_settings_tv, "method 'skinCareSettings'");
        view7f0904e7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.skinCareSettings();
            }
        });
    }

    @Override
    public void unbind() {
        SettingActivity target = this.target;
        // A null target means unbind already ran, and calling it again throws rather than touching
        // released views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before any other step marks this binding as used.
        this.target = null;

        // Dropping the activity's view references lets those views be collected once the activity
        // no longer shows them.
        target.tvVersionName = null;
        target.tvCacheSize = null;
        target.toggleGXH = null;
        target.tvCharging = null;
        target.chargingView = null;
        target.switchBtnZd = null;
        target.switchBtnLs = null;
        target.switch_btn_wr = null;

        // Each anonymous listener captures target, so removing it before dropping the view
        // reference stops the view from keeping the activity reachable.
        view7f0900f3.setOnClickListener(null);
        view7f0900f3 = null;
        view7f090295.setOnClickListener(null);
        view7f090295 = null;
        view7f0900b3.setOnClickListener(null);
        view7f0900b3 = null;
        view7f0900cc.setOnClickListener(null);
        view7f0900cc = null;
        view7f090346.setOnClickListener(null);
        view7f090346 = null;
        view7f090178.setOnClickListener(null);
        view7f090178 = null;
        view7f0903b9.setOnClickListener(null);
        view7f0903b9 = null;
        view7f09001d.setOnClickListener(null);
        view7f09001d = null;
        view7f090041.setOnClickListener(null);
        view7f090041 = null;
        view7f0900ad.setOnClickListener(null);
        view7f0900ad = null;
        view7f0903d9.setOnClickListener(null);
        view7f0903d9 = null;
        view7f0904e7.setOnClickListener(null);
        view7f0904e7 = null;
    }
}
