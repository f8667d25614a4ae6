/*
 * Groups a database name, a category id, a category name and a list of DataDimension entries.
 * setDeList stores the given list reference, so later changes to that list show through getDeList.
 */
package com.lanrerex.android.mvp.model.data;

import java.util.List;

public class DataDimensionAlLModel {
    /**
     * 数据库名
     */
    private String databaseName;

    /**
     * 对应表名
     */
    private String logCategoryId;

    /**
     * 表名
     */
    private String cateName;
    /**
     * 维值列表
     */
    private List<DataDimension> deList;


    public String getDatabaseName() {
        return databaseName;
    }

    public void setDatabaseName(String databaseName) {
        this.databaseName = databaseName;
    }

    public String getLogCategoryId() {
        return logCategoryId;
    }

    public void setLogCategoryId(String logCategoryId) {
        this.logCategoryId = logCategoryId;
    }

    public String getCateName() {
        return cateName;
    }

    public void setCateName(String cateName) {
        this.cateName = cateName;
    }

    public List<DataDimension> getDeList() {
        return deList;
    }

    public void setDeList(List<DataDimension> deList) {
        this.deList = deList;
    }

    /**
     * Prints only databaseName and cateName; logCategoryId and the deList entries are left out.
     */
    @Override
    public String toString() {
        return "DataDimensionAlLModel{" +
                "databaseName='" + databaseName + '\'' +
                ", cateName='" + cateName + '\'' +
                '}';
    }
}
