/*
 * Value object for one failed payment record as written to or read from the store; every field is
 * set only by a constructor.
 */
package com.garmevex.openapi;

/**
 * 支付失败记录
 */
public class PayFailedInfo {
	private String openId;
	private String orderId;
	private String amount;
	private String createTime;
	private int count;
	
	/**
	 * Used when recording a new failure. createTime stays null and count stays 0, because insert
	 * stamps the time itself and does not write count.
	 */
	public PayFailedInfo(String openId, String orderId, String amount) {
		this.openId = openId;
		this.orderId = orderId;
		this.amount = amount;
	}
	
	/**
	 * Used when reading rows back. createTime is epoch milliseconds as text, for example
	 * "1700000000000".
	 */
	public PayFailedInfo(String openId, String orderId, String amount, String createTime, int count) {
		this.openId = openId;
		this.orderId = orderId;
		this.amount = amount;
		this.createTime = createTime;
		this.count = count;
	}
	
	public String getOpenId() {
		return openId;
	}
	public String getOrderId() {
		return orderId;
	}
	public String getAmount() {
		return amount;
	}
	public String getCreateTime() {
		return createTime;
	}
	public int getCount() {
		return count;
	}

	@Override
	public String toString() {
		return "YSDKPayFailedInfo{" +
				"openId='" + openId + '\'' +
				", orderId='" + orderId + '\'' +
				", amount='" + amount + '\'' +
				", createTime='" + createTime + '\'' +
				", count=" + count +
				'}';
	}
}
