/*
 * Holds one dimension description in four String fields with plain accessors. It implements
 * Serializable, and every field is a String, which is itself serializable, so a whole instance can
 * be written with Java serialization. DataDimensionAlLModel keeps a list of these.
 */
package com.lanrerex.android.mvp.model.data;

import java.io.Serializable;

public class DataDimension implements Serializable{
    /**
     *  维值表名(ID)
     */
    private String idFiled;
    /**
     * 维值列名(Name)
     */
    private String dimension;
    /**
     * 右边显示名
     */
    private String table;
    /**
     * 默认显示值
     */
    private String defaultIds;

    /**
     * The accessor names keep the field spelling idFiled.
     */
    public String getIdFiled() {
        return idFiled;
    }

    public void setIdFiled(String idFiled) {
        this.idFiled = idFiled;
    }

    public String getDimension() {
        return dimension;
    }

    public void setDimension(String dimension) {
        this.dimension = dimension;
    }

    public String getTable() {
        return table;
    }

    public void setTable(String table) {
        this.table = table;
    }

    public String getDefaultIds() {
        return defaultIds;
    }

    public void setDefaultIds(String defaultIds) {
        this.defaultIds = defaultIds;
    }

}
