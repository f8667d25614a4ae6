/*
 * Builds a screen with a title bar and one WebView. onCreate binds the views, sets the title and
 * wires the back image to finish the screen. It then loads the address built into
 * BuildConfig.QUESTION.
 */
package com.lanrerex.android.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanrerex.android.BuildConfig;
import com.lanrerex.android.R;
import com.lanrerex.android.base.NewBaseActivity;

/**
 * 常见问题: the FAQ page of the server, shown in a web view.
 */
public class QuestionActivity extends NewBaseActivity {

    @BindView(R.id.web_function)
    WebView mWebView;
    @BindView(R.id.imageviewActionLeft)
    ImageView mImageViewBack;
    @BindView(R.id.textviewActionTitle)
    TextView mTextViewTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);
        // Must follow setContentView so the bound views exist in the inflated layout.
        ButterKnife.bind(this);
        mTextViewTitle.setText("常见问题");
        mImageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Links open inside this page rather than in a browser.
        mWebView.setWebViewClient(new WebViewClient());
        // The address is a build-time constant, so pointing the page elsewhere means a new build.
        mWebView.loadUrl(BuildConfig.QUESTION);
    }
}
