/*
 * Fills an about screen with the installed app's own icon, label and version name, and sends taps
 * on three rows to the user agreement page, the privacy policy page or the feedback screen.
 */
package tf.miyue.xh.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;

import tf.miyue.xh.R;
import tf.miyue.xh.base.BaseActivity;
import tf.miyue.xh.util.Constants;
import tf.miyue.xh.view.TitleBar;
import tf.miyue.xh.webview.WebViewActivity;

/**
 * 关于我们: the app's icon, name and version, with the user agreement, the privacy policy and
 * feedback.
 */
public class AboutUsActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public int getLayoutResId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initView() {
        TitleBar titleBar = findViewById(R.id.about_us_title_bar);
        titleBar.setTitleText("关于我们");
        ImageView ivLogo = findViewById(R.id.about_us_logo_iv);
        // Icon and label come from the application info, so they follow whatever the manifest
        // declares rather than a fixed resource.
        ivLogo.setImageDrawable(getApplicationInfo().loadIcon(getPackageManager()));
        TextView tvName = findViewById(R.id.about_us_name_tv);
        tvName.setText(getApplicationInfo().loadLabel(getPackageManager()));
        TextView tvVersion = findViewById(R.id.about_us_version_tv);
        // The version name is read at runtime and prefixed with V.
        tvVersion.setText("V" + AppUtils.getAppVersionName());
        findViewById(R.id.about_us_agreement_tv).setOnClickListener(this);
        findViewById(R.id.about_us_privacy_tv).setOnClickListener(this);
        findViewById(R.id.about_us_feedback_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids are compared one by one; a click from any other view falls through every branch and
        // does nothing.
        int id = v.getId();
        if (id == R.id.about_us_agreement_tv) {
            WebViewActivity.starWebActivity(this, "用户协议", Constants.REGISTER_AGREEMENT);
        } else if (id == R.id.about_us_privacy_tv) {
            WebViewActivity.starWebActivity(this, "隐私政策", Constants.PRIVATE_AGREEMENT);
        } else if (id == R.id.about_us_feedback_tv) {
            launchActivity(FeedbackActivity.class);
        }
    }
}
