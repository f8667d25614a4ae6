/*
 * A mutable data holder with 19 private fields and a public getter and setter for each. It has no
 * behaviour of its own: each setter stores its argument unchanged, and each getter returns the
 * stored value. No constructor is declared, so instances start from the implicit no-argument one.
 */
package com.lanrerex.android.mvp.model.purchased;

public class OrgizationPurchasedSecondModel {

    /**
     * Nothing initialises these fields. Until a setter runs, the String and Object fields read as
     * null, the int and long fields as 0, and isleaf as false. A caller cannot tell an unset field
     * from one explicitly set to that default.
     */
    private String uid;
    private String relativetypeid;
    private String text;
    private String relativeurl;
    private String absoluteurl;
    /**
     * No setter checks its range, so ordernumber, webchanneltypeid, focus and the four show fields
     * accept any int, including negative values.
     */
    private int ordernumber;
    private boolean isleaf;
    private String chnids;
    private String leafids;
    private String attrs;
    /**
     * Held as a long, so the full 64-bit value passes through getLastupdatedate and
     * setLastupdatedate without narrowing.
     */
    private long lastupdatedate;
    private int webchanneltypeid;
    private int focus;
    private String apptext;
    /**
     * Unlike the text fields, this one is typed Object. getAppimage therefore returns whatever was
     * stored, and callers must check its runtime type before casting.
     */
    private Object appimage;
    private int showPC;
    private int showWeiChat;
    private int showAPP;
    private int showOther;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getRelativetypeid() {
        return relativetypeid;
    }

    public void setRelativetypeid(String relativetypeid) {
        this.relativetypeid = relativetypeid;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getRelativeurl() {
        return relativeurl;
    }

    public void setRelativeurl(String relativeurl) {
        this.relativeurl = relativeurl;
    }

    public String getAbsoluteurl() {
        return absoluteurl;
    }

    public void setAbsoluteurl(String absoluteurl) {
        this.absoluteurl = absoluteurl;
    }

    public int getOrdernumber() {
        return ordernumber;
    }

    public void setOrdernumber(int ordernumber) {
        this.ordernumber = ordernumber;
    }

    /**
     * For a primitive boolean, the accessor takes the is prefix in front of the field name, which
     * yields isIsleaf rather than getIsleaf.
     */
    public boolean isIsleaf() {
        return isleaf;
    }

    public void setIsleaf(boolean isleaf) {
        this.isleaf = isleaf;
    }

    public String getChnids() {
        return chnids;
    }

    public void setChnids(String chnids) {
        this.chnids = chnids;
    }

    public String getLeafids() {
        return leafids;
    }

    public void setLeafids(String leafids) {
        this.leafids = leafids;
    }

    public String getAttrs() {
        return attrs;
    }

    public void setAttrs(String attrs) {
        this.attrs = attrs;
    }

    public long getLastupdatedate() {
        return lastupdatedate;
    }

    public void setLastupdatedate(long lastupdatedate) {
        this.lastupdatedate = lastupdatedate;
    }

    public int getWebchanneltypeid() {
        return webchanneltypeid;
    }

    public void setWebchanneltypeid(int webchanneltypeid) {
        this.webchanneltypeid = webchanneltypeid;
    }

    public int getFocus() {
        return focus;
    }

    public void setFocus(int focus) {
        this.focus = focus;
    }

    public String getApptext() {
        return apptext;
    }

    public void setApptext(String apptext) {
        this.apptext = apptext;
    }

    public Object getAppimage() {
        return appimage;
    }

    public void setAppimage(Object appimage) {
        this.appimage = appimage;
    }

    public int getShowPC() {
        return showPC;
    }

    public void setShowPC(int showPC) {
        this.showPC = showPC;
    }

    public int getShowWeiChat() {
        return showWeiChat;
    }

    public void setShowWeiChat(int showWeiChat) {
        this.showWeiChat = showWeiChat;
    }

    public int getShowAPP() {
        return showAPP;
    }

    public void setShowAPP(int showAPP) {
        this.showAPP = showAPP;
    }

    public int getShowOther() {
        return showOther;
    }

    public void setShowOther(int showOther) {
        this.showOther = showOther;
    }
}
