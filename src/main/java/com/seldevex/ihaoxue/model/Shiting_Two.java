/*
 * Has the same three fields, constructor and accessors as Shiting but is a separate type, so a
 * list of one cannot be used as a list of the other. OnlyClass holds lists of this type.
 */
package com.seldevex.ihaoxue.model;

/**
 * 试听
 * 
 */
public class Shiting_Two {
	private int shtid;// 课程ID
	private String sttitle;// 课程标题
	private String sturl;// 视频地址

	public Shiting_Two(int shtid, String sttitle, String sturl) {
		this.shtid = shtid;
		this.sttitle = sttitle;
		this.sturl = sturl;
	}

	public int getShtid() {
		return shtid;
	}

	public void setShtid(int shtid) {
		this.shtid = shtid;
	}

	public String getSttitle() {
		return sttitle;
	}

	public void setSttitle(String sttitle) {
		this.sttitle = sttitle;
	}

	public String getSturl() {
		return sturl;
	}

	public void setSturl(String sturl) {
		this.sturl = sturl;
	}

	/**
	 * Prints as Shiting_Two [shtid=..., sttitle=..., sturl=...].
	 */
	@Override
	public String toString() {
		return "Shiting_Two [shtid=" + shtid + ", sttitle=" + sttitle
				+ ", sturl=" + sturl + "]";
	}

}
