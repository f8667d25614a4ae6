/*
 * Plain data holder for one record with string fields for code, title, author, source, summary,
 * subject, keywords, dates and labels, plus numeric counters, a flag and many Object-typed fields.
 * Every field has a getter and a setter that simply read or assign it, with no validation,
 * conversion or defaults beyond Java's own. Values go in and out unchanged, so all checking falls
 * to the code that fills or reads the record.
 */
package com.lanrerex.android.mvp.model.data;

/**
 * ClassName:ArticalRelatedModel
 */
public class ArticalRelatedModel {

    /**
     * String fields stay null until set; nothing here trims, parses or checks them.
     */
    private String code;
    private String title;
    private String author;
    private String source;
    private String summary;
    private String subject;
    private String keywords;
    /**
     * leafIds is a String and leafId further down is an Object; the class keeps them as separate
     * fields and never syncs them.
     */
    private String leafIds;
    /**
     * submitDate and deliveddate are kept as strings, so the date format is whatever the setter
     * received.
     */
    private String submitDate;
    private String deliveddate;
    private String catelogName;
    /**
     * Object-typed fields accept any value through their setters; a reader must test the runtime
     * type before casting or risk a ClassCastException.
     */
    private Object fileSourcesCodes;
    private String categoryCode;
    private String attrIndex;
    /**
     * price is a primitive int that is 0 when unset; this class attaches no unit to it.
     */
    private int price;
    private Object docClass;
    private Object categoryName;
    private Object categoryParentId;
    private Object categoryParentName;
    /**
     * The label fields are plain strings, and this class does no splitting or formatting of their
     * contents.
     */
    private String areaLabel;
    private String industryLabel;
    private String personLabel;
    private String authorsLabel;
    private String sourceOrgLable;
    private String magazineLabel;
    /**
     * authorImage through textContent are all Object, so even the content fields carry no declared
     * type here.
     */
    private Object authorImage;
    private Object authorId;
    private Object docImage;
    private Object leafId;
    private Object chnid;
    private Object uid;
    private Object htmlContent;
    private Object textContent;
    /**
     * Primitive boolean, false until set.
     */
    private boolean lookFlag;
    /**
     * favorite, like, likeNum and dislikeNum are independent ints; nothing here updates one when
     * another changes or keeps them non-negative.
     */
    private int favorite;
    private int like;
    private int likeNum;
    private int dislikeNum;
    private Object logDocId;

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

    public String getDeliveddate() {
        return deliveddate;
    }

    public void setDeliveddate(String deliveddate) {
        this.deliveddate = deliveddate;
    }

    public String getCatelogName() {
        return catelogName;
    }

    public void setCatelogName(String catelogName) {
        this.catelogName = catelogName;
    }

    public Object getFileSourcesCodes() {
        return fileSourcesCodes;
    }

    public void setFileSourcesCodes(Object fileSourcesCodes) {
        this.fileSourcesCodes = fileSourcesCodes;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public String getAttrIndex() {
        return attrIndex;
    }

    public void setAttrIndex(String attrIndex) {
        this.attrIndex = attrIndex;
    }

    public int getPrice() {
        return price;
    }

    /**
     * Assigns without checks, so negative prices are accepted.
     */
    public void setPrice(int price) {
        this.price = price;
    }

    public Object getDocClass() {
        return docClass;
    }

    public void setDocClass(Object docClass) {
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

    public Object getHtmlContent() {
        return htmlContent;
    }

    public void setHtmlContent(Object htmlContent) {
        this.htmlContent = htmlContent;
    }

    public Object getTextContent() {
        return textContent;
    }

    public void setTextContent(Object textContent) {
        this.textContent = textContent;
    }

    /**
     * The boolean getter is named isLookFlag rather than getLookFlag, which matches JavaBean
     * naming for boolean properties.
     */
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

    /**
     * Returns the like field as stored; it is separate from likeNum, and this class never derives
     * one from the other.
     */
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

    public Object getLogDocId() {
        return logDocId;
    }

    public void setLogDocId(Object logDocId) {
        this.logDocId = logDocId;
    }
}
