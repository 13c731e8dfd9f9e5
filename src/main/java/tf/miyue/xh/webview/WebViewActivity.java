/*
 * Displays one URL in a WebView below a TitleBar and a ProgressBar. starWebActivity puts the title
 * and URL in the intent, getBundleData reads them back, and initView sets up the WebView and
 * starts loading. The WebViewClient keeps http and https links in this WebView and hands other
 * schemes to Intent.ACTION_VIEW. The WebChromeClient drives the progress bar and, when no title
 * was passed, the bar's title. onKeyDown uses the page history before normal back handling, and
 * onDestroy releases the WebView.
 */
package tf.miyue.xh.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import tf.miyue.xh.R;
import tf.miyue.xh.base.BaseActivity;
import tf.miyue.xh.view.TitleBar;

/**
 * Shows a web page (agreements, banners, rules) under a title bar. With an empty title the page's
 * own title is shown. Links stay in this screen; the back key walks back through them first.
 */
public class WebViewActivity extends BaseActivity {

    /**
     * Intent keys used both when the intent is built in starWebActivity and when it is read in
     * getBundleData.
     */
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_URL = "url";

    private TitleBar titleBar;
    private ProgressBar progressBar;
    private WebView webView;
    private String title;
    private String url;

    public static void starWebActivity(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        // Starting an activity from a non-Activity context, such as an Application, requires
        // FLAG_ACTIVITY_NEW_TASK or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void getBundleData() {
        // Either extra is null when the caller left it out.
        title = getIntent().getStringExtra(EXTRA_TITLE);
        url = getIntent().getStringExtra(EXTRA_URL);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initView() {
        titleBar = findViewById(R.id.webview_title_bar);
        progressBar = findViewById(R.id.webview_progress);
        webView = findViewById(R.id.webview);
        // A null title shows as empty text until onReceivedTitle can fill it.
        titleBar.setTitleText(title == null ? "" : title);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Together with the wide viewport, overview mode zooms out so a page's full width fits the
        // screen.
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                // Returning false lets the WebView load the link itself, so navigation stays in
                // this screen and its history.
                if (link.startsWith("http://") || link.startsWith("https://")) {
                    return false;
                }
                // Other schemes (tel:, mailto:, app links) go to the app that handles them.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                } catch (ActivityNotFoundException e) {
                    // With no app for the scheme, the error is only logged and the page stays
                    // where it was.
                    e.printStackTrace();
                }
                // true tells the WebView not to load the non-web link itself.
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar hides once loading reaches 100 and shows again when the next page
                // starts.
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // Only a null or empty passed title gives way to the page's own title; a passed
                // "Rules" stays as is across pages.
                if (TextUtils.isEmpty(title) && pageTitle != null) {
                    titleBar.setTitleText(pageTitle);
                }
            }
        });
        // With no URL, the WebView stays blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the WebView's history first; once canGoBack is false, super gives the
        // activity its usual back behaviour.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Loading is stopped and the WebView destroyed before super.onDestroy.
            webView.stopLoading();
            webView.destroy();
        }
        super.onDestroy();
    }
}
