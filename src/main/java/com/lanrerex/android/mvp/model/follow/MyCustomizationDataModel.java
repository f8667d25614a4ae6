/*
 * One saved data customization of the user: a numeric id and a display name. The id is a primitive
 * int, so an absent value reads as 0.
 */
package com.lanrerex.android.mvp.model.follow;

/**
 * 数据定制。
 */
public class MyCustomizationDataModel {

    private int customizationId;
    private String customizationName;

    public int getCustomizationId() {
        return customizationId;
    }

    public void setCustomizationId(int customizationId) {
        this.customizationId = customizationId;
    }

    public String getCustomizationName() {
        return customizationName;
    }

    public void setCustomizationName(String customizationName) {
        this.customizationName = customizationName;
    }

}
