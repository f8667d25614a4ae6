/*
 * Looks up each view of the organization association screen under a root view and assigns it to
 * the screen's matching field. A missing view, or one of the wrong type, stops binding with an
 * exception. Only the organization row gets a click listener here: a debouncing one that calls
 * onClickView. The screen's other clicks are wired in its own code. unbind clears every field and
 * that listener, and it may run only once.
 */
package com.lanrerex.android.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrerex.android.R;

public class OrigzationRelatedActivity_ViewBinding implements Unbinder {
  private OrigzationRelatedActivity target;

  /**
   * Kept so unbind can remove the organization row's click listener.
   */
  private View mRelativeUseAccoutView;

  @UiThread
  public OrigzationRelatedActivity_ViewBinding(OrigzationRelatedActivity target) {
    // Defaults the root to the window's decor view, which holds the content set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrigzationRelatedActivity_ViewBinding(final OrigzationRelatedActivity target, View source) {
    this.target = target;

    View view;
    target.mImageViewBack = Utils.findRequiredViewAsType(source, R.id.imageviewActionLeft, "field 'mImageViewBack'", ImageView.class);
    target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.textviewActionTitle, "field 'mTextViewTitle'", TextView.class);
    target.mSwitch = Utils.findRequiredViewAsType(source, R.id.orgization_switch, "field 'mSwitch'", Switch.class);
    target.mTextViewOrgizationName = Utils.findRequiredViewAsType(source, R.id.textview_orgization_name, "field 'mTextViewOrgizationName'", TextView.class);
    target.mTextViewIpContent = Utils.findRequiredViewAsType(source, R.id.textview_ip_content, "field 'mTextViewIpContent'", TextView.class);
    target.mRelativeIpContent = Utils.findRequiredViewAsType(source, R.id.relative_ip, "field 'mRelativeIpContent'", RelativeLayout.class);
    // One lookup serves both the field and the click handler, so the description used in error
    // messages names both.
    view = Utils.findRequiredView(source, R.id.relative_use_accout, "field 'mRelativeLayoiutOrgization' and method 'onClickView'");
    target.mRelativeLayoiutOrgization = Utils.castView(view, R.id.relative_use_accout, "field 'mRelativeLayoiutOrgization'", RelativeLayout.class);
    mRelativeUseAccoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    target.mImageViewUseOrigzation = Utils.findRequiredViewAsType(source, R.id.imagv_use_origzation, "field 'mImageViewUseOrigzation'", ImageView.class);
    target.mImageViewUseIp = Utils.findRequiredViewAsType(source, R.id.imagv_usip, "field 'mImageViewUseIp'", ImageView.class);
    target.mImageViewHasRelativedIp = Utils.findRequiredViewAsType(source, R.id.imagvie_has_reltived_ip, "field 'mImageViewHasRelativedIp'", ImageView.class);
    target.mImageViewWeiZhiRelatived = Utils.findRequiredViewAsType(source, R.id.imagv1_weihzi_reltivied, "field 'mImageViewWeiZhiRelatived'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrigzationRelatedActivity target = this.target;
    // A second unbind fails because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageViewBack = null;
    target.mTextViewTitle = null;
    target.mSwitch = null;
    target.mTextViewOrgizationName = null;
    target.mTextViewIpContent = null;
    target.mRelativeIpContent = null;
    target.mRelativeLayoiutOrgization = null;
    target.mImageViewUseOrigzation = null;
    target.mImageViewUseIp = null;
    target.mImageViewHasRelativedIp = null;
    target.mImageViewWeiZhiRelatived = null;

    // Detaching the listener drops its reference to the activity, which the debouncing listener
    // captured as target.
    mRelativeUseAccoutView.setOnClickListener(null);
    mRelativeUseAccoutView = null;
  }
}
