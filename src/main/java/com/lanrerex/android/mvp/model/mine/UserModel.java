/*
 * Profile of the signed-in user: numeric id, login id, display name, sex, unit, phone, email and
 * head image reference. Any string field may be null when absent, and the two ints default to 0.
 */
package com.lanrerex.android.mvp.model.mine;

/**
 * 用户资料：GET /user/userInfo 的 data。
 */
public class UserModel {

    private int userId;
    private String loginId;
    private String userName;
    /**
     * sex is an int code with no meaning attached here, so the caller must map it to a label.
     */
    private int sex;
    private String unit;
    private String phone;
    private String email;
    private String headImg;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

}
