/*
 * Holds the category code and document id of a push message. docId is a primitive long, so a
 * missing value reads as 0, not null.
 */
package com.lanrerex.android.mvp.model;

/**
 * 推送附加信息（JPush EXTRA），打开的文章为 categoryCode + "_" + docId。
 */
public class JpushModel {

    private String categoryCode;
    private long docId;

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public long getDocId() {
        return docId;
    }

    public void setDocId(long docId) {
        this.docId = docId;
    }

}
