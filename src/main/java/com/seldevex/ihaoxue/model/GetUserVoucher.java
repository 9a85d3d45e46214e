/*
 * A user's voucher, which adds an id, a usage-limit flag kept as text and an expiry time to what
 * GetVoucher holds.
 */
package com.seldevex.ihaoxue.model;

/**
 * 用户的优惠券
 * 
 */
public class GetUserVoucher extends GetVoucher {
	private String id;// 优惠券ID
	private String isLimit;// 是否限制使用
	private String time;// 截至时间

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getIsLimit() {
		return isLimit;
	}

	public void setIsLimit(String isLimit) {
		this.isLimit = isLimit;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
