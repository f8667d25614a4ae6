/*
 * Looks up the order screen's views under a root view and assigns each to the screen's matching
 * field. It routes clicks on the back icon to the screen's onClickView through a debouncing
 * listener. unbind reverses this: it clears every bound field and that listener, and it can run
 * only once per binding.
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

public class MyOrderActivity_ViewBinding implements Unbinder {
  private MyOrderActivity target;

  /**
   * Kept only so unbind can detach the click listener from the back icon.
   */
  private View mImageViewBackView;

  @UiThread
  public MyOrderActivity_ViewBinding(MyOrderActivity target) {
    // With no root given, the lookups search the activity window's decor view, so the layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyOrderActivity_ViewBinding(final MyOrderActivity target, View source) {
    this.target = target;

    View view;
    target.mTextViewNavTitle = Utils.findRequiredViewAsType(source, R.id.textviewActionTitle, "field 'mTextViewNavTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleview_my_order, "field 'mRecyclerView'", RecyclerView.class);
    // The back icon is fetched as a plain view first because it serves both the field and the
    // click handler; the typed cast follows.
    view = Utils.findRequiredView(source, R.id.imageviewActionLeft, "field 'mImageViewBack' and method 'onClickView'");
    target.mImageViewBack = Utils.castView(view, R.id.imageviewActionLeft, "field 'mImageViewBack'", ImageView.class);
    mImageViewBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    target.mSpringView = Utils.findRequiredViewAsType(source, R.id.springview_my_order, "field 'mSpringView'", SpringView.class);
    target.progressLoadingLayout = Utils.findRequiredViewAsType(source, R.id.progress_loading_layout, "field 'progressLoadingLayout'", ProgressLoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOrderActivity target = this.target;
    // A null target marks a binding already released, so a second unbind fails instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextViewNavTitle = null;
    target.mRecyclerView = null;
    target.mImageViewBack = null;
    target.mSpringView = null;
    target.progressLoadingLayout = null;

    mImageViewBackView.setOnClickListener(null);
    mImageViewBackView = null;
  }
}
