/*
 * Holds one article record as plain mutable properties: identifying codes, title and authorship
 * text, category and label strings, a price, the HTML body, and per-user state such as the look
 * flag, favorite, like and the like and dislike counts. Each field is private, with a public
 * getter and setter that return or store the value unchanged, with no validation. Fields left
 * unset keep Java defaults: null for String, Object and BigDecimal, 0 for int and false for
 * boolean.
 */
package com.lanrerex.android.mvp.model.data;

import java.math.BigDecimal;

public class ArticleContent {

    private String code;
    private String title;
    private String author;
    private String source;
    private String summary;
    private String subject;
    private String keywords;
    /**
     * leafIds is a single String, separate from the Object-typed leafId further down; this class
     * never links the two or keeps them in step.
     */
    private String leafIds;
    private String submitDate;
    private String deliveddate;
    /**
     * catelogName and the other Object-typed fields below accept a value of any runtime type and
     * read null until set, so a caller reading one through its getter must check and cast the type
     * itself.
     */
    private Object catelogName;
    private String fileSourcesCodes;
    private Object uid;
    private String docClass;
    private String categoryCode;
    private Object categoryName;
    private Object categoryParentId;
    private Object categoryParentName;
    private Object leafId;
    private Object chnid;
    private Object attrIndex;
    /**
     * BigDecimal keeps a decimal amount exact rather than rounding it to a binary double; it stays
     * null until setPrice is called, so callers must check for null before doing arithmetic with
     * it.
     */
    private BigDecimal price;
    private String areaLabel;
    private String industryLabel;
    private String personLabel;
    private String authorsLabel;
    private String sourceOrgLable;
    private String magazineLabel;
    private Object authorImage;
    private Object authorId;
    private Object docImage;
    /**
     * htmlContent is a String while textContent is an Object, so only the HTML body can be used as
     * text without a cast.
     */
    private String htmlContent;
    private Object textContent;
    /**
     * A primitive boolean, so it reads false until set and can never be null; its getter is named
     * isLookFlag, following the JavaBean rule for boolean properties.
     */
    private boolean lookFlag;
    /**
     * favorite, like, likeNum and dislikeNum are primitive ints that default to 0, so a stored 0
     * cannot be told apart from a value never set; the setters accept any int, negatives included.
     */
    private int favorite;
    private int like;
    private int likeNum;
    private int dislikeNum;
    private String logDocId;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getLeafIds() {
        return leafIds;
    }

    public void setLeafIds(String leafIds) {
        this.leafIds = leafIds;
    }

    public String getSubmitDate() {
        return submitDate;
    }

    public void setSubmitDate(String submitDate) {
        this.submitDate = submitDate;
    }

    /**
     * The accessor keeps the field's own spelling, deliveddate; bean-style tools derive the
     * property name from the getter, so renaming the method also changes that name.
     */
    public String getDeliveddate() {
        return deliveddate;
    }

    public void setDeliveddate(String deliveddate) {
        this.deliveddate = deliveddate;
    }

    public Object getCatelogName() {
        return catelogName;
    }

    public void setCatelogName(Object catelogName) {
        this.catelogName = catelogName;
    }

    public String getFileSourcesCodes() {
        return fileSourcesCodes;
    }

    public void setFileSourcesCodes(String fileSourcesCodes) {
        this.fileSourcesCodes = fileSourcesCodes;
    }


    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public Object getAttrIndex() {
        return attrIndex;
    }

    public void setAttrIndex(Object attrIndex) {
        this.attrIndex = attrIndex;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public String getDocClass() {
        return docClass;
    }

    public void setDocClass(String docClass) {
        this.docClass = docClass;
    }

    public Object getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(Object categoryName) {
        this.categoryName = categoryName;
    }

    public Object getCategoryParentId() {
        return categoryParentId;
    }

    public void setCategoryParentId(Object categoryParentId) {
        this.categoryParentId = categoryParentId;
    }

    public Object getCategoryParentName() {
        return categoryParentName;
    }

    public void setCategoryParentName(Object categoryParentName) {
        this.categoryParentName = categoryParentName;
    }

    public String getAreaLabel() {
        return areaLabel;
    }

    public void setAreaLabel(String areaLabel) {
        this.areaLabel = areaLabel;
    }

    public String getIndustryLabel() {
        return industryLabel;
    }

    public void setIndustryLabel(String industryLabel) {
        this.industryLabel = industryLabel;
    }

    public String getPersonLabel() {
        return personLabel;
    }

    public void setPersonLabel(String personLabel) {
        this.personLabel = personLabel;
    }

    public String getAuthorsLabel() {
        return authorsLabel;
    }

    public void setAuthorsLabel(String authorsLabel) {
        this.authorsLabel = authorsLabel;
    }

    /**
     * Like getDeliveddate, this accessor keeps the field spelling sourceOrgLable, and bean-style
     * property names follow it.
     */
    public String getSourceOrgLable() {
        return sourceOrgLable;
    }

    public void setSourceOrgLable(String sourceOrgLable) {
        this.sourceOrgLable = sourceOrgLable;
    }

    public String getMagazineLabel() {
        return magazineLabel;
    }

    public void setMagazineLabel(String magazineLabel) {
        this.magazineLabel = magazineLabel;
    }


    public Object getAuthorImage() {
        return authorImage;
    }

    public void setAuthorImage(Object authorImage) {
        this.authorImage = authorImage;
    }

    public Object getAuthorId() {
        return authorId;
    }

    public void setAuthorId(Object authorId) {
        this.authorId = authorId;
    }

    public Object getDocImage() {
        return docImage;
    }

    public void setDocImage(Object docImage) {
        this.docImage = docImage;
    }

    public Object getLeafId() {
        return leafId;
    }

    public void setLeafId(Object leafId) {
        this.leafId = leafId;
    }

    public Object getChnid() {
        return chnid;
    }

    public void setChnid(Object chnid) {
        this.chnid = chnid;
    }

    public Object getUid() {
        return uid;
    }

    public void setUid(Object uid) {
        this.uid = uid;
    }

    public String getHtmlContent() {
        return htmlContent;
    }

    public void setHtmlContent(String htmlContent) {
        this.htmlContent = htmlContent;
    }

    public Object getTextContent() {
        return textContent;
    }

    public void setTextContent(Object textContent) {
        this.textContent = textContent;
    }

    public boolean isLookFlag() {
        return lookFlag;
    }

    public void setLookFlag(boolean lookFlag) {
        this.lookFlag = lookFlag;
    }

    public int getFavorite() {
        return favorite;
    }

    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }

    public int getLike() {
        return like;
    }

    public void setLike(int like) {
        this.like = like;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public int getDislikeNum() {
        return dislikeNum;
    }

    public void setDislikeNum(int dislikeNum) {
        this.dislikeNum = dislikeNum;
    }

    public String getLogDocId() {
        return logDocId;
    }

    public void setLogDocId(String logDocId) {
        this.logDocId = logDocId;
    }

    /**
     * Prints only code, fileSourcesCodes, categoryCode and lookFlag; the title, the HTML body and
     * every other field are left out, so log lines built from it cannot show them. A null String
     * prints as the text null, e.g. an unset code gives code='null'.
     */
    @Override
    public String toString() {
        return "ArticleContent{" +
                "code='" + code + '\'' +
                ", fileSourcesCodes='" + fileSourcesCodes + '\'' +
                ", categoryCode='" + categoryCode + '\'' +
                ", lookFlag=" + lookFlag +
                '}';
    }
}
