/*
 * Holds one user's name and int id, stored in fields named UserName and UserID with plain getters
 * and setters.
 */
package com.lanrerex.android.mvp.model.mine;

public class OrgizationModel {

    private String UserName;
    private int UserID;

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int UserID) {
        this.UserID = UserID;
    }
}
