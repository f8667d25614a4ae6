/*
 * Binds VIPPayActivity's annotated fields to views in its layout and routes clicks on the confirm
 * view to onClickView. The constructor looks up each required view by id and stores it on the
 * target. unbind nulls those fields and detaches the click listener, and it may run only once.
 */
package com.lanrerex.android.ui.data;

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

public class VIPPayActivity_ViewBinding implements Unbinder {
    private VIPPayActivity target;
    /**
     * The confirm view is kept so unbind can remove its click listener.
     */
    private View view2131297097;

    @UiThread
    public VIPPayActivity_ViewBinding(VIPPayActivity target) {
        // Without an explicit source view, the window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VIPPayActivity_ViewBinding(VIPPayActivity target, View source) {
        this.target = target;

        // ButterKnife fails here if the id is absent or the view has another type; the quoted
        // description names the field in that error.
        target.mSpringViewUseVipCard = Utils.findRequiredViewAsType(source, R.id.springview_use_vip_card, "field 'mSpringViewUseVipCard'", SpringView.class);
        target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycleview_use_vip_card, "field 'mRecycleView'", RecyclerView.class);
        target.mTextViewAction = Utils.findRequiredViewAsType(source, R.id.tv_specmark_action, "field 'mTextViewAction'", TextView.class);
        target.mImagViewBack = Utils.findRequiredViewAsType(source, R.id.iv_specmark_back, "field 'mImagViewBack'", ImageView.class);
        View view;
        // One lookup serves both the field and the click binding, so its description names both.
        view = Utils.findRequiredView(source, R.id.tv_vip_big_bottom_check, "field 'mTextViewRight' and method 'onClickView'");
        target.mTextViewRight = Utils.castView(view, R.id.tv_vip_big_bottom_check, "field 'mTextViewRight'", TextView.class);
        view2131297097 = view;
        // The debouncing listener filters rapid repeated clicks before calling onClickView.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        target.progressLoadingLayout = Utils.findRequiredViewAsType(source, R.id.pll_vip_list, "field 'progressLoadingLayout'", ProgressLoadingLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        VIPPayActivity target = this.target;
        // The first unbind nulls target, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSpringViewUseVipCard = null;
        target.mRecycleView = null;
        target.mTextViewAction = null;
        target.mImagViewBack = null;
        target.mTextViewRight = null;
        target.progressLoadingLayout = null;

        // Clearing the listener drops its reference to the activity.
        view2131297097.setOnClickListener(null);
        view2131297097 = null;
    }
}
