/*
 * Holds one open class's video URL, teacher, image, title, id, length and an int pingFen. All of
 * these are set through setters, since there is no explicit constructor.
 */
package com.seldevex.ihaoxue.model;

/**
 * 获取限时公开课详情
 * 
 */
public class OpenClassDetail {
	/**
	 * The video URL is null until it is set, so readers must handle a missing URL.
	 */
	private String netOpenVideoUrl;
	private String teacherName;
	private String netOpenClassImg;
	private String netOpenClassTitle;
	private int netOpenClassId;
	/**
	 * The length is a String here, so it is shown as given rather than computed.
	 */
	private String timeLength;
	/**
	 * pingFen is 0 until setPingFen is called, and that default cannot be told apart from an
	 * explicit 0.
	 */
	private int pingFen;

	public String getNetOpenClassTitle() {
		return netOpenClassTitle;
	}

	public void setNetOpenClassTitle(String netOpenClassTitle) {
		this.netOpenClassTitle = netOpenClassTitle;
	}

	public int getNetOpenClassId() {
		return netOpenClassId;
	}

	public void setNetOpenClassId(int netOpenClassId) {
		this.netOpenClassId = netOpenClassId;
	}

	public String getNetOpenClassImg() {
		return netOpenClassImg;
	}

	public void setNetOpenClassImg(String netOpenClassImg) {
		this.netOpenClassImg = netOpenClassImg;
	}

	public String getTeacherName() {
		return teacherName;
	}

	public void setTeacherName(String teacherName) {
		this.teacherName = teacherName;
	}

	public String getTimeLength() {
		return timeLength;
	}

	public void setTimeLength(String timeLength) {
		this.timeLength = timeLength;
	}

	public int getPingFen() {
		return pingFen;
	}

	public void setPingFen(int pingFen) {
		this.pingFen = pingFen;
	}

	public String getNetOpenVideoUrl() {
		return netOpenVideoUrl;
	}

	public void setNetOpenVideoUrl(String netOpenVideoUrl) {
		this.netOpenVideoUrl = netOpenVideoUrl;
	}

}
