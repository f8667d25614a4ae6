package com.lanrerex.android.view.customview.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanrerex.android.R;

/**
 * Wraps a screen's content and shows either the content, a spinner while loading, or an empty
 * notice instead of it.
 */
public class ProgressLoadingLayout extends FrameLayout {
    private ProgressBar progressBar;
    private TextView emptyView;

    public ProgressLoadingLayout(Context context) {
        super(context);
    }

    public ProgressLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressLoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void ensureViews() {
        if (progressBar != null) {
            return;
        }
        progressBar = new ProgressBar(getContext());
        progressBar.setVisibility(GONE);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        emptyView = new TextView(getContext());
        emptyView.setText(R.string.no_data);
        emptyView.setVisibility(GONE);
        addView(emptyView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    private void show(View shown) {
        ensureViews();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean content = child != progressBar && child != emptyView;
            child.setVisibility(child == shown || (shown == null && content) ? VISIBLE : GONE);
        }
    }

    public void showLoading() {
        ensureViews();
        show(progressBar);
    }

    public void showContent() {
        show(null);
    }

    public void showEmpty() {
        ensureViews();
        show(emptyView);
    }
}
