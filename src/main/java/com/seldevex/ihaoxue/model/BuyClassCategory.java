/*
 * Three strings with getters and setters. The class is Serializable, so instances can be written
 * and read back with Java serialization.
 */
package com.seldevex.ihaoxue.model;

import java.io.Serializable;

/**
 * 购买班级分类、地区、搜索记录
 * 
 */
public class BuyClassCategory implements Serializable {
	/**
	 * A fixed version id, so Java does not compute one from the class shape.
	 */
	private static final long serialVersionUID = 1L;
	private String categoryString;// 名称
	private String idString;// ID
	private String nextOrLetterString;// 下一级或字母颜色

	public String getCategoryString() {
		return categoryString;
	}

	public void setCategoryString(String categoryString) {
		this.categoryString = categoryString;
	}

	public String getIdString() {
		return idString;
	}

	public void setIdString(String idString) {
		this.idString = idString;
	}

	public String getNextOrLetterString() {
		return nextOrLetterString;
	}

	public void setNextOrLetterString(String nextOrLetterString) {
		this.nextOrLetterString = nextOrLetterString;
	}
}
