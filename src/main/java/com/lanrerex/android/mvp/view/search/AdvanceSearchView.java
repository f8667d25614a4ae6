/*
 * Callbacks for advanced search: the Factor list of search parameters, and the SavedParam list
 * shown in the customize view.
 */
package com.lanrerex.android.mvp.view.search;

import com.lanrerex.android.mvp.base.BaseView;
import com.lanrerex.android.mvp.model.data.Factor;
import com.lanrerex.android.mvp.model.search.SavedParam;

import java.util.ArrayList;

/**
 * 高级检索接口
 */
public interface AdvanceSearchView extends BaseView {

    void getSearchParamSuccess(ArrayList<Factor> factors);

    void showCustomizeList(ArrayList<SavedParam> factors);
}
