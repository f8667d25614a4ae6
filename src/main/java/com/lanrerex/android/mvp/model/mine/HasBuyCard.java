/*
 * Plain data holder for a card a user already holds. It has ids for the card, user, order, card
 * type, price and database type, the card name, price and realPrice as doubles, docCount and
 * remainder counts, and purchaseTime and validTime as longs. Setters and getters pass values
 * through with no checks, and the class enforces no relation between any two fields. toString
 * prints all fourteen fields for logging.
 */
package com.lanrerex.android.mvp.model.mine;

/**
 * 用户已购卡的信息
 */


public class HasBuyCard {

    private int userCardId;
    private int userId;
    private int membershipCardTypeId;
    private String cardName;
    private double price;
    private int relativeId;
    /**
     * Both times are long numbers, unlike the String dates in CanBuyCard, so callers compare or
     * format them numerically. This class does no conversion of either value.
     */
    private long purchaseTime;
    private long validTime;
    private int docCount;
    private int databaseTypeId;
    private int priceId;
    /**
     * remainder is a plain int with no bounds; a setter call with a negative value is stored as
     * is.
     */
    private int remainder;
    private double realPrice;
    private int orderId;

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getMembershipCardTypeId() {
        return membershipCardTypeId;
    }

    public void setMembershipCardTypeId(int membershipCardTypeId) {
        this.membershipCardTypeId = membershipCardTypeId;
    }

    public int getRelativeId() {
        return relativeId;
    }

    public void setRelativeId(int relativeId) {
        this.relativeId = relativeId;
    }

    public int getDocCount() {
        return docCount;
    }

    public void setDocCount(int docCount) {
        this.docCount = docCount;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getUserCardId() {
        return userCardId;
    }

    public void setUserCardId(int userCardId) {
        this.userCardId = userCardId;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public void setPurchaseTime(long purchaseTime) {
        this.purchaseTime = purchaseTime;
    }

    public long getValidTime() {
        return validTime;
    }

    public void setValidTime(long validTime) {
        this.validTime = validTime;
    }

    public int getDatabaseTypeId() {
        return databaseTypeId;
    }

    public void setDatabaseTypeId(int databaseTypeId) {
        this.databaseTypeId = databaseTypeId;
    }

    public int getPriceId() {
        return priceId;
    }

    public void setPriceId(int priceId) {
        this.priceId = priceId;
    }

    public int getRemainder() {
        return remainder;
    }

    public void setRemainder(int remainder) {
        this.remainder = remainder;
    }

    public double getRealPrice() {
        return realPrice;
    }

    public void setRealPrice(double realPrice) {
        this.realPrice = realPrice;
    }

    @Override
    public String toString() {
        // Fields print in a different order from their declarations, starting with cardName and
        // orderId. Numbers print unquoted, for example price=12.5, while a null cardName prints as
        // cardName='null'.
        return "HasBuyCard{" +
                "cardName='" + cardName + '\'' +
                ", orderId=" + orderId +
                ", membershipCardTypeId=" + membershipCardTypeId +
                ", relativeId=" + relativeId +
                ", docCount=" + docCount +
                ", userId=" + userId +
                ", price=" + price +
                ", userCardId=" + userCardId +
                ", purchaseTime=" + purchaseTime +
                ", validTime=" + validTime +
                ", databaseTypeId=" + databaseTypeId +
                ", priceId=" + priceId +
                ", remainder=" + remainder +
                ", realPrice=" + realPrice +
                '}';
    }
}
