/*
 * Holds a remembered login: a user name and a password, each kept as the String given to its
 * setter and returned unchanged by its getter.
 */
package com.lanrerex.android.mvp.model.user;

/**
 * 保存的登录账号（SP user_account）。
 */
public class UserAccount {

    private String userName;
    private String userPassword;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPassword() {
        return userPassword;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }

}
