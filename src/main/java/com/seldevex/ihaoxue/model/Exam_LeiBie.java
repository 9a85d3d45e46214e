/*
 * Exam category holding its id, its name and the list of Exam_Fen subcategories under it.
 */
package com.seldevex.ihaoxue.model;

import java.util.List;

/**
 * 考试类别
 * 
 */
public class Exam_LeiBie {
	private int tid;// 类别ID
	private String tname;// 类别名称
	private List<Exam_Fen> data;// 分类

	public Exam_LeiBie(int tid, String tname, List<Exam_Fen> data) {
		this.tid = tid;
		this.tname = tname;
		// Keeps the caller's list reference as is, so later changes to that list show through
		// getData, and changes made through getData show in the caller's list.
		this.data = data;
	}

	public int getTid() {
		return tid;
	}

	public void setTid(int tid) {
		this.tid = tid;
	}

	public String getTname() {
		return tname;
	}

	public void setTname(String tname) {
		this.tname = tname;
	}

	public List<Exam_Fen> getData() {
		return data;
	}

	public void setData(List<Exam_Fen> data) {
		this.data = data;
	}
}
