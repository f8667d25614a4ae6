/*
 * Callbacks through which a data report screen receives its result list, dimension catalogs with a
 * tree root, the full dimension model, custom items and the outcome of adding one.
 */
package com.lanrerex.android.mvp.view.data;

import com.lanrerex.android.mvp.base.BaseView;
import com.lanrerex.android.mvp.model.data.DataCustom;
import com.lanrerex.android.mvp.model.data.DataDimensionAlLModel;
import com.lanrerex.android.mvp.model.data.DataDimensionDcList;
import com.lanrerex.android.mvp.model.data.DataResult;
import com.unnamed.b.atv.model.TreeNode;

import java.util.List;

/**
 * 数据报告文章列表接口
 */
public interface DataResultView extends BaseView {
 void showDataResultList(DataResult result);
    /**
     * The catalog list and its TreeNode root arrive together in one call.
     */
    void showDataDimensionDcList(List<DataDimensionDcList> catalogs, TreeNode root);
    void  showDataDimensionList(DataDimensionAlLModel dataDimensionAlLModel);
    void showDataCustomList(DataCustom dataCustom);
    /**
     * The outcome arrives as a status code and message, not as a model.
     */
    void showAddCustomSuccess(int code, String msg);
}
