/*
 * Delays a page's data load until its view exists and the pager reports it visible. onCreateView
 * and setUserVisibleHint both call isCanLoadData, which runs lazyLoad at most once per created
 * view. onDestroyView clears both flags, so a recreated view loads again.
 */
package com.lanrerex.android.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A pager page that inflates setContentView(), runs initview() and calls lazyLoad() once, when
 * the page is both created and visible to the user.
 */
public abstract class LazyLoadFragment extends NewBaseFragment {
  private View view;
  /**
   * isInit is true from onCreateView until onDestroyView; isLoad records that lazyLoad already ran
   * for that view.
   */
  private boolean isInit;
  private boolean isLoad;

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    view = inflater.inflate(setContentView(), container, false);
    initview();
    isInit = true;
    isCanLoadData();
    return view;
  }

  @Override public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    isCanLoadData();
  }

  private void isCanLoadData() {
    if (isInit && !isLoad && getUserVisibleHint()) {
      isLoad = true;
      lazyLoad();
    }
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    isInit = false;
    isLoad = false;
  }

  /**
   * Looks up ids in the inflated page view, so it works only after onCreateView has run.
   */
  protected View findViewById(int id) {
    return view.findViewById(id);
  }

  protected abstract int setContentView();

  protected abstract void initview();

  protected abstract void lazyLoad();
}
