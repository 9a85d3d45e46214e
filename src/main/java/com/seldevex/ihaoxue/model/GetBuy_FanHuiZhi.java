/*
 * Result of paying for an order, holding a user id, an order id and the order total; it is
 * serializable with a fixed version id.
 */
package com.seldevex.ihaoxue.model;

import java.io.Serializable;

/**
 * 订单付款返回值
 * 
 */
public class GetBuy_FanHuiZhi implements Serializable {
	private static final long serialVersionUID = 1L;
	private String userid;// 用户ID
	private String orderid;// 订单ID
	private int buymoney;// 订单总价

	/**
	 * This two-argument form leaves buymoney at 0, so a zero total can also mean that no amount
	 * was supplied.
	 */
	public GetBuy_FanHuiZhi(String userid, String orderid) {
		this.userid = userid;
		this.orderid = orderid;
	}

	public GetBuy_FanHuiZhi(String userid, String orderid, int buymoney) {
		this.userid = userid;
		this.orderid = orderid;
		this.buymoney = buymoney;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public int getBuymoney() {
		return buymoney;
	}

	public void setBuymoney(int buymoney) {
		this.buymoney = buymoney;
	}
}
