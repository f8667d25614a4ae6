/*
 * Binds MyDocLogActivity's annotated view fields to views found by id, and unbind clears them
 * again. The one-argument constructor searches the activity's decor view. The two-argument one
 * searches any root view it is given.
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

public class MyDocLogActivity_ViewBinding implements Unbinder {
  private MyDocLogActivity target;

  @UiThread
  public MyDocLogActivity_ViewBinding(MyDocLogActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyDocLogActivity_ViewBinding(MyDocLogActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type; the quoted text
    // names the field in that error.
    target.mRecyCleView = Utils.findRequiredViewAsType(source, R.id.recycleview_my_doc_log, "field 'mRecyCleView'", RecyclerView.class);
    target.mImagViewBack = Utils.findRequiredViewAsType(source, R.id.imageview_action_bar_back, "field 'mImagViewBack'", ImageView.class);
    target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.textview_action_bar_title, "field 'mTextViewTitle'", TextView.class);
    target.mSpringView = Utils.findRequiredViewAsType(source, R.id.springview_my_docl_log, "field 'mSpringView'", SpringView.class);
    target.mTextViewDate = Utils.findRequiredViewAsType(source, R.id.textview_date, "field 'mTextViewDate'", TextView.class);
    target.mTextViewClip = Utils.findRequiredViewAsType(source, R.id.textview_clip_read, "field 'mTextViewClip'", TextView.class);
    target.progressLoadingLayout = Utils.findRequiredViewAsType(source, R.id.progressLoading, "field 'progressLoadingLayout'", ProgressLoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDocLogActivity target = this.target;
    // A second call fails here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.mRecyCleView = null;
    target.mImagViewBack = null;
    target.mTextViewTitle = null;
    target.mSpringView = null;
    target.mTextViewDate = null;
    target.mTextViewClip = null;
    target.progressLoadingLayout = null;
  }
}
