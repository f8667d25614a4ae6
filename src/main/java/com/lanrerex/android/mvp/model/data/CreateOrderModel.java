/*
 * Request body for placing an order: who orders, how they pay, a needCheck value and the list of
 * purchased lines. Each DetailsBean line names a document by docId and name, its price tier by
 * priceId and price, a quantity and a leafId. Callers fill it through the setters before sending.
 */
package com.lanrerex.android.mvp.model.data;

import java.util.List;

/**
 * 下单请求体：POST /user/order。
 */
public class CreateOrderModel {

    private int userId;
    private int payTypeId;
    private int needCheck;
    /**
     * details stays null until setDetails is called; getDetails returns that same list, so changes
     * made through it change the order.
     */
    private List<DetailsBean> details;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getPayTypeId() {
        return payTypeId;
    }

    public void setPayTypeId(int payTypeId) {
        this.payTypeId = payTypeId;
    }

    public int getNeedCheck() {
        return needCheck;
    }

    public void setNeedCheck(int needCheck) {
        this.needCheck = needCheck;
    }

    public List<DetailsBean> getDetails() {
        return details;
    }

    public void setDetails(List<DetailsBean> details) {
        this.details = details;
    }

    public static class DetailsBean {

        /**
         * docId is a boxed Long, so a line may leave it null, unlike the primitive int fields,
         * which default to 0.
         */
        private Long docId;
        private String name;
        /**
         * price is a double, so fractional sums carry binary rounding; for example, 0.1 + 0.2
         * gives 0.30000000000000004.
         */
        private double price;
        private int priceId;
        private int quantity;
        private int leafId;

        public Long getDocId() {
            return docId;
        }

        public void setDocId(Long docId) {
            this.docId = docId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public int getPriceId() {
            return priceId;
        }

        public void setPriceId(int priceId) {
            this.priceId = priceId;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public int getLeafId() {
            return leafId;
        }

        public void setLeafId(int leafId) {
            this.leafId = leafId;
        }

    }
}
