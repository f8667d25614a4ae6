/*
 * Binds MyFavoriteActivity's views by id and sends back-button clicks to onClikView. unbind clears
 * the fields and removes that click listener. The back button view is kept in its own field so the
 * listener can be removed later.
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

public class MyFavoriteActivity_ViewBinding implements Unbinder {
  private MyFavoriteActivity target;

  /**
   * The back button view, kept only so unbind can clear its click listener.
   */
  private View view2131296537;

  @UiThread
  public MyFavoriteActivity_ViewBinding(MyFavoriteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyFavoriteActivity_ViewBinding(final MyFavoriteActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type, naming the
    // field in the message.
    target.mSpringView = Utils.findRequiredViewAsType(source, R.id.springview_my_favorite, "field 'mSpringView'", SpringView.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.rectcleview_my_favorite, "field 'mRecycleView'", RecyclerView.class);
    // The view is fetched as a plain View first so the same instance can be cast for the field and
    // also given the click listener. The description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.imageview_action_bar_back, "field 'mImageViewBack' and method 'onClikView'");
    target.mImageViewBack = Utils.castView(view, R.id.imageview_action_bar_back, "field 'mImageViewBack'", ImageView.class);
    view2131296537 = view;
    // The debouncing listener ignores a tap that arrives while an earlier tap's reset is still
    // pending, so a rapid double tap reaches onClikView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClikView(p0);
      }
    });
    target.mTextViewActionBar = Utils.findRequiredViewAsType(source, R.id.textview_action_bar_title, "field 'mTextViewActionBar'", TextView.class);
    target.progressLoadingLayout = Utils.findRequiredViewAsType(source, R.id.progressLoading, "field 'progressLoadingLayout'", ProgressLoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFavoriteActivity target = this.target;
    // A second call fails here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSpringView = null;
    target.mRecycleView = null;
    target.mImageViewBack = null;
    target.mTextViewActionBar = null;
    target.progressLoadingLayout = null;

    // Removing the listener stops the view from calling back into the activity after unbinding.
    view2131296537.setOnClickListener(null);
    view2131296537 = null;
  }
}
