/*
 * Plain data holder for an order. orderId, userId, orderStatus and orderStatusId are ints, and the
 * other ten fields, including orderNumber, totalMoney and the pay, send, complete and submit
 * times, are typed Object. Setters store each value and getters return it untouched, so the
 * runtime type of an Object field is whatever the caller assigned. toString prints all fourteen
 * fields.
 */
package com.lanrerex.android.mvp.model.mine;

public class Order {
	private Object orderNumber;
	private int orderId;
	private Object payTime;
	/**
	 * totalMoney is an Object, not a number type, so the caller must check its type and convert it
	 * before doing any arithmetic.
	 */
	private Object totalMoney;
	private Object completeTime;
	/**
	 * orderStatus and orderStatusId are separate ints; neither is derived from the other here.
	 */
	private int orderStatus;
	private Object orderTypeId;
	private Object needCheck;
	private int userId;
	private Object sendTime;
	private Object sourceTypeId;
	private Object submitTime;
	private int orderStatusId;
	private Object payTypeId;

	public void setOrderNumber(Object orderNumber){
		this.orderNumber = orderNumber;
	}

	public Object getOrderNumber(){
		return orderNumber;
	}

	public void setOrderId(int orderId){
		this.orderId = orderId;
	}

	public int getOrderId(){
		return orderId;
	}

	public void setPayTime(Object payTime){
		this.payTime = payTime;
	}

	public Object getPayTime(){
		return payTime;
	}

	public void setTotalMoney(Object totalMoney){
		this.totalMoney = totalMoney;
	}

	public Object getTotalMoney(){
		return totalMoney;
	}

	public void setCompleteTime(Object completeTime){
		this.completeTime = completeTime;
	}

	public Object getCompleteTime(){
		return completeTime;
	}

	public void setOrderStatus(int orderStatus){
		this.orderStatus = orderStatus;
	}

	public int getOrderStatus(){
		return orderStatus;
	}

	public void setOrderTypeId(Object orderTypeId){
		this.orderTypeId = orderTypeId;
	}

	public Object getOrderTypeId(){
		return orderTypeId;
	}

	public void setNeedCheck(Object needCheck){
		this.needCheck = needCheck;
	}

	public Object getNeedCheck(){
		return needCheck;
	}

	public void setUserId(int userId){
		this.userId = userId;
	}

	public int getUserId(){
		return userId;
	}

	public void setSendTime(Object sendTime){
		this.sendTime = sendTime;
	}

	public Object getSendTime(){
		return sendTime;
	}

	public void setSourceTypeId(Object sourceTypeId){
		this.sourceTypeId = sourceTypeId;
	}

	public Object getSourceTypeId(){
		return sourceTypeId;
	}

	public void setSubmitTime(Object submitTime){
		this.submitTime = submitTime;
	}

	public Object getSubmitTime(){
		return submitTime;
	}

	public void setOrderStatusId(int orderStatusId){
		this.orderStatusId = orderStatusId;
	}

	public int getOrderStatusId(){
		return orderStatusId;
	}

	public void setPayTypeId(Object payTypeId){
		this.payTypeId = payTypeId;
	}

	public Object getPayTypeId(){
		return payTypeId;
	}

	@Override
 	public String toString(){
		// Each value is quoted and rendered through string concatenation, so an unset Object field
		// prints as 'null' and an orderId of 3 prints as '3'.
		return 
			"Order{" + 
			"orderNumber = '" + orderNumber + '\'' + 
			",orderId = '" + orderId + '\'' + 
			",payTime = '" + payTime + '\'' + 
			",totalMoney = '" + totalMoney + '\'' + 
			",completeTime = '" + completeTime + '\'' + 
			",orderStatus = '" + orderStatus + '\'' + 
			",orderTypeId = '" + orderTypeId + '\'' + 
			",needCheck = '" + needCheck + '\'' + 
			",userId = '" + userId + '\'' + 
			",sendTime = '" + sendTime + '\'' + 
			",sourceTypeId = '" + sourceTypeId + '\'' + 
			",submitTime = '" + submitTime + '\'' + 
			",orderStatusId = '" + orderStatusId + '\'' + 
			",payTypeId = '" + payTypeId + '\'' + 
			"}";
		}
}
