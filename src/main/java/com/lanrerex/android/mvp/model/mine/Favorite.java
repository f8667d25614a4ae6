/*
 * Plain data holder for one favorite entry: user, document and source type ids, creation time,
 * subject, title, device id and category code. Getters and setters pass values through unchanged.
 * There is no toString override, so printing an instance shows Object's default class-and-hash
 * text.
 */
package com.lanrerex.android.mvp.model.mine;

/**
 * 收藏
 */
public class Favorite {

    private int userId;
    private int sourceTypeId;
    private int docId;
    private String createTime;
    private String subject;
    /**
     * folderId and catelogName are typed Object, so they hold whatever value is assigned, such as
     * a number, a String or null; callers must check the runtime type before casting.
     */
    private Object folderId;
    private String deviceId;
    private String docTitle;
    private Object catelogName;
    private String categoryCode;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getSourceTypeId() {
        return sourceTypeId;
    }

    public void setSourceTypeId(int sourceTypeId) {
        this.sourceTypeId = sourceTypeId;
    }

    public int getDocId() {
        return docId;
    }

    public void setDocId(int docId) {
        this.docId = docId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    /**
     * Returns the stored reference as is; no conversion to a number or String happens here.
     */
    public Object getFolderId() {
        return folderId;
    }

    public void setFolderId(Object folderId) {
        this.folderId = folderId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDocTitle() {
        return docTitle;
    }

    public void setDocTitle(String docTitle) {
        this.docTitle = docTitle;
    }

    public Object getCatelogName() {
        return catelogName;
    }

    public void setCatelogName(Object catelogName) {
        this.catelogName = catelogName;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

}
