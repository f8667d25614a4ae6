/*
 * Wraps the remaining balance as a double; a missing value stays 0.0.
 */
package com.lanrerex.android.mvp.model.data;

/**
 * 用户剩余积分：GET /user/fee 的 data。
 */
public class UserRemainPointModel {

    private double money;

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

}
