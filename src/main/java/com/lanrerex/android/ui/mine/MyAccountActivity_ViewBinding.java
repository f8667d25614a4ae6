/*
 * Fills the account screen's six view fields from the given root and requires each id to exist
 * with the expected type. It clears them again on unbind. No listeners are attached, so unbind
 * only nulls fields, and it may run once.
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
import com.lanrerex.android.view.customview.CirclePercentBar;

public class MyAccountActivity_ViewBinding implements Unbinder {
  private MyAccountActivity target;

  @UiThread
  public MyAccountActivity_ViewBinding(MyAccountActivity target) {
    // Uses the decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyAccountActivity_ViewBinding(MyAccountActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and its
    // message names the field.
    target.circlePercentBar = Utils.findRequiredViewAsType(source, R.id.circle_bar, "field 'circlePercentBar'", CirclePercentBar.class);
    target.mTextViewActionBar = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'mTextViewActionBar'", TextView.class);
    target.mImageViewBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mImageViewBack'", ImageView.class);
    target.mTextViewHasXiaZai = Utils.findRequiredViewAsType(source, R.id.tv_has_xiazai_my_account, "field 'mTextViewHasXiaZai'", TextView.class);
    target.mTextViewWeiXiaZai = Utils.findRequiredViewAsType(source, R.id.tv_weixiazai_my_accout, "field 'mTextViewWeiXiaZai'", TextView.class);
    target.mTextViewTotal = Utils.findRequiredViewAsType(source, R.id.tv_total_my_accout, "field 'mTextViewTotal'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAccountActivity target = this.target;
    // Guards against a double unbind; the target reference is dropped before the fields are
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.circlePercentBar = null;
    target.mTextViewActionBar = null;
    target.mImageViewBack = null;
    target.mTextViewHasXiaZai = null;
    target.mTextViewWeiXiaZai = null;
    target.mTextViewTotal = null;
  }
}
