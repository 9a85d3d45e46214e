/*
 * Pairs a course id with the last time it was studied. The Date is stored as given, so later
 * changes to that Date object show through here.
 */
package com.seldevex.ihaoxue.model;

import java.util.Date;

/**
 * 课程学习记录
 * 
 */
public class ClassLearnHistory {
	private int classId;// 课程ID
	private Date lastLearnDate;// 最后学习时间

	public int getClassId() {
		return classId;
	}

	public void setClassId(int classId) {
		this.classId = classId;
	}

	public Date getLastLearnDate() {
		return lastLearnDate;
	}

	public void setLastLearnDate(Date lastLearnDate) {
		this.lastLearnDate = lastLearnDate;
	}
}
