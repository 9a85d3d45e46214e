/*
 * Holds one lesson of a course: its id, title, duration, teacher, play, download and handout
 * addresses, the course's id, title and image, a lesson count and a downloaded flag. The only
 * constructor takes all twelve values in field order, and each field has a getter and setter.
 */
package com.seldevex.ihaoxue.model;

/**
 * 课程的课时
 * 
 */
public class ClassDetailEntity {
	private String lessionsid;// 课时ID
	private String lessionstitle;// 课时标题
	/**
	 * Stored as text, so no unit or format is enforced here.
	 */
	private String timelength;// 时长
	private String teachername;// 讲师
	private String fileurl;// 视频地址
	private String downloadurl;// 下载地址
	private String classtitle;// 课程标题
	private String jyfileUrl;// 讲义地址
	private String classid;// 课程ID
	private String classimg;// 课程图片
	private int lessonnum;// 课时数
	/**
	 * Set at construction or through setDownloaded; nothing here checks that a file exists.
	 */
	private boolean downloaded;// 是否已下载

	/**
	 * Ten parameters are Strings, so swapping two of them still compiles. Keep the argument order
	 * matching the field list.
	 */
	public ClassDetailEntity(String lessionsid, String lessionstitle, String timelength, String teachername, String fileurl, String downloadurl, String classtitle, String jyfileUrl, String classid, String classimg, int lessonnum, boolean downloaded) {
		this.lessionsid = lessionsid;
		this.lessionstitle = lessionstitle;
		this.timelength = timelength;
		this.teachername = teachername;
		this.fileurl = fileurl;
		this.downloadurl = downloadurl;
		this.classtitle = classtitle;
		this.jyfileUrl = jyfileUrl;
		this.classid = classid;
		this.classimg = classimg;
		this.lessonnum = lessonnum;
		this.downloaded = downloaded;
	}

	public String getLessionsid() {
		return lessionsid;
	}

	public void setLessionsid(String lessionsid) {
		this.lessionsid = lessionsid;
	}

	public String getLessionstitle() {
		return lessionstitle;
	}

	public void setLessionstitle(String lessionstitle) {
		this.lessionstitle = lessionstitle;
	}

	public String getTimelength() {
		return timelength;
	}

	public void setTimelength(String timelength) {
		this.timelength = timelength;
	}

	public String getTeachername() {
		return teachername;
	}

	public void setTeachername(String teachername) {
		this.teachername = teachername;
	}

	public String getFileurl() {
		return fileurl;
	}

	public void setFileurl(String fileurl) {
		this.fileurl = fileurl;
	}

	public String getDownloadurl() {
		return downloadurl;
	}

	public void setDownloadurl(String downloadurl) {
		this.downloadurl = downloadurl;
	}

	public String getClasstitle() {
		return classtitle;
	}

	public void setClasstitle(String classtitle) {
		this.classtitle = classtitle;
	}

	public String getJyfileUrl() {
		return jyfileUrl;
	}

	public void setJyfileUrl(String jyfileUrl) {
		this.jyfileUrl = jyfileUrl;
	}

	public String getClassid() {
		return classid;
	}

	public void setClassid(String classid) {
		this.classid = classid;
	}

	public String getClassimg() {
		return classimg;
	}

	public void setClassimg(String classimg) {
		this.classimg = classimg;
	}

	public int getLessonnum() {
		return lessonnum;
	}

	public void setLessonnum(int lessonnum) {
		this.lessonnum = lessonnum;
	}

	public boolean isDownloaded() {
		return downloaded;
	}

	public void setDownloaded(boolean downloaded) {
		this.downloaded = downloaded;
	}
}
