/*
 * Renders the banner memo's HTML in the shared webview layout, with a back arrow that acts like
 * the back key.
 */
package com.lanrerex.android.ui.main

import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView

import com.lanrerex.android.R
import com.lanrerex.android.base.ActionBarBaseActivity
import com.lanrerex.android.mvp.base.BasePresenter
import com.lanrerex.android.mvp.base.BaseView

/**
 * 横幅说明: shows the banner's memo ("data", HTML text) under the title "data1"
 */
class BannerH5MeMoActivity : ActionBarBaseActivity<BaseView, BasePresenter<BaseView>>() {
    override fun initPresenter(): BasePresenter<BaseView>? {
        return null
    }

    override fun initActionBar() {
        this.findViewById<ImageView>(R.id.iv_title_left).setOnClickListener {
            this.onBackPressed()
        }
        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra("data1")
    }

    override fun initView() {
        this.setContentView(R.layout.activity_webview)
        // A missing "data" extra shows an empty page. With a null base URL, relative links and
        // images in the memo have no site to resolve against.
        findViewById<WebView>(R.id.wv_common).loadDataWithBaseURL(null, intent.getStringExtra("data") ?: "", "text/html", "utf-8", null)
    }
}
