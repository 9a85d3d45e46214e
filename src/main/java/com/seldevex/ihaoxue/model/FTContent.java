/*
 * Detail record for one teacher, with identity, taught course, teaching style, photo and profile
 * text as strings, plus a list of trial-lesson videos held as instances of the inner Listens
 * class. There is no constructor, so every field begins null and is filled through setters.
 */
package com.seldevex.ihaoxue.model;

import java.util.ArrayList;

/**
 * 名师详细
 * 
 */
public class FTContent {
	private String nameString;// 姓名
	private String classString;// 所授课程
	private String styleString;// 教学风格
	private String idString;// 教师ID
	private String imageString;// 照片
	private String contentString;// 简介
	/**
	 * Holds whatever list is passed to setmListClassLs without copying it, and stays null until
	 * that setter runs.
	 */
	private ArrayList<Listens> mListClassLs;// 试听课程

	public String getNameString() {
		return nameString;
	}

	public void setNameString(String nameString) {
		this.nameString = nameString;
	}

	public String getClassString() {
		return classString;
	}

	public void setClassString(String classString) {
		this.classString = classString;
	}

	public String getStyleString() {
		return styleString;
	}

	public void setStyleString(String styleString) {
		this.styleString = styleString;
	}

	public String getIdString() {
		return idString;
	}

	public void setIdString(String idString) {
		this.idString = idString;
	}

	public String getImageString() {
		return imageString;
	}

	public void setImageString(String imageString) {
		this.imageString = imageString;
	}

	public String getContentString() {
		return contentString;
	}

	public void setContentString(String contentString) {
		this.contentString = contentString;
	}

	public ArrayList<Listens> getmListClassLs() {
		return mListClassLs;
	}

	public void setmListClassLs(ArrayList<Listens> mListClassLs) {
		this.mListClassLs = mListClassLs;
	}

	/**
	 * Listens is a non-static inner class, so each instance needs an enclosing FTContent and is
	 * created as content.new Listens(); it cannot be built without one. Its four strings describe
	 * a single trial video.
	 */
	public class Listens {
		private String videoid;// 视频ID
		private String videoImage;// 视频图片
		private String videourl;// 视频地址
		private String videoName;// 视频名称

		public String getVideoid() {
			return videoid;
		}

		public void setVideoid(String videoid) {
			this.videoid = videoid;
		}

		public String getVideoImage() {
			return videoImage;
		}

		public void setVideoImage(String videoImage) {
			this.videoImage = videoImage;
		}

		public String getVideourl() {
			return videourl;
		}

		public void setVideourl(String videourl) {
			this.videourl = videourl;
		}

		public String getVideoName() {
			return videoName;
		}

		public void setVideoName(String videoName) {
			this.videoName = videoName;
		}
	}
}
