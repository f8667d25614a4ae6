/*
 * Event holding a channId int and a firstUid string; the fields are public and also have getters
 * and setters, so either path reads or changes them.
 */
package com.lanrerex.android.mvp.event;

public class GoToCategoryEvent {
    public String firstUid;
    public int channId;

    public GoToCategoryEvent(int channId, String firstUid) {
        this.channId = channId;
        this.firstUid = firstUid;
    }

    public String getFirstUid() {
        return firstUid;
    }

    public void setFirstUid(String firstUid) {
        this.firstUid = firstUid;
    }

    public int getChannId() {
        return channId;
    }

    public void setChannId(int channId) {
        this.channId = channId;
    }
}
