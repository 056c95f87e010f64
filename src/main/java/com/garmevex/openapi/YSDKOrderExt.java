/*
 * Serializable bean carrying two order extension settings, the balance-query URL and the exchange
 * rate. The rate stays 0 and the URL stays null until their setters are called.
 */
package com.garmevex.openapi;

import java.io.Serializable;

public class YSDKOrderExt implements Serializable{
    /**
     * 主动查询余额url
     */
	private String checkBalanceUrl;
	/**
	 * 兑换比例
	 */
	private int exchangeRate;
	
	public String getCheckBalanceUrl() {
		return checkBalanceUrl;
	}
	public void setCheckBalanceUrl(String checkBalanceUrl) {
		this.checkBalanceUrl = checkBalanceUrl;
	}
	public int getExchangeRate() {
		return exchangeRate;
	}
	public void setExchangeRate(int exchangeRate) {
		this.exchangeRate = exchangeRate;
	}
	
	
}
