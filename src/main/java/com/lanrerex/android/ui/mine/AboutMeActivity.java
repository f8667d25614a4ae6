/*
 * Sets up the about page: a fixed title, the version name built into the app, and a back arrow
 * that closes the page.
 */
package com.lanrerex.android.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanrerex.android.BuildConfig;
import com.lanrerex.android.R;
import com.lanrerex.android.base.NewBaseActivity;

/**
 * 关于我们: app name and version.
 */
public class AboutMeActivity extends NewBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_me);
        ((TextView) findViewById(R.id.tv_action_bar_title)).setText("关于我们");
        ((TextView) findViewById(R.id.tv_about_version)).setText("版本 " + BuildConfig.VERSION_NAME);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
