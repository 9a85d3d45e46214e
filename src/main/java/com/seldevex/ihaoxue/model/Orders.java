/*
 * Order list entry with order id, order number, price, time and status, all strings passed
 * together to the constructor.
 */
package com.seldevex.ihaoxue.model;

/**
 * 订单列表项
 * 
 */
public class Orders {
	private String orderid;// 订单ID
	private String orderno;// 订单编号
	private String price;// 价格
	private String ordertime;// 订单时间
	private String states;// 状态

	/**
	 * All five parameters are Strings, so swapping orderid and orderno, or price and states,
	 * compiles without complaint; keep this exact order: id, number, price, time, status.
	 */
	public Orders(String orderid, String orderno, String price, String ordertime, String states) {
		this.orderid = orderid;
		this.orderno = orderno;
		this.price = price;
		this.ordertime = ordertime;
		this.states = states;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getOrderno() {
		return orderno;
	}

	public void setOrderno(String orderno) {
		this.orderno = orderno;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getOrdertime() {
		return ordertime;
	}

	public void setOrdertime(String ordertime) {
		this.ordertime = ordertime;
	}

	public String getStates() {
		return states;
	}

	public void setStates(String states) {
		this.states = states;
	}
}
