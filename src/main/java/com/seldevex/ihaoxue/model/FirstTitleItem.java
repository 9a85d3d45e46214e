/*
 * News column with an int id and a name; it is Serializable with a fixed version id of 1, so it
 * can be saved or passed through Java serialization.
 */
package com.seldevex.ihaoxue.model;

import java.io.Serializable;

/**
 * 资讯栏目
 * 
 */
public class FirstTitleItem implements Serializable {
	private static final long serialVersionUID = 1L;
	private int titleId;// 栏目ID
	private String titleName;// 栏目名称

	public int getTitleId() {
		return titleId;
	}

	public void setTitleId(int titleId) {
		this.titleId = titleId;
	}

	public String getTitleName() {
		return titleName;
	}

	public void setTitleName(String titleName) {
		this.titleName = titleName;
	}
}
