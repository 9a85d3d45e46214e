/*
 * Holds one order: its id, number, price, times and state, the contact fields uname, address,
 * zipcode, tel and email, and a list of OrderCourse rows. Both constructors take the same eleven
 * scalar values in the same order. Only the longer one also sets the list, so orders built with
 * the shorter one have null data until setData runs. toString prints all twelve fields, including
 * the list through its elements' own toString.
 */
package com.seldevex.ihaoxue.model;

import java.util.List;

/**
 * 订单信息
 * 
 */
public class OrdersFrom {
	private int orderid;// 订单ID
	private String orderno;// 订单编号
	/**
	 * The price is an int, while the order and pay times are plain strings that nothing here
	 * parses or checks.
	 */
	private int price;// 价格
	private String ordertime;// 订单时间
	/**
	 * The state is free text, so callers compare strings rather than fixed constants.
	 */
	private String states;// 状态
	private String paytime;// 支付时间
	private String uname;
	private String address;
	private String zipcode;
	private String tel;
	private String email;
	private List<OrderCourse> data;

	public OrdersFrom(int orderid, String orderno, int price, String ordertime,
			String states, String paytime, String uname, String address,
			String zipcode, String tel, String email, List<OrderCourse> data) {
		this.orderid = orderid;
		this.orderno = orderno;
		this.price = price;
		this.ordertime = ordertime;
		this.states = states;
		this.paytime = paytime;
		this.uname = uname;
		this.address = address;
		this.zipcode = zipcode;
		this.tel = tel;
		this.email = email;
		this.data = data;
	}

	/**
	 * Mirrors the first constructor without the list. Adding a field means updating both
	 * constructors.
	 */
	public OrdersFrom(int orderid, String orderno, int price, String ordertime,
			String states, String paytime, String uname, String address,
			String zipcode, String tel, String email) {
		this.orderid = orderid;
		this.orderno = orderno;
		this.price = price;
		this.ordertime = ordertime;
		this.states = states;
		this.paytime = paytime;
		this.uname = uname;
		this.address = address;
		this.zipcode = zipcode;
		this.tel = tel;
		this.email = email;
	}

	public int getOrderid() {
		return orderid;
	}

	public void setOrderid(int orderid) {
		this.orderid = orderid;
	}

	public String getOrderno() {
		return orderno;
	}

	public void setOrderno(String orderno) {
		this.orderno = orderno;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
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

	public String getPaytime() {
		return paytime;
	}

	public void setPaytime(String paytime) {
		this.paytime = paytime;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getZipcode() {
		return zipcode;
	}

	public void setZipcode(String zipcode) {
		this.zipcode = zipcode;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * Returns the stored list, or null if the shorter constructor was used and setData was never
	 * called.
	 */
	public List<OrderCourse> getData() {
		return data;
	}

	public void setData(List<OrderCourse> data) {
		this.data = data;
	}

	/**
	 * Example output with no list: OrdersFrom [orderid=5, orderno=..., price=100, ..., data=null].
	 */
	@Override
	public String toString() {
		return "OrdersFrom [orderid=" + orderid + ", orderno=" + orderno
				+ ", price=" + price + ", ordertime=" + ordertime + ", states="
				+ states + ", paytime=" + paytime + ", uname=" + uname
				+ ", address=" + address + ", zipcode=" + zipcode + ", tel="
				+ tel + ", email=" + email + ", data=" + data + "]";
	}

}
