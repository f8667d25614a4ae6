/*
 * A document the user liked: its id, title, category code and creation time. createTime is kept as
 * unparsed text and docId as a primitive int, so an entry read without an id shows 0 rather than
 * null.
 */
package com.lanrerex.android.mvp.model.mine;

/**
 * 点赞的文档。
 */
public class DocLike {

    private int docId;
    private String docTitle;
    private String createTime;
    private String categoryCode;

    public int getDocId() {
        return docId;
    }

    public void setDocId(int docId) {
        this.docId = docId;
    }

    public String getDocTitle() {
        return docTitle;
    }

    public void setDocTitle(String docTitle) {
        this.docTitle = docTitle;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

}
