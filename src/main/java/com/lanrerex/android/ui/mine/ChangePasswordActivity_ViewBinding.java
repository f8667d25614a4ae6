/*
 * Looks up the title, back icon, three password inputs and the submit text view in the given root
 * view and stores them in the activity's fields. It fails at once if any id is missing or the view
 * has the wrong type. The submit view also gets a debounced click listener that forwards to the
 * activity's onClick. unbind undoes this once: it nulls every field, removes the listener and
 * throws on a second call.
 */
package com.lanrerex.android.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrerex.android.R;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  private ChangePasswordActivity target;

  /**
   * Kept so unbind can remove the click listener after the activity's own field has been nulled.
   */
  private View goChangeViewBound;

  @UiThread
  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    // Uses the window's decor view as the root, so binding must come after the content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target, View source) {
    this.target = target;

    View view;
    target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'mTextViewTitle'", TextView.class);
    target.mImageViewBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mImageViewBack'", ImageView.class);
    target.mEditextOldPassword = Utils.findRequiredViewAsType(source, R.id.edt_input_old_password, "field 'mEditextOldPassword'", EditText.class);
    target.mEditextNewPassword = Utils.findRequiredViewAsType(source, R.id.edt_input_new_password, "field 'mEditextNewPassword'", EditText.class);
    target.mEditextAgainPut = Utils.findRequiredViewAsType(source, R.id.edt_input_again_input_new_password, "field 'mEditextAgainPut'", EditText.class);
    // Fetched as a plain View first because the same view is both cast into the field and given
    // the listener.
    view = Utils.findRequiredView(source, R.id.go_chang_password, "field 'mTextViewGoChange' and method 'onClick'");
    target.mTextViewGoChange = Utils.castView(view, R.id.go_chang_password, "field 'mTextViewGoChange'", TextView.class);
    goChangeViewBound = view;
    // Debouncing turns a burst of rapid taps into a single onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePasswordActivity target = this.target;
    // A second unbind throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextViewTitle = null;
    target.mImageViewBack = null;
    target.mEditextOldPassword = null;
    target.mEditextNewPassword = null;
    target.mEditextAgainPut = null;
    target.mTextViewGoChange = null;

    // Removing the listener stops a late tap from reaching the activity after teardown.
    goChangeViewBound.setOnClickListener(null);
    goChangeViewBound = null;
  }
}
