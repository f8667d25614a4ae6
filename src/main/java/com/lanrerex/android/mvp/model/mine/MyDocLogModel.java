/*
 * One reading history entry: the document title and the time it was read, both kept as plain
 * Strings with no parsing.
 */
package com.lanrerex.android.mvp.model.mine;

/**
 * 阅读足迹。
 */
public class MyDocLogModel {

    private String title;
    private String createTime;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

}
