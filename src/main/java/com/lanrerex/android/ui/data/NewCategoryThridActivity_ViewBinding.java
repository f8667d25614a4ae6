/*
 * Connects NewCategoryThridActivity's annotated fields to views found by id under a root view, and
 * forwards clicks on the back and filter icons to its onClickView. Each lookup goes through a
 * required-view helper that takes a description of the field, so a missing or mistyped view is
 * reported by name. unbind clears every field and both click listeners, and a second call throws
 * because target is already null.
 */
package com.lanrerex.android.ui.data;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrerex.android.R;
import com.lanrerex.android.view.customview.layout.ProgressLoadingLayout;
import com.liaoinstan.springview.widget.SpringView;

public class NewCategoryThridActivity_ViewBinding implements Unbinder {
  private NewCategoryThridActivity target;

  /**
   * Holds the filter icon so unbind can remove its click listener.
   */
  private View view2131296538;

  /**
   * Holds the back icon for the same reason.
   */
  private View view2131296537;

  @UiThread
  public NewCategoryThridActivity_ViewBinding(NewCategoryThridActivity target) {
    // An activity is bound against its window's decor view, which contains the whole content
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewCategoryThridActivity_ViewBinding(final NewCategoryThridActivity target, View source) {
    this.target = target;

    View view;
    target.mLinearlayoutRefreshFollow = Utils.findRequiredViewAsType(source, R.id.linearlayout_refresh_follow, "field 'mLinearlayoutRefreshFollow'", LinearLayout.class);
    target.mImageViewRefresh = Utils.findRequiredViewAsType(source, R.id.imageview_refresh, "field 'mImageViewRefresh'", ImageView.class);
    target.mTextViewRefreshTitle = Utils.findRequiredViewAsType(source, R.id.textview_refresh_title, "field 'mTextViewRefreshTitle'", TextView.class);
    target.mTextViewRefreshFollow = Utils.findRequiredViewAsType(source, R.id.textview_refresh_follow, "field 'mTextViewRefreshFollow'", TextView.class);
    target.mRecycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'mRecycleview'", RecyclerView.class);
    target.mSpringView = Utils.findRequiredViewAsType(source, R.id.springview, "field 'mSpringView'", SpringView.class);
    view = Utils.findRequiredView(source, R.id.imageview_right, "field 'mImageViewRight' and method 'onClickView'");
    target.mImageViewRight = Utils.castView(view, R.id.imageview_right, "field 'mImageViewRight'", ImageView.class);
    view2131296538 = view;
    // Debouncing stops a fast double tap from opening and closing the popup or finishing twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.linearLayoutContainer = Utils.findRequiredViewAsType(source, R.id.linearlayout_container_categor_detail, "field 'linearLayoutContainer'", LinearLayout.class);
    target.mTextViewCountry = Utils.findRequiredViewAsType(source, R.id.textview_country, "field 'mTextViewCountry'", TextView.class);
    target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.textview_title, "field 'mTextViewTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imageview_back, "field 'mImageViewBack' and method 'onClickView'");
    target.mImageViewBack = Utils.castView(view, R.id.imageview_back, "field 'mImageViewBack'", ImageView.class);
    view2131296537 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.progressLoadingLayout = Utils.findRequiredViewAsType(source, R.id.progress_loading_layout, "field 'progressLoadingLayout'", ProgressLoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewCategoryThridActivity target = this.target;
    // target doubles as the bound flag, so only the first unbind call goes through.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLinearlayoutRefreshFollow = null;
    target.mImageViewRefresh = null;
    target.mTextViewRefreshTitle = null;
    target.mTextViewRefreshFollow = null;
    target.mRecycleview = null;
    target.mSpringView = null;
    target.mImageViewRight = null;
    target.linearLayoutContainer = null;
    target.mTextViewCountry = null;
    target.mTextViewTitle = null;
    target.mImageViewBack = null;
    target.progressLoadingLayout = null;

    // Removing the listeners drops the references to the activity that they capture.
    view2131296538.setOnClickListener(null);
    view2131296538 = null;
    view2131296537.setOnClickListener(null);
    view2131296537 = null;
  }
}
