/*
 * Record for an offline video download: video id, title, user id, user name, lesson, completion
 * flag, downloaded size, total size, class id and a delete flag. Every field except the delete
 * flag is a string.
 */
package com.seldevex.ihaoxue.model;

/**
 * 离线视频信息
 * 
 */
public class VideoOffLineDetail {
	private String vid;// 视频ID
	private String title;// 标题
	private String uid;// 用户ID
	private String userid;// 用户名
	private String lession;// 课时
	private String success;// 下载完成标志
	/**
	 * Both sizes are strings, so any progress figure needs parsing first; for example, "25" of
	 * "100" is 25 percent.
	 */
	private String start;// 已下载大小
	private String end;// 总大小
	private String classId;// 班级ID
	/**
	 * The delete flag is the only int field and starts at 0 until set.
	 */
	private int delete;// 删除标志

	public String getVid() {
		return vid;
	}

	public void setVid(String vid) {
		this.vid = vid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getLession() {
		return lession;
	}

	public void setLession(String lession) {
		this.lession = lession;
	}

	public String getSuccess() {
		return success;
	}

	public void setSuccess(String success) {
		this.success = success;
	}

	public String getStart() {
		return start;
	}

	public void setStart(String start) {
		this.start = start;
	}

	public String getEnd() {
		return end;
	}

	public void setEnd(String end) {
		this.end = end;
	}

	public String getClassId() {
		return classId;
	}

	public void setClassId(String classId) {
		this.classId = classId;
	}

	public int getDelete() {
		return delete;
	}

	public void setDelete(int delete) {
		this.delete = delete;
	}
}
