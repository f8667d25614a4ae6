/*
 * A followed channel: a display name and the numeric webChannelTypeId of its type. Both are read
 * and written without checks.
 */
package com.lanrerex.android.mvp.model.follow;

/**
 * 关注的频道。
 */
public class MyFollowModel {

    private String name;
    private int webChannelTypeId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getWebChannelTypeId() {
        return webChannelTypeId;
    }

    public void setWebChannelTypeId(int webChannelTypeId) {
        this.webChannelTypeId = webChannelTypeId;
    }

}
