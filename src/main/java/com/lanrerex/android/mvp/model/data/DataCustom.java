/*
 * Pairs an int structure id with a list of ResultListModel.DimensionListBean name and value pairs,
 * the same shape ResultListModel holds; both list accessors store and return the given reference
 * without copying it.
 */
package com.lanrerex.android.mvp.model.data;

import java.util.List;

/**
 * 文件描述： 订阅定制的维值列表实体类
 */

public class DataCustom {

    private int structrueid;
    private List<ResultListModel.DimensionListBean> dimensionList;

    public int getStructrueid() {
        return structrueid;
    }

    public void setStructrueid(int structrueid) {
        this.structrueid = structrueid;
    }

    public List<ResultListModel.DimensionListBean> getDimensionList() {
        return dimensionList;
    }

    public void setDimensionList(List<ResultListModel.DimensionListBean> dimensionList) {
        this.dimensionList = dimensionList;
    }
}
