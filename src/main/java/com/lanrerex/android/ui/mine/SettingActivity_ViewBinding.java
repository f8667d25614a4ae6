/*
 * Binds SettingActivity's nine view fields by id and routes clicks on seven of them to its
 * onClickView method. The constructor looks up each view in the given root, or in the activity's
 * decor view, and casts it to the field's type. It keeps the clickable views in fields of its own
 * so unbind can detach their listeners. unbind nulls the activity's fields, removes each listener
 * and drops the kept views, and it can succeed only once.
 */
package com.lanrerex.android.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrerex.android.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * These clickable views are kept here so unbind can remove their listeners after the activity's
   * fields are nulled.
   */
  private View userInfoView;
  private View changePasswordView;
  private View changeSkinView;
  private View cleanCacheView;
  private View logoutView;
  private View backView;
  private View bindPhoneView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // Lookup and type cast are separate steps so the same view serves both the field and the
    // listener. The description string names both the field and the method in any error.
    view = Utils.findRequiredView(source, R.id.textview_user_info, "field 'mTextViewUserInfo' and method 'onClickView'");
    target.mTextViewUserInfo = Utils.castView(view, R.id.textview_user_info, "field 'mTextViewUserInfo'", TextView.class);
    userInfoView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so for example a double tap on
    // logout does not call logout twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Passes the clicked view itself so onClickView can switch on its id. All seven listeners
        // share this one handler.
        target.onClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.textview_change_password, "field 'mTextViewChangePassword' and method 'onClickView'");
    target.mTextViewChangePassword = Utils.castView(view, R.id.textview_change_password, "field 'mTextViewChangePassword'", TextView.class);
    changePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.textview_change_skin, "field 'mTextViewChangeSkin' and method 'onClickView'");
    target.mTextViewChangeSkin = Utils.castView(view, R.id.textview_change_skin, "field 'mTextViewChangeSkin'", TextView.class);
    changeSkinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.textivew_clean_cache, "field 'mTextViewCleanCache' and method 'onClickView'");
    target.mTextViewCleanCache = Utils.castView(view, R.id.textivew_clean_cache, "field 'mTextViewCleanCache'", TextView.class);
    cleanCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    // The cache-size text is only displayed, so it is bound without a listener or a kept
    // reference.
    target.mTextViewCacheSize = Utils.findRequiredViewAsType(source, R.id.textveiw_cache_size, "field 'mTextViewCacheSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.textivew_logout, "field 'mTextViewLogout' and method 'onClickView'");
    target.mTextViewLogout = Utils.castView(view, R.id.textivew_logout, "field 'mTextViewLogout'", TextView.class);
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    // The title is also display-only; only its text is set in onCreate.
    target.mTextViewAction = Utils.findRequiredViewAsType(source, R.id.action_titile, "field 'mTextViewAction'", TextView.class);
    view = Utils.findRequiredView(source, R.id.left, "field 'mImageViewBack' and method 'onClickView'");
    target.mImageViewBack = Utils.castView(view, R.id.left, "field 'mImageViewBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.textview_binding_phone, "field 'mTextViewBindPhone' and method 'onClickView'");
    target.mTextViewBindPhone = Utils.castView(view, R.id.textview_binding_phone, "field 'mTextViewBindPhone'", TextView.class);
    bindPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are released, so a repeated unbind throws above instead
    // of running again.
    this.target = null;

    target.mTextViewUserInfo = null;
    target.mTextViewChangePassword = null;
    target.mTextViewChangeSkin = null;
    target.mTextViewCleanCache = null;
    target.mTextViewCacheSize = null;
    target.mTextViewLogout = null;
    target.mTextViewAction = null;
    target.mImageViewBack = null;
    target.mTextViewBindPhone = null;

    // Each listener captures the final target, so leaving it attached would keep the activity
    // reachable through its views. Every kept view is detached here and then dropped.
    userInfoView.setOnClickListener(null);
    userInfoView = null;
    changePasswordView.setOnClickListener(null);
    changePasswordView = null;
    changeSkinView.setOnClickListener(null);
    changeSkinView = null;
    cleanCacheView.setOnClickListener(null);
    cleanCacheView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    backView.setOnClickListener(null);
    backView = null;
    bindPhoneView.setOnClickListener(null);
    bindPhoneView = null;
  }
}
