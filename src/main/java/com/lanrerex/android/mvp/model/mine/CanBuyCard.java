/*
 * Plain data holder for a card offer: names and ids, price and realPrice as doubles, validDay and
 * docCount counts, and submitTime and startDate as Strings. Values go in through the setters and
 * come back from the getters with no checks or conversions. Unset ints read 0, doubles 0.0 and
 * Strings null. toString builds a one-line text of every field for logging.
 */
package com.lanrerex.android.mvp.model.mine;

public class CanBuyCard{
	private String submitTime;
	private String loginId;
	private String cardName;
	private int membershipCardTypeId;
	/**
	 * price and realPrice are kept as two separate doubles; nothing in this class derives one from
	 * the other.
	 */
	private double price;
	private int relativeId;
	private int validDay;
	private int docCount;
	private int databaseTypeId;
	private int priceId;
	private String startDate;
	private double realPrice;

	public void setSubmitTime(String submitTime){
		this.submitTime = submitTime;
	}

	public String getSubmitTime(){
		return submitTime;
	}

	public void setLoginId(String loginId){
		this.loginId = loginId;
	}

	public String getLoginId(){
		return loginId;
	}

	public void setCardName(String cardName){
		this.cardName = cardName;
	}

	public String getCardName(){
		return cardName;
	}

	public void setMembershipCardTypeId(int membershipCardTypeId){
		this.membershipCardTypeId = membershipCardTypeId;
	}

	public int getMembershipCardTypeId(){
		return membershipCardTypeId;
	}

	public void setPrice(double price){
		this.price = price;
	}

	public double getPrice(){
		return price;
	}

	public void setRelativeId(int relativeId){
		this.relativeId = relativeId;
	}

	public int getRelativeId(){
		return relativeId;
	}

	public void setValidDay(int validDay){
		this.validDay = validDay;
	}

	public int getValidDay(){
		return validDay;
	}

	public void setDocCount(int docCount){
		this.docCount = docCount;
	}

	public int getDocCount(){
		return docCount;
	}

	public void setDatabaseTypeId(int databaseTypeId){
		this.databaseTypeId = databaseTypeId;
	}

	public int getDatabaseTypeId(){
		return databaseTypeId;
	}

	public void setPriceId(int priceId){
		this.priceId = priceId;
	}

	public int getPriceId(){
		return priceId;
	}

	public void setStartDate(String startDate){
		this.startDate = startDate;
	}

	public String getStartDate(){
		return startDate;
	}

	public void setRealPrice(double realPrice){
		this.realPrice = realPrice;
	}

	public double getRealPrice(){
		return realPrice;
	}

	@Override
 	public String toString(){
		// Every value, numbers included, is wrapped in single quotes, so a price of 9.9 prints as
		// price = '9.9' and an unset startDate as startDate = 'null'.
		return 
			"Card{" + 
			"submitTime = '" + submitTime + '\'' + 
			",loginId = '" + loginId + '\'' + 
			",cardName = '" + cardName + '\'' + 
			",membershipCardTypeId = '" + membershipCardTypeId + '\'' + 
			",price = '" + price + '\'' + 
			",relativeId = '" + relativeId + '\'' + 
			",validDay = '" + validDay + '\'' + 
			",docCount = '" + docCount + '\'' + 
			",databaseTypeId = '" + databaseTypeId + '\'' + 
			",priceId = '" + priceId + '\'' + 
			",startDate = '" + startDate + '\'' + 
			",realPrice = '" + realPrice + '\'' + 
			"}";
		}
}
