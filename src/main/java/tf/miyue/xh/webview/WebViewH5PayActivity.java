package tf.miyue.xh.webview;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;
import java.util.Map;

import tf.miyue.xh.R;
import tf.miyue.xh.base.BaseActivity;
import tf.miyue.xh.util.ToastUtils;

/**
 * Opens a WeChat H5 payment page (extra "mWebUrl") with the merchant page ("configUrl") as its
 * Referer, as WeChat requires. When the page hands over to the WeChat app (a weixin:// link),
 * that app is started and this screen closes; the screen that opened it then asks the server
 * whether the order was paid. Nothing here decides that a payment succeeded.
 */
public class WebViewH5PayActivity extends BaseActivity {

    private WebView webView;
    private String webUrl;
    private String configUrl;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_webview_h5_pay;
    }

    @Override
    protected void getBundleData() {
        webUrl = getIntent().getStringExtra("mWebUrl");
        configUrl = getIntent().getStringExtra("configUrl");
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initView() {
        webView = findViewById(R.id.h5_pay_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("weixin://")) {
                    openWeChat(url);
                    return true;
                }
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    view.loadUrl(url, refererHeaders());
                    return true;
                }
                return false;
            }
        });
        if (TextUtils.isEmpty(webUrl)) {
            ToastUtils.showToast("支付链接无效");
            finish();
            return;
        }
        webView.loadUrl(webUrl, refererHeaders());
    }

    private Map<String, String> refererHeaders() {
        Map<String, String> headers = new HashMap<>();
        if (!TextUtils.isEmpty(configUrl)) {
            headers.put("Referer", configUrl);
        }
        return headers;
    }

    private void openWeChat(String url) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast("微信未安装");
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
        }
        super.onDestroy();
    }
}
