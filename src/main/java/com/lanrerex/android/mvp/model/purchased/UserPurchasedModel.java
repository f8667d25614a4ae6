/*
 * A document the user bought: title, catalogue name, code and submit time. All four are Strings
 * with no parsing, so submitTime is shown or compared as text unless the caller converts it.
 */
package com.lanrerex.android.mvp.model.purchased;

/**
 * 个人已购文档。
 */
public class UserPurchasedModel {

    private String title;
    private String catelogName;
    private String code;
    private String submitTime;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCatelogName() {
        return catelogName;
    }

    public void setCatelogName(String catelogName) {
        this.catelogName = catelogName;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }

}
