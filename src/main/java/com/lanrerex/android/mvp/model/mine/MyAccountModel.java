/*
 * Counts of document cards as three separate ints. Nothing enforces used + notused == total, so a
 * screen that shows, say, 3 used and 5 unused cannot assume a total of 8.
 */
package com.lanrerex.android.mvp.model.mine;

/**
 * 账户：文档卡的已用、未用与总数。
 */
public class MyAccountModel {

    private int used;
    private int notused;
    private int total;

    public int getUsed() {
        return used;
    }

    public void setUsed(int used) {
        this.used = used;
    }

    public int getNotused() {
        return notused;
    }

    public void setNotused(int notused) {
        this.notused = notused;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

}
