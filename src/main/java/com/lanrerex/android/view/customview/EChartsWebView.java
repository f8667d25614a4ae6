/*
 * Turns on JavaScript and loads the chart page when the view is built. setOption turns the Option
 * into JSON with GsonUtil and passes it to the page's setOption function through a javascript:
 * URL. Page calls wait on the loaded flag, and onPageFinished replays the option held until then.
 */
package com.lanrerex.android.view.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.github.abel533.echarts.Option;
import com.github.abel533.echarts.json.GsonUtil;

/**
 * Shows an ECharts Option in the page assets/echarts.html (which draws with echarts.min.js
 * beside it). An option set before the page has loaded is drawn once it has.
 */
public class EChartsWebView extends WebView {
    private boolean loaded;
    /**
     * JSON of the latest option only; an earlier one that never reached the page is replaced.
     */
    private String option;

    public EChartsWebView(Context context) {
        super(context);
        init();
    }

    public EChartsWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Each finished page load replays the held option, so a reload redraws the last
                // chart.
                loaded = true;
                if (option != null) {
                    loadUrl("javascript:setOption(" + option + ")");
                }
            }
        });
        loadUrl("file:///android_asset/echarts.html");
    }

    public void setOption(Option option) {
        this.option = GsonUtil.format(option);
        if (loaded) {
            loadUrl("javascript:setOption(" + this.option + ")");
        }
    }

    public void clear() {
        // Cleared so that a later page load does not redraw the old chart.
        option = null;
        if (loaded) {
            loadUrl("javascript:clearChart()");
        }
    }
}
