/*
 * Binds ExpertDetailCVActivity's five annotated fields to views in its layout and sends back-arrow
 * clicks to onClickView. The constructor must run after setContentView because it searches the
 * decor view. unbind nulls every field, removes the one click listener, and throws if called
 * twice.
 */
package com.lanrerex.android.ui.category;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrerex.android.R;

public class ExpertDetailCVActivity_ViewBinding implements Unbinder {
    private ExpertDetailCVActivity target;

    /**
     * The back arrow, kept so unbind can remove its listener.
     */
    private View view2131296537;

    @UiThread
    public ExpertDetailCVActivity_ViewBinding(ExpertDetailCVActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExpertDetailCVActivity_ViewBinding(final ExpertDetailCVActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws IllegalStateException naming the field if the id is missing or the
        // view has another type.
        target.mImgeViewHead = Utils.findRequiredViewAsType(source, R.id.imagv_head_cv, "field 'mImgeViewHead'", ImageView.class);
        target.mWebViewInfo = Utils.findRequiredViewAsType(source, R.id.webview_expert_info_content, "field 'mWebViewInfo'", WebView.class);
        target.mTextViewActionBar = Utils.findRequiredViewAsType(source, R.id.textview_action_bar, "field 'mTextViewActionBar'", TextView.class);
        view = Utils.findRequiredView(source, R.id.imgv_left, "field 'mImageViewBack' and method 'onClickView'");
        target.mImageViewBack = Utils.castView(view, R.id.imgv_left, "field 'mImageViewBack'", ImageView.class);
        view2131296537 = view;
        // Debounced, so repeated taps within one frame reach onClickView only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        target.mTextViewExpertCVName = Utils.findRequiredViewAsType(source, R.id.textview_expert_cv_name, "field 'mTextViewExpertCVName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExpertDetailCVActivity target = this.target;
        // The target is nulled on the first call, so a second unbind throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mImgeViewHead = null;
        target.mWebViewInfo = null;
        target.mTextViewActionBar = null;
        target.mImageViewBack = null;
        target.mTextViewExpertCVName = null;

        // Removing the listener drops the view's reference back to the activity.
        view2131296537.setOnClickListener(null);
        view2131296537 = null;
    }
}
