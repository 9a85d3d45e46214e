/*
 * Holds one course entry as seven values that the all-args constructor sets. Each value has a
 * plain getter and setter, and toString lists them in declaration order for logging.
 */
package com.seldevex.ihaoxue.model;

/**
 * 热门课程数据
 * 
 */
public class GetHot {
	private int kcid;// 课程ID
	private String kcname;// 课程名称
	private String kcimg;// 课程图片
	private int kctime;// 课程时长
	private int kcprice;// 课程原价
	private int kctrueprice;// 课程现价
	private int kcclick;// 点击量

	/**
	 * This is the only constructor, so each instance starts with all seven values set. The
	 * arguments are stored as given, with no range or null check, and nothing here ties
	 * kctrueprice to kcprice.
	 */
	public GetHot(int kcid, String kcname, String kcimg, int kctime,
			int kcprice, int kctrueprice, int kcclick) {
		this.kcid = kcid;
		this.kcname = kcname;
		this.kcimg = kcimg;
		this.kctime = kctime;
		this.kcprice = kcprice;
		this.kctrueprice = kctrueprice;
		this.kcclick = kcclick;
	}

	public int getKcid() {
		return kcid;
	}

	public void setKcid(int kcid) {
		this.kcid = kcid;
	}

	public String getKcname() {
		return kcname;
	}

	public void setKcname(String kcname) {
		this.kcname = kcname;
	}

	public String getKcimg() {
		return kcimg;
	}

	public void setKcimg(String kcimg) {
		this.kcimg = kcimg;
	}

	public int getKctime() {
		return kctime;
	}

	public void setKctime(int kctime) {
		this.kctime = kctime;
	}

	public int getKcprice() {
		return kcprice;
	}

	public void setKcprice(int kcprice) {
		this.kcprice = kcprice;
	}

	public int getKctrueprice() {
		return kctrueprice;
	}

	public void setKctrueprice(int kctrueprice) {
		this.kctrueprice = kctrueprice;
	}

	public int getKcclick() {
		return kcclick;
	}

	public void setKcclick(int kcclick) {
		this.kcclick = kcclick;
	}

	/**
	 * Output has the form GetHot [kcid=1, kcname=..., kcimg=..., ...]. A null kcname or kcimg
	 * prints as null instead of throwing.
	 */
	@Override
	public String toString() {
		return "GetHot [kcid=" + kcid + ", kcname=" + kcname + ", kcimg="
				+ kcimg + ", kctime=" + kctime + ", kcprice=" + kcprice
				+ ", kctrueprice=" + kctrueprice + ", kcclick=" + kcclick + "]";
	}

}
