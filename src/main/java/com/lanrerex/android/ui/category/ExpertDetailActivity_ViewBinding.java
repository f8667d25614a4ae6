/*
 * Connects ExpertDetailActivity's annotated fields to the views in its layout and sends clicks on
 * three of them to onClickView. The constructor looks up every view by id, fails at once if one is
 * missing or has the wrong type, and keeps the three clickable views so unbind can detach their
 * listeners. unbind clears every target field and listener and may run only once.
 */
package com.lanrerex.android.ui.category;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrerex.android.R;
import com.lanrerex.android.view.customview.layout.ProgressLoadingLayout;
import com.liaoinstan.springview.widget.SpringView;

/**
 * ButterKnife.bind in the activity creates this object and returns it as the Unbinder.
 */
public class ExpertDetailActivity_ViewBinding implements Unbinder {
    private ExpertDetailActivity target;

    /**
     * The three clickable views, kept only so unbind can clear their listeners: the follow button,
     * the résumé link and the back arrow, in that order.
     */
    private View view2131296951;
    private View view2131296945;
    private View view2131296537;

    @UiThread
    public ExpertDetailActivity_ViewBinding(ExpertDetailActivity target) {
        // Uses the window's decor view as the search root, so the activity must have called
        // setContentView first, as its onCreate does.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExpertDetailActivity_ViewBinding(final ExpertDetailActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws IllegalStateException naming the field if the id is absent or the
        // view has another type, so a layout mismatch fails during binding rather than later.
        target.mRecyCleView = Utils.findRequiredViewAsType(source, R.id.recycleview_expert_detail, "field 'mRecyCleView'", RecyclerView.class);
        target.mImageViewExperHead = Utils.findRequiredViewAsType(source, R.id.imagv_expert_head, "field 'mImageViewExperHead'", ImageView.class);
        target.mTextViewExpertName = Utils.findRequiredViewAsType(source, R.id.textview_expert_name, "field 'mTextViewExpertName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.textview_follow_expert_detail, "field 'mTextViewExpertFollow' and method 'onClickView'");
        target.mTextViewExpertFollow = Utils.castView(view, R.id.textview_follow_expert_detail, "field 'mTextViewExpertFollow'", TextView.class);
        view2131296951 = view;
        // Debounced, so repeated taps within the same frame reach onClickView only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        target.mTextViewPlachorContent = Utils.findRequiredViewAsType(source, R.id.textview_plachor_content, "field 'mTextViewPlachorContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.textview_expert_cv, "field 'mTextViewExpertCV' and method 'onClickView'");
        target.mTextViewExpertCV = Utils.castView(view, R.id.textview_expert_cv, "field 'mTextViewExpertCV'", TextView.class);
        view2131296945 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        target.mTextViewActionTitle = Utils.findRequiredViewAsType(source, R.id.textview_action_bar, "field 'mTextViewActionTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.imgv_left, "field 'mImageViewLeft' and method 'onClickView'");
        target.mImageViewLeft = Utils.castView(view, R.id.imgv_left, "field 'mImageViewLeft'", ImageView.class);
        view2131296537 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        target.mSpringView = Utils.findRequiredViewAsType(source, R.id.springview_expert_detail, "field 'mSpringView'", SpringView.class);
        target.progressLoadingLayout = Utils.findRequiredViewAsType(source, R.id.progressLoadingLayout, "field 'progressLoadingLayout'", ProgressLoadingLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExpertDetailActivity target = this.target;
        // The target is nulled on the first call, so a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRecyCleView = null;
        target.mImageViewExperHead = null;
        target.mTextViewExpertName = null;
        target.mTextViewExpertFollow = null;
        target.mTextViewPlachorContent = null;
        target.mTextViewExpertCV = null;
        target.mTextViewActionTitle = null;
        target.mImageViewLeft = null;
        target.mSpringView = null;
        target.progressLoadingLayout = null;

        // Removing the listeners drops the views' references back to the activity.
        view2131296951.setOnClickListener(null);
        view2131296951 = null;
        view2131296945.setOnClickListener(null);
        view2131296945 = null;
        view2131296537.setOnClickListener(null);
        view2131296537 = null;
    }
}
