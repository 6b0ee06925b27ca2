/*
 * Plain holder for a card binding result: a token id, card number and name, an action type, a
 * country, a bank name and an error description, all strings. Every field is public and also has a
 * getter and setter pair, so either access path reads or writes the same value; no method checks
 * or converts anything.
 */
package com.dorbetor.obj;

public class MCTokenizationRet 
{
	public String tokenId;
    public String ccNo;
    public String ccName;
    public String actionType;
    public String SCountry;
    public String SBankName;
    public String BindCardErrDesc;

	/**
	 * Leaves every field null until it is set directly or through a setter.
	 */
	public MCTokenizationRet() 
	{
	}

	public String getActionType() {
		return actionType;
	}

	public String getBindCardErrDesc() {
		return BindCardErrDesc;
	}

	public String getCcName() {
		return ccName;
	}

	public String getCcNo() {
		return ccNo;
	}

	public String getSBankName() {
		return SBankName;
	}

	public String getSCountry() {
		return SCountry;
	}

	public String getTokenId() {
		return tokenId;
	}

	public void setActionType(String actionType) {
		this.actionType = actionType;
	}

	public void setBindCardErrDesc(String bindCardErrDesc) {
		BindCardErrDesc = bindCardErrDesc;
	}

	public void setCcName(String ccName) {
		this.ccName = ccName;
	}

	public void setCcNo(String ccNo) {
		this.ccNo = ccNo;
	}

	public void setSBankName(String bankName) {
		SBankName = bankName;
	}

	public void setSCountry(String country) {
		SCountry = country;
	}

	public void setTokenId(String tokenId) {
		this.tokenId = tokenId;
	}
}
