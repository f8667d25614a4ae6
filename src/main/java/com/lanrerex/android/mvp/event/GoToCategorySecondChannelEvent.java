/*
 * Event holding one categoryFirstUid string, set in the constructor; the field is public and has a
 * setter, so it can change after construction.
 */
package com.lanrerex.android.mvp.event;

/**
 * ClassName:GoToCategorySecondChannelEvent
 */
public class GoToCategorySecondChannelEvent {
    public String getCategoryFirstUid() {
        return categoryFirstUid;
    }

    public void setCategoryFirstUid(String categoryFirstUid) {
        this.categoryFirstUid = categoryFirstUid;
    }

    public String categoryFirstUid;

    public GoToCategorySecondChannelEvent(String categoryFirstUid) {
        this.categoryFirstUid = categoryFirstUid;
    }
}
