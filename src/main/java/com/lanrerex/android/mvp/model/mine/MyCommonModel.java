/*
 * Plain data holder for one of the user's comments, with the same fields as Comment plus headImg
 * and docTitle. Getters and setters pass values through unchanged. The class has no toString
 * override, so printing it shows Object's default text.
 */
package com.lanrerex.android.mvp.model.mine;

/**
 * 我的评论
 */


public class MyCommonModel {

    private int opinionId;
    private int docId;
    private int leafId;
    private String content;
    private int userId;
    private String userName;
    /**
     * submitTime stays a String; no parsing to a date happens in this class.
     */
    private String submitTime;
    private String sourceIp;
    /**
     * censor is a raw int; no values for it are defined or checked here.
     */
    private int censor;
    private int sourceTypeId;
    /**
     * headImg is typed Object, so it holds whatever value was assigned, null included; callers
     * need a runtime type check before casting it.
     */
    private Object headImg;
    private String docTitle;

    public int getOpinionId() {
        return opinionId;
    }

    public void setOpinionId(int opinionId) {
        this.opinionId = opinionId;
    }

    public int getDocId() {
        return docId;
    }

    public void setDocId(int docId) {
        this.docId = docId;
    }

    public int getLeafId() {
        return leafId;
    }

    public void setLeafId(int leafId) {
        this.leafId = leafId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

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

    public String getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }

    public String getSourceIp() {
        return sourceIp;
    }

    public void setSourceIp(String sourceIp) {
        this.sourceIp = sourceIp;
    }

    public int getCensor() {
        return censor;
    }

    public void setCensor(int censor) {
        this.censor = censor;
    }

    public int getSourceTypeId() {
        return sourceTypeId;
    }

    public void setSourceTypeId(int sourceTypeId) {
        this.sourceTypeId = sourceTypeId;
    }

    public Object getHeadImg() {
        return headImg;
    }

    public void setHeadImg(Object headImg) {
        this.headImg = headImg;
    }

    public String getDocTitle() {
        return docTitle;
    }

    public void setDocTitle(String docTitle) {
        this.docTitle = docTitle;
    }
}
