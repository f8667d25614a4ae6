/*
 * Response holder for one expert's page: the expert record plus a list of documents. Each document
 * is given by title, code and submit date, all as text.
 */
package com.lanrerex.android.mvp.model.data;

import java.util.List;

/**
 * 专家详情及其文档列表。
 */
public class ExpertDetailModel {

    private Expert expert;
    private List<DocListBean> docList;

    public Expert getExpert() {
        return expert;
    }

    public void setExpert(Expert expert) {
        this.expert = expert;
    }

    public List<DocListBean> getDocList() {
        return docList;
    }

    public void setDocList(List<DocListBean> docList) {
        this.docList = docList;
    }

    public static class DocListBean {

        private String title;
        /**
         * code is kept as a String, so whatever form it arrives in is stored unchanged.
         */
        private String code;
        /**
         * submitDate is never parsed here, so any date handling is up to the caller.
         */
        private String submitDate;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getSubmitDate() {
            return submitDate;
        }

        public void setSubmitDate(String submitDate) {
            this.submitDate = submitDate;
        }

    }
}
