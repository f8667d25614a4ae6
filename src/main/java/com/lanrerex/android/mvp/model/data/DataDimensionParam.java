/*
 * Holds an int structure id and a list of DimensionItem name and value pairs. DimensionItem is an
 * inner, non-static class, so each instance needs an enclosing DataDimensionParam and is created
 * as param.new DimensionItem().
 */
package com.lanrerex.android.mvp.model.data;

import java.util.List;

/**
 * 文件描述：维值参数的实体类
 */

public class DataDimensionParam {

    private int structrueid;
    private List<DimensionItem> dimensionItemList;

    public void setStructrueid(int structrueid){
        this.structrueid = structrueid;
    }
    public int getStructrueid(){
        return this.structrueid;
    }
    /**
     * The list given here is stored in dimensionItemList, and getDimensionItemList returns that
     * same reference.
     */
    public void setDimensionList(List<DimensionItem> dimensionList){
        this.dimensionItemList = dimensionList;
    }
    public List<DimensionItem> getDimensionItemList(){
        return this.dimensionItemList;
    }

    public class DimensionItem{
        private String dimensionValue;
        private String dimensionName;
        public void setDimensionValue(String dimensionValue){
            this.dimensionValue = dimensionValue;
        }
        public String getDimensionValue(){
            return this.dimensionValue;
        }
        public void setDimensionName(String dimensionName){
            this.dimensionName = dimensionName;
        }
        public String getDimensionName(){
            return this.dimensionName;
        }

        /**
         * The label printed is DimensionListItem, and both values are wrapped in single quotes.
         */
        @Override
        public String toString() {
            return "DimensionListItem{" +
                    "dimensionValue = '" + dimensionValue + '\'' +
                    ",dimensionName = '" + dimensionName + '\'' +
                    "}";
        }
    }
    /**
     * Wraps the structure id and the whole list in single quotes, printing each item through
     * DimensionItem.toString, e.g. structrueid 3 prints as structrueid = '3'.
     */
    @Override
    public String toString() {
        return "DataDimensionParam{" +
                "structrueid = '" + structrueid + '\'' +
                ",dimensionList = '" + dimensionItemList + '\'' +
                "}";
    }
}
