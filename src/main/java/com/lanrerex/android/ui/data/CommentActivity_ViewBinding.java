/*
 * Binds CommentActivity's annotated fields to the views in its layout and routes back-button
 * clicks to onClickView through a debounced listener. unbind undoes this by clearing every bound
 * field and removing the click listener, and it throws if it is called a second time.
 */
package com.lanrerex.android.ui.data;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrerex.android.R;
import com.lanrerex.android.view.customview.layout.ProgressLoadingLayout;
import com.liaoinstan.springview.widget.SpringView;

public class CommentActivity_ViewBinding implements Unbinder {
  private CommentActivity target;

  private View backButtonView;

  @UiThread
  public CommentActivity_ViewBinding(CommentActivity target) {
    // With no view passed in, the window's decor view is used as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentActivity_ViewBinding(final CommentActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleview_common_content, "field 'recyclerView'", RecyclerView.class);
    target.mTextViewNavTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTextViewNavTitle'", TextView.class);
    // Each required lookup throws if the id is missing or the view has the wrong type, and the
    // description string names the field in that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mImageViewBack' and method 'onClickView'");
    target.mImageViewBack = Utils.castView(view, R.id.iv_back, "field 'mImageViewBack'", ImageView.class);
    // The view is kept so unbind can remove its click listener later.
    backButtonView = view;
    // The debouncing listener ignores rapid repeat taps before it forwards a click to onClickView.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    target.mSpringView = Utils.findRequiredViewAsType(source, R.id.springview_common, "field 'mSpringView'", SpringView.class);
    target.mTextViewCommonNum = Utils.findRequiredViewAsType(source, R.id.tv_comnon_num, "field 'mTextViewCommonNum'", TextView.class);
    target.mEditext = Utils.findRequiredViewAsType(source, R.id.edt_common, "field 'mEditext'", EditText.class);
    target.mTextViewSendCommon = Utils.findRequiredViewAsType(source, R.id.tv_send_common, "field 'mTextViewSendCommon'", TextView.class);
    target.mRelativeLayoutCommon = Utils.findRequiredViewAsType(source, R.id.relative_common, "field 'mRelativeLayoutCommon'", RelativeLayout.class);
    target.progressLoadingLayout = Utils.findRequiredViewAsType(source, R.id.progressLoadingLayout_artical_common, "field 'progressLoadingLayout'", ProgressLoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentActivity target = this.target;
    // Clearing target first makes a second unbind call fail here instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mTextViewNavTitle = null;
    target.mImageViewBack = null;
    target.mSpringView = null;
    target.mTextViewCommonNum = null;
    target.mEditext = null;
    target.mTextViewSendCommon = null;
    target.mRelativeLayoutCommon = null;
    target.progressLoadingLayout = null;

    // Removes the click listener so the view no longer holds the anonymous listener, which
    // captures the activity.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
