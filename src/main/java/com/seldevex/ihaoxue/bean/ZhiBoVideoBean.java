/*
 * Holds one live video entry: its id, title, picture, teacher, uid and vid. All are strings with
 * plain getters and setters.
 */
package com.seldevex.ihaoxue.bean;

/**
 * 直播视频
 * 
 */
public class ZhiBoVideoBean {
	/**
	 * All six fields start null until their setter is called.
	 */
	private String id;// 直播ID
	private String title;// 标题
	private String pic;// 图片
	private String teacher;// 讲师
	private String uid;// 用户ID
	private String vid;// 视频ID

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getTeacher() {
		return teacher;
	}

	public void setTeacher(String teacher) {
		this.teacher = teacher;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getVid() {
		return vid;
	}

	public void setVid(String vid) {
		this.vid = vid;
	}
}
