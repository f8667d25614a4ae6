/*
 * Opens a web page in a screen with its own title bar, whose left icon calls onBackPressed.
 * initView sets activity_webview as the content view, loads the URL from the "data" extra and
 * assigns both web clients. initActionBar looks up views in that layout, so it relies on
 * initView's content view being in place.
 */
package com.lanrerex.android.ui.main

import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView

import com.lanrerex.android.R
import com.lanrerex.android.base.ActionBarBaseActivity
import com.lanrerex.android.mvp.base.BasePresenter
import com.lanrerex.android.mvp.base.BaseView

/**
 * 网页展示: the "data" URL, titled "data1" until the page gives its own title
 */
class BannerH5Activity : ActionBarBaseActivity<BaseView, BasePresenter<BaseView>>() {
    /**
     * No presenter is created for this screen; the nullable return type allows this.
     */
    override fun initPresenter(): BasePresenter<BaseView>? {
        return null
    }

    // 初始化标题栏
    override fun initActionBar() {
        this.findViewById<ImageView>(R.id.iv_title_left).setOnClickListener {
            this.onBackPressed()
        }
        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra("data1")
    }

    override fun initView() {
        this.setContentView(R.layout.activity_webview)

        // The URL is read from the "data" extra of the launching intent.
        findViewById<WebView>(R.id.wv_common).loadUrl(intent.getStringExtra("data"))

        findViewById<WebView>(R.id.wv_common).webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // If view or its title is null, the title bar is set to null and shows empty text.
                findViewById<TextView>(R.id.tv_title).text = view?.title
            }
        }

        // Overrides nothing, so every WebChromeClient callback keeps its default behaviour.
        findViewById<WebView>(R.id.wv_common).webChromeClient = object : WebChromeClient() {

        }

    }
}
