package tf.miyue.xh.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import tf.miyue.xh.R;
import tf.miyue.xh.base.BaseActivity;
import tf.miyue.xh.view.TitleBar;

/**
 * 权限设置: notifications, drawing over other apps and location, each with its current state.
 * A row opens the system page where that permission is granted; the states are read again when
 * the user comes back.
 */
public class PermissionSettingsActivity extends BaseActivity {

    private TextView tvNoticeState;
    private TextView tvWindowState;
    private TextView tvLocationState;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_permission_settings;
    }

    @Override
    protected void initView() {
        TitleBar titleBar = findViewById(R.id.permission_title_bar);
        titleBar.setTitleText("权限设置");
        tvNoticeState = findViewById(R.id.permission_notice_state_tv);
        tvWindowState = findViewById(R.id.permission_window_state_tv);
        tvLocationState = findViewById(R.id.permission_location_state_tv);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showState(tvNoticeState, NotificationManagerCompat.from(this).areNotificationsEnabled());
        showState(tvWindowState, Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(this));
        showState(tvLocationState,
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED);
    }

    private static void showState(TextView textView, boolean granted) {
        textView.setText(granted ? "已开启" : "去设置");
    }

    /**
     * The app's notification settings.
     */
    public void notice() {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
        } else {
            intent = appDetailsIntent();
        }
        open(intent);
    }

    /**
     * The "display over other apps" page for this app, used by the call pop-up.
     */
    public void suspensionWindow() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            open(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())));
        } else {
            open(appDetailsIntent());
        }
    }

    /**
     * The app's details page, where its location permission is set.
     */
    public void location() {
        open(appDetailsIntent());
    }

    private Intent appDetailsIntent() {
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
    }

    private void open(Intent intent) {
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Some systems lack the specific page; the app's details page always exists.
            startActivity(appDetailsIntent());
        }
    }
}
