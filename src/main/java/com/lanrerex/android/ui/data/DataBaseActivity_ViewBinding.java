/*
 * Binds DataBaseActivity's title text and back button by view id, as ButterKnife.bind(this) in
 * that activity requires. The one-argument constructor searches the activity window's decor view,
 * and a missing or wrongly typed view makes the lookup fail. unbind clears both fields and may run
 * only once.
 */
package com.lanrerex.android.ui.data;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrerex.android.R;

public class DataBaseActivity_ViewBinding implements Unbinder {
  private DataBaseActivity target;

  @UiThread
  public DataBaseActivity_ViewBinding(DataBaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DataBaseActivity_ViewBinding(DataBaseActivity target, View source) {
    this.target = target;

    target.mTextViewTvAction = Utils.findRequiredViewAsType(source, R.id.tv_action, "field 'mTextViewTvAction'", TextView.class);
    target.mImagViewBack = Utils.findRequiredViewAsType(source, R.id.imagv_back, "field 'mImagViewBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DataBaseActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextViewTvAction = null;
    target.mImagViewBack = null;
  }
}
