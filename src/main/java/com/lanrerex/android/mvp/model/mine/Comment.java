/*
 * Plain data holder for one comment record. It has numeric ids for the comment, document, leaf,
 * user and source type, a censor int, and text fields for content, user name, submit time and
 * source IP. Setters store values and getters return them unchanged, with no validation. toString
 * lists all ten fields.
 */
package com.lanrerex.android.mvp.model.mine;

public class Comment{
	private int leafId;
	private int opinionId;
	private String submitTime;
	private String sourceIp;
	private int docId;
	/**
	 * censor is kept as a raw int; no values for it are defined or checked here.
	 */
	private int censor;
	private String userName;
	private int userId;
	private String content;
	private int sourceTypeId;

	public void setLeafId(int leafId){
		this.leafId = leafId;
	}

	public int getLeafId(){
		return leafId;
	}

	public void setOpinionId(int opinionId){
		this.opinionId = opinionId;
	}

	public int getOpinionId(){
		return opinionId;
	}

	public void setSubmitTime(String submitTime){
		this.submitTime = submitTime;
	}

	public String getSubmitTime(){
		return submitTime;
	}

	public void setSourceIp(String sourceIp){
		this.sourceIp = sourceIp;
	}

	public String getSourceIp(){
		return sourceIp;
	}

	public void setDocId(int docId){
		this.docId = docId;
	}

	public int getDocId(){
		return docId;
	}

	public void setCensor(int censor){
		this.censor = censor;
	}

	public int getCensor(){
		return censor;
	}

	public void setUserName(String userName){
		this.userName = userName;
	}

	public String getUserName(){
		return userName;
	}

	public void setUserId(int userId){
		this.userId = userId;
	}

	public int getUserId(){
		return userId;
	}

	public void setContent(String content){
		this.content = content;
	}

	public String getContent(){
		return content;
	}

	public void setSourceTypeId(int sourceTypeId){
		this.sourceTypeId = sourceTypeId;
	}

	public int getSourceTypeId(){
		return sourceTypeId;
	}

	@Override
 	public String toString(){
		// Every value is quoted in the output, so a userId of 7 prints as userId = '7' and a null
		// String prints as 'null'.
		return 
			"Comment{" + 
			"leafId = '" + leafId + '\'' + 
			",opinionId = '" + opinionId + '\'' + 
			",submitTime = '" + submitTime + '\'' + 
			",sourceIp = '" + sourceIp + '\'' + 
			",docId = '" + docId + '\'' + 
			",censor = '" + censor + '\'' + 
			",userName = '" + userName + '\'' + 
			",userId = '" + userId + '\'' + 
			",content = '" + content + '\'' + 
			",sourceTypeId = '" + sourceTypeId + '\'' + 
			"}";
		}
}
