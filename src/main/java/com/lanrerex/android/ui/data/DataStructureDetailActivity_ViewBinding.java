/*
 * Binds DataStructureDetailActivity's six views by id through ButterKnife and sends clicks on the
 * back, popup, curve and table views to onClickView. The four clickable views are kept in fields
 * so unbind can remove their listeners later.
 */
package com.lanrerex.android.ui.data;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrerex.android.R;

public class DataStructureDetailActivity_ViewBinding implements Unbinder {
  private DataStructureDetailActivity target;

  private View view2131296537;

  private View view2131296538;

  private View view2131296910;

  private View view2131296911;

  @UiThread
  public DataStructureDetailActivity_ViewBinding(DataStructureDetailActivity target) {
    // Binds against the activity window's decor view, which holds the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DataStructureDetailActivity_ViewBinding(final DataStructureDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description when the layout lacks the id, so a renamed
    // view fails at bind time.
    view = Utils.findRequiredView(source, R.id.back, "field 'mImgeViewBack' and method 'onClickView'");
    target.mImgeViewBack = Utils.castView(view, R.id.back, "field 'mImgeViewBack'", ImageView.class);
    view2131296537 = view;
    // DebouncingOnClickListener ignores a click that follows another too quickly, so a double tap
    // reaches onClickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.mTextViewActionBar = Utils.findRequiredViewAsType(source, R.id.actionbar_title, "field 'mTextViewActionBar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pop_menu, "field 'mImgeViewRight' and method 'onClickView'");
    target.mImgeViewRight = Utils.castView(view, R.id.pop_menu, "field 'mImgeViewRight'", ImageView.class);
    view2131296538 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.mTextViewNavSecondName = Utils.findRequiredViewAsType(source, R.id.textview_nav_secondname_data_structure_detail, "field 'mTextViewNavSecondName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.textivew_curve, "field 'mTextViewCurve' and method 'onClickView'");
    target.mTextViewCurve = Utils.castView(view, R.id.textivew_curve, "field 'mTextViewCurve'", TextView.class);
    view2131296910 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.textivew_form, "field 'mTextViewForm' and method 'onClickView'");
    target.mTextViewForm = Utils.castView(view, R.id.textivew_form, "field 'mTextViewForm'", TextView.class);
    view2131296911 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  /**
   * Clears the six view fields and the four listeners; calling it a second time throws
   * IllegalStateException because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    DataStructureDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgeViewBack = null;
    target.mTextViewActionBar = null;
    target.mImgeViewRight = null;
    target.mTextViewNavSecondName = null;
    target.mTextViewCurve = null;
    target.mTextViewForm = null;

    view2131296537.setOnClickListener(null);
    view2131296537 = null;
    view2131296538.setOnClickListener(null);
    view2131296538 = null;
    view2131296910.setOnClickListener(null);
    view2131296910 = null;
    view2131296911.setOnClickListener(null);
    view2131296911 = null;
  }
}
