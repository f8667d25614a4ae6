/*
 * Carries a customization name, a device id, a user id, a structure id and a list of
 * DimensionListBean name and value pairs as one object. The setters store values as given, and the
 * list reference is kept rather than copied. toString prints all five fields, rendering the list
 * through each bean's own toString.
 */
package com.lanrerex.android.mvp.model.data;

import java.util.List;

/**
 * 文件描述：定制订阅的参数实体类
 */

public class DataCustomParam {

    private String customizationName;
    private String deviceId;
    /**
     * Spelled structureid here but structrueid in DataCustom and ResultListModel, so copying
     * between these classes by matching property names would not pair the two.
     */
    private int structureid;
    private int userId;
    private List<ResultListModel.DimensionListBean> dimensionList;

    public String getCustomizationName() {
        return customizationName;
    }

    public void setCustomizationName(String customizationName) {
        this.customizationName = customizationName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getStructureid() {
        return structureid;
    }

    public void setStructureid(int structureid) {
        this.structureid = structureid;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public List<ResultListModel.DimensionListBean> getDimensionList() {
        return dimensionList;
    }

    public void setDimensionList(List<ResultListModel.DimensionListBean> dimensionList) {
        this.dimensionList = dimensionList;
    }



    @Override
    public String toString() {
        return "DataCustomParam{" +
                "customizationName='" + customizationName + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", structureid=" + structureid +
                ", userId=" + userId +
                ", dimensionList=" + dimensionList +
                '}';
    }
}
