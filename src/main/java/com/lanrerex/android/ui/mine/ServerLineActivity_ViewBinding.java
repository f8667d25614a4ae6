/*
 * Connects ServerLineActivity's back image, title text and phone text fields to their views by id.
 * Either constructor searches a root view, which defaults to the activity's decor view. The
 * activity adds its own click listeners, so unbind only nulls the fields.
 */
package com.lanrerex.android.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrerex.android.R;

public class ServerLineActivity_ViewBinding implements Unbinder {
  private ServerLineActivity target;

  @UiThread
  public ServerLineActivity_ViewBinding(ServerLineActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServerLineActivity_ViewBinding(ServerLineActivity target, View source) {
    this.target = target;

    target.mImageViewBack = Utils.findRequiredViewAsType(source, R.id.left, "field 'mImageViewBack'", ImageView.class);
    target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.action_titile, "field 'mTextViewTitle'", TextView.class);
    target.mTextViewPhone = Utils.findRequiredViewAsType(source, R.id.textivew_phone, "field 'mTextViewPhone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServerLineActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageViewBack = null;
    target.mTextViewTitle = null;
    target.mTextViewPhone = null;
  }
}
