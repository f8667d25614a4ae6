/*
 * Callbacks for a data structure screen: one delivers top-level structures together with a
 * TreeNode root, the other a further batch of DataStructureChildren items.
 */
package com.lanrerex.android.mvp.view.data;

import com.lanrerex.android.mvp.base.BaseView;
import com.lanrerex.android.mvp.model.data.DataStructure;
import com.lanrerex.android.mvp.model.data.DataStructureChildren;
import com.unnamed.b.atv.model.TreeNode;

import java.util.List;

/**
 * 数据结构接口
 */
public interface DataStructureView extends BaseView {
    void showDataStructureList(List<DataStructure> dataStructures, TreeNode root);

    void showDataStructureListMore(List<DataStructureChildren> dataStructures);
}
