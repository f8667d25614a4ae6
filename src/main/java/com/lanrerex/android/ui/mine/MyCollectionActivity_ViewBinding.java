/*
 * Connects the favorites screen's list, title, back icon, spring container and loading layout from
 * the given root into the activity's fields. It fails if any id is missing or has the wrong type.
 * The back icon also gets a debounced listener that calls onClickView, the activity's @OnClick
 * method. unbind clears all five fields and the listener, and may run once.
 */
package com.lanrerex.android.ui.mine;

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

public class MyCollectionActivity_ViewBinding implements Unbinder {
  private MyCollectionActivity target;

  /**
   * Held separately so unbind can remove the listener after the field has been nulled.
   */
  private View backViewBound;

  @UiThread
  public MyCollectionActivity_ViewBinding(MyCollectionActivity target) {
    // The root is the window's decor view, so setContentView must come first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCollectionActivity_ViewBinding(MyCollectionActivity target, View source) {
    this.target = target;

    View view;
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.rectcleview_my_collection, "field 'mRecycleView'", RecyclerView.class);
    target.mTextViewNavTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'mTextViewNavTitle'", TextView.class);
    // The error message names both the field and the method because this one view serves both.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mImageViewBack' and method 'onClickView'");
    target.mImageViewBack = Utils.castView(view, R.id.iv_back, "field 'mImageViewBack'", ImageView.class);
    backViewBound = view;
    // Debounced so a burst of taps calls onClickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.mSpringView = Utils.findRequiredViewAsType(source, R.id.springview_my_collection, "field 'mSpringView'", SpringView.class);
    target.progressLoadingLayout = Utils.findRequiredViewAsType(source, R.id.progressLoading, "field 'progressLoadingLayout'", ProgressLoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCollectionActivity target = this.target;
    // After the first unbind the target is null, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleView = null;
    target.mTextViewNavTitle = null;
    target.mImageViewBack = null;
    target.mSpringView = null;
    target.progressLoadingLayout = null;

    // Removing the listener keeps a late tap from calling into the finished activity.
    backViewBound.setOnClickListener(null);
    backViewBound = null;
  }
}
