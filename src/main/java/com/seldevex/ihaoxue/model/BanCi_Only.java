/*
 * Groups a list of Course entries under a shift id and name. The constructor sets all three
 * fields, and the list is stored as passed, not copied.
 */
package com.seldevex.ihaoxue.model;

import java.util.List;

/**
 * 班次ID、班次名称、课程数据
 * 
 */
public class BanCi_Only {
	private int bcid;// 班次ID
	private String bcname;// 班次名称
	private List<Course> data;// 数据

	public BanCi_Only(int bcid, String bcname, List<Course> data) {
		this.bcid = bcid;
		this.bcname = bcname;
		this.data = data;
	}

	public int getBcid() {
		return bcid;
	}

	public void setBcid(int bcid) {
		this.bcid = bcid;
	}

	public String getBcname() {
		return bcname;
	}

	public void setBcname(String bcname) {
		this.bcname = bcname;
	}

	public List<Course> getData() {
		return data;
	}

	public void setData(List<Course> data) {
		this.data = data;
	}
}
