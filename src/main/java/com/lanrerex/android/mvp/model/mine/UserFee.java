/*
 * Plain data holder for a user's fee record: discount, feePoint, pointTypeId, priority and userId
 * as ints, plus startDate and endDate typed Object. Setters and getters pass values through
 * unchanged, and the class applies no checks or conversions. toString prints all seven fields.
 */
package com.lanrerex.android.mvp.model.mine;

/**
 * 会员费信息
 */
public class UserFee {

    /**
     * discount is a plain int; this class does not apply it to any amount.
     */
    private int discount;
    private Object endDate;
    private int feePoint;
    private int pointTypeId;
    private int priority;
    private int userId;
    private Object startDate;

    public void setEndDate(Object endDate) {
        this.endDate = endDate;
    }

    public Object getEndDate() {
        return endDate;
    }

    public void setPointTypeId(int pointTypeId) {
        this.pointTypeId = pointTypeId;
    }

    public int getPointTypeId() {
        return pointTypeId;
    }

    public void setFeePoint(int feePoint) {
        this.feePoint = feePoint;
    }

    public int getFeePoint() {
        return feePoint;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public int getDiscount() {
        return discount;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getUserId() {
        return userId;
    }

    public void setStartDate(Object startDate) {
        this.startDate = startDate;
    }

    public Object getStartDate() {
        return startDate;
    }

    @Override
    public String toString() {
        // Values print quoted, so an unset endDate shows as endDate = 'null' and a feePoint of 5
        // as feePoint = '5'.
        return
                "UserFee{" +
                        "endDate = '" + endDate + '\'' +
                        ",pointTypeId = '" + pointTypeId + '\'' +
                        ",feePoint = '" + feePoint + '\'' +
                        ",discount = '" + discount + '\'' +
                        ",priority = '" + priority + '\'' +
                        ",userId = '" + userId + '\'' +
                        ",startDate = '" + startDate + '\'' +
                        "}";
    }
}
