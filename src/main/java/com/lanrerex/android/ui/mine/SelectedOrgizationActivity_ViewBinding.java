/*
 * Binds three views of a SelectedOrgizationActivity to its fields by id, and clears them again. A
 * constructor looks up the recycler view, the title text and the left image in the given root
 * view. The one-argument form uses the activity's window decor view as that root. unbind nulls the
 * same fields and can succeed only once.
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

public class SelectedOrgizationActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind. It is null afterwards, and that is how a second unbind is
   * detected.
   */
  private SelectedOrgizationActivity target;

  @UiThread
  public SelectedOrgizationActivity_ViewBinding(SelectedOrgizationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectedOrgizationActivity_ViewBinding(SelectedOrgizationActivity target, View source) {
    this.target = target;

    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycleview_selected_orgization, "field 'mRecycleView'", RecyclerView.class);
    target.mTextViewActionTitle = Utils.findRequiredViewAsType(source, R.id.action_titile, "field 'mTextViewActionTitle'", TextView.class);
    target.mImageViewLeft = Utils.findRequiredViewAsType(source, R.id.left, "field 'mImageViewLeft'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectedOrgizationActivity target = this.target;
    // A repeated unbind throws here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleView = null;
    target.mTextViewActionTitle = null;
    target.mImageViewLeft = null;
  }
}
