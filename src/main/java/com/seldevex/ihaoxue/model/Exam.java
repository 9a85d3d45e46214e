/*
 * Exam entry pairing a name with a sequence number, both given to the constructor and changeable
 * later through setters.
 */
package com.seldevex.ihaoxue.model;

/**
 * 考试
 * 
 */
public class Exam {
	private String exam_name;// 考试名称
	private int index;// 序号

	public Exam(String exam_name, int index) {
		this.exam_name = exam_name;
		this.index = index;
	}

	public String getExam_name() {
		return exam_name;
	}

	public void setExam_name(String exam_name) {
		this.exam_name = exam_name;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}
}
