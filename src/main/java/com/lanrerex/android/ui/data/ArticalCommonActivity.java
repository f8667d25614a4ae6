/*
 * Inflates the article comment layout, binds its views with ButterKnife and keeps the "code"
 * string extra from the launching intent in a field for later use.
 */
package com.lanrerex.android.ui.data;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.lanrerex.android.R;
import com.lanrerex.android.base.NewBaseActivity;

/**
 * @description 文章评论
 */
public class ArticalCommonActivity extends NewBaseActivity {

    private String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_artical_common);
        ButterKnife.bind(this);
        code=getIntent().getStringExtra("code");
    }

}
