/*
 * Shows a fixed web page in a WebView under a back button, with ImmersionBar giving dark
 * status-bar icons. initWebView binds the views and loads the page. It installs a client that
 * keeps link navigation inside the WebView, applies the settings, and loads the page again. The
 * hardware back key steps back through the WebView history and closes the screen only when no
 * earlier page is left.
 */
package com.fenlavel.dynamic.ui

import android.os.Bundle
import android.view.KeyEvent
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.fenlavel.dynamic.R
import com.gyf.immersionbar.ImmersionBar

class WebViewActivity: AppCompatActivity() {
    /**
     * It is read only inside initWebView, so changing it after onCreate does not change the page
     * already loaded.
     */
    var WEB_URL = "https://agreement.example/agreement?type=momentsStandard&appId=com.example.moments"
    private var webView: WebView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dynamic_webview)
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .navigationBarEnable(false)
            .titleBarMarginTop(R.id.rl_content)
            .init()
        initWebView()
    }

    fun initWebView() {
        webView = findViewById(R.id.webview_dynamic)
        val iv_back = findViewById<ImageView>(R.id.iv_back)!!
        iv_back.setOnClickListener {
            finish()
        }

        webView?.loadUrl(WEB_URL)
        webView?.setWebViewClient(object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                // Returning false lets the WebView load every clicked link itself instead of
                // handing it to another app.
                return false
            }
        })

        webView!!.settings.javaScriptEnabled = true
        webView!!.settings.blockNetworkImage = false
        webView!!.settings.domStorageEnabled = true
        webView!!.settings.setAppCacheMaxSize(8 * 1024 * 1024L)//设置缓冲大小，8M
        webView!!.settings.setAppCachePath(this.cacheDir.absolutePath)
        webView!!.settings.cacheMode = WebSettings.LOAD_DEFAULT // 根据cache-control获取数据。
        webView!!.settings.allowFileAccess = true // 允许访问文件
        webView!!.settings.useWideViewPort = false
        webView!!.settings.loadsImagesAutomatically = true // 支持自动加载图片
        webView!!.settings.setSupportZoom(true) // 支持缩放
        webView!!.settings.loadWithOverviewMode = true
        webView!!.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        webView!!.settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        // This load comes after the settings above, so it runs with JavaScript, DOM storage and
        // the cache options enabled.
        webView?.loadUrl(WEB_URL)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key is always consumed: it either goes back one page or finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//按下的如果是BACK
            if (webView!!.canGoBack()) {
                webView!!.goBack()//返回上一页面
                return true
            } else {
                finish()
                return true
            }
        }
        // Keys other than back report that they were not handled here.
        return false
    }
}
