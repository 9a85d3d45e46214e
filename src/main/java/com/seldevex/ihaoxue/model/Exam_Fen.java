/*
 * Exam subcategory holding an int id and a name, set by the constructor and replaceable via
 * setters.
 */
package com.seldevex.ihaoxue.model;

/**
 * 考试分类
 * 
 */
public class Exam_Fen {
	private int kid;// 分类ID
	private String kname;// 分类名称

	public Exam_Fen(int kid, String kname) {
		this.kid = kid;
		this.kname = kname;
	}

	public int getKid() {
		return kid;
	}

	public void setKid(int kid) {
		this.kid = kid;
	}

	public String getKname() {
		return kname;
	}

	public void setKname(String kname) {
		this.kname = kname;
	}
}
