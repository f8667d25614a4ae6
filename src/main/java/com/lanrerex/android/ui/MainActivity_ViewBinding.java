/*
 * Binds MainActivity's five tab radio buttons and its radio group to their fields by view id, and
 * clears those fields again on unbind. Each lookup requires the view to exist with the expected
 * type; the quoted string names the field in the failure message.
 */
package com.lanrerex.android.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrerex.android.R;
import com.lanrerex.android.view.customview.NestRadioGroup;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Without an explicit source view, the activity window's decor view is searched, which covers
    // the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.rb_home = Utils.findRequiredViewAsType(source, R.id.rb_main_home, "field 'rb_home'", RadioButton.class);
    target.rb_category = Utils.findRequiredViewAsType(source, R.id.rb_main_category, "field 'rb_category'", RadioButton.class);
    target.rb_purchased = Utils.findRequiredViewAsType(source, R.id.rb_main_purchased, "field 'rb_purchased'", RadioButton.class);
    target.rb_follow = Utils.findRequiredViewAsType(source, R.id.rb_main_follow, "field 'rb_follow'", RadioButton.class);
    target.rb_mine = Utils.findRequiredViewAsType(source, R.id.rb_main_mine, "field 'rb_mine'", RadioButton.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.rg_main, "field 'mRadioGroup'", NestRadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind call throws because the first one set target to null; clearing target before
    // the fields is what makes this check hold.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rb_home = null;
    target.rb_category = null;
    target.rb_purchased = null;
    target.rb_follow = null;
    target.rb_mine = null;
    target.mRadioGroup = null;
  }
}
