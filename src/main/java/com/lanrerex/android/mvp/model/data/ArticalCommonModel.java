/*
 * Plain data holder for a count and a list of OpiMainListBean entries. Each entry holds ids,
 * content text, user details, submit time, source details and numeric status fields. There is no
 * logic: getters return the stored references and setters assign without checks, so nothing keeps
 * num consistent with the list's size.
 */
package com.lanrerex.android.mvp.model.data;

import java.util.List;

/**
 * ClassName:ArticalCommonModel
 */
public class ArticalCommonModel {

    /**
     * Set independently of opiMainList; nothing here derives it from the list.
     */
    private int num;
    /**
     * Stored and returned by reference, so edits made to the list through the getter change this
     * model too.
     */
    private List<OpiMainListBean> opiMainList;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public List<OpiMainListBean> getOpiMainList() {
        return opiMainList;
    }

    public void setOpiMainList(List<OpiMainListBean> opiMainList) {
        this.opiMainList = opiMainList;
    }

    /**
     * Static nested class, so entries can be created without an enclosing ArticalCommonModel
     * instance.
     */
    public static class OpiMainListBean {

        /**
         * The numeric ids are primitive ints, so an absent value reads as 0 rather than null.
         */
        private int opinionId;
        private int docId;
        private int leafId;
        private String content;
        private int userId;
        private String userName;
        private String submitTime;
        private String sourceIp;
        /**
         * censor and sourceTypeId are raw ints with no range checks in this class.
         */
        private int censor;
        private int sourceTypeId;
        private String headImg;
        /**
         * Typed as Object, so any value can be held; callers must check its runtime type before
         * casting.
         */
        private Object docTitle;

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

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public Object getDocTitle() {
            return docTitle;
        }

        public void setDocTitle(Object docTitle) {
            this.docTitle = docTitle;
        }
    }
}
