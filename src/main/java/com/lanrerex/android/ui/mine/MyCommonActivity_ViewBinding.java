/*
 * Assigns the comments screen's spring container, list, back icon, title and loading layout from
 * the given root into the activity. It throws if an id is missing or has another type. No
 * listeners are set here; the activity attaches the back handler itself. unbind nulls the five
 * fields and throws on a second call.
 */
package com.lanrerex.android.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrerex.android.R;
import com.lanrerex.android.view.customview.layout.ProgressLoadingLayout;
import com.liaoinstan.springview.widget.SpringView;

public class MyCommonActivity_ViewBinding implements Unbinder {
  private MyCommonActivity target;

  @UiThread
  public MyCommonActivity_ViewBinding(MyCommonActivity target) {
    // The decor view root means the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCommonActivity_ViewBinding(MyCommonActivity target, View source) {
    this.target = target;

    target.mSpringView = Utils.findRequiredViewAsType(source, R.id.springview_my_common, "field 'mSpringView'", SpringView.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycleview_my_common, "field 'mRecycleView'", RecyclerView.class);
    target.mImageViewBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mImageViewBack'", ImageView.class);
    target.mTextViewActionBar = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'mTextViewActionBar'", TextView.class);
    target.progressLoadingLayout = Utils.findRequiredViewAsType(source, R.id.progressLoading, "field 'progressLoadingLayout'", ProgressLoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCommonActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first makes any later unbind fail fast.
    this.target = null;

    target.mSpringView = null;
    target.mRecycleView = null;
    target.mImageViewBack = null;
    target.mTextViewActionBar = null;
    target.progressLoadingLayout = null;
  }
}
