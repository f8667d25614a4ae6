/*
 * Holds an int structure id and a list of DimensionListBean name and value pairs, with plain
 * accessors that store and return the list reference as given. DimensionListBean is a static
 * nested class, so it can be created without an enclosing instance and serves as the element type
 * that DataCustom and DataCustomParam also use.
 */
package com.lanrerex.android.mvp.model.data;

import java.util.List;

/**
 * 文件描述：查询结果集合列表的实体类
 */

public class ResultListModel {

    private int structrueid;
    private List<DimensionListBean> dimensionList;

    public int getStructrueid() {
        return structrueid;
    }

    public void setStructrueid(int structrueid) {
        this.structrueid = structrueid;
    }

    public List<DimensionListBean> getDimensionList() {
        return dimensionList;
    }

    public void setDimensionList(List<DimensionListBean> dimensionList) {
        this.dimensionList = dimensionList;
    }

    /**
     * The list prints through each bean's toString; with an ArrayList holding one bean named A
     * with value B, the output is dimensionList=[DimensionListBean{dimensionName='A',
     * dimensionValue='B'}], and a null list prints as null.
     */
    @Override
    public String toString() {
        return "ResultListModel{" +
                "structrueid=" + structrueid +
                ", dimensionList=" + dimensionList +
                '}';
    }

    public static class DimensionListBean {

        private String dimensionName;
        private String dimensionValue;

        public String getDimensionName() {
            return dimensionName;
        }

        public void setDimensionName(String dimensionName) {
            this.dimensionName = dimensionName;
        }

        public String getDimensionValue() {
            return dimensionValue;
        }

        public void setDimensionValue(String dimensionValue) {
            this.dimensionValue = dimensionValue;
        }

        @Override
        public String toString() {
            return "DimensionListBean{" +
                    "dimensionName='" + dimensionName + '\'' +
                    ", dimensionValue='" + dimensionValue + '\'' +
                    '}';
        }
    }
}
