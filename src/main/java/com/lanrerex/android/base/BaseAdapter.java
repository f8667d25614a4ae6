/*
 * Base list adapter over BaseQuickAdapter that adds a full clear and copies incoming lists before
 * handing them on.
 */
package com.lanrerex.android.base;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {
  public BaseAdapter(int layoutResId) {
    super(layoutResId);
  }

  public void clearData() {
    getData().clear();
    notifyDataSetChanged();
  }

  @Override
  public void setNewData(@Nullable List<T> data) {
    if (data == null) {
      return;
    }

    List<T> copyList = new ArrayList<>();
    for (T t : data) {
      copyList.add(t);
    }

    super.setNewData(copyList);
  }
}
