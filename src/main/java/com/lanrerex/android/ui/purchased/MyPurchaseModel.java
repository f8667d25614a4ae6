/*
 * Plain holder pairing a purchase name with a webChannelTypeId, read and written through getters
 * and setters that perform no checks.
 */
package com.lanrerex.android.ui.purchased;

public class MyPurchaseModel {

    private String name;

    private int webChannelTypeId;

    public int getWebChannelTypeId() {
        return webChannelTypeId;
    }

    public void setWebChannelTypeId(int webChannelTypeId) {
        this.webChannelTypeId = webChannelTypeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
