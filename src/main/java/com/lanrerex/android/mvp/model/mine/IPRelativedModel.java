/*
 * An institution account reached through the user's IP: its numeric userId and its userName,
 * stored as given with no checks.
 */
package com.lanrerex.android.mvp.model.mine;

/**
 * IP 关联的机构账户。
 */
public class IPRelativedModel {

    private int userId;
    private String userName;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

}
