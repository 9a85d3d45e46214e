/*
 * Extends ShopClassItem with an expiry, a status, and lists of teachers and trial videos.
 * getHitsString and setHitsString read and write the inherited value through getnHitsString and
 * setnHitsString, so both pairs of names share one stored value. Teachers and Trials are
 * non-static inner classes, so each instance needs an enclosing BuyClassDetail_ee to be created.
 */
package com.seldevex.ihaoxue.model;

import java.util.ArrayList;

/**
 * 购买班级的详细
 * 
 */
public class BuyClassDetail_ee extends ShopClassItem {
	private String expiredString;// 有效期
	private String status;// 状态
	private ArrayList<Teachers> teachers;// 教师
	private ArrayList<Trials> trials;// 试听

	public String getExpiredString() {
		return expiredString;
	}

	public void setExpiredString(String expiredString) {
		this.expiredString = expiredString;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public ArrayList<Teachers> getTeachers() {
		return teachers;
	}

	public void setTeachers(ArrayList<Teachers> teachers) {
		this.teachers = teachers;
	}

	public ArrayList<Trials> getTrials() {
		return trials;
	}

	public void setTrials(ArrayList<Trials> trials) {
		this.trials = trials;
	}

	/**
	 * An alias over the parent's accessor; this class keeps no hits field of its own.
	 */
	public String getHitsString() {
		return getnHitsString();
	}

	public void setHitsString(String hitsString) {
		setnHitsString(hitsString);
	}

	/**
	 * Being non-static, it is created as outer.new Teachers() and holds a reference to that outer
	 * object.
	 */
	public class Teachers {
		private String brief;// 简介
		private String imageUrl;// 照片
		private String name;// 姓名
		private int teacherId;// 教师ID

		public String getBrief() {
			return brief;
		}

		public void setBrief(String brief) {
			this.brief = brief;
		}

		public String getImageUrl() {
			return imageUrl;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public int getTeacherId() {
			return teacherId;
		}

		public void setTeacherId(int teacherId) {
			this.teacherId = teacherId;
		}
	}

	public class Trials {
		private String videoUrl;// 视频地址
		private String videoImage;// 视频图片

		public String getVideoUrl() {
			return videoUrl;
		}

		public void setVideoUrl(String videoUrl) {
			this.videoUrl = videoUrl;
		}

		public String getVideoImage() {
			return videoImage;
		}

		public void setVideoImage(String videoImage) {
			this.videoImage = videoImage;
		}
	}
}
