/*
 * Holds one news article's id, title, picture and date as strings. Each field starts null and is
 * set only through its setter.
 */
package com.seldevex.ihaoxue.bean;

/**
 * 资讯文章
 * 
 */
public class ZiXunBean {
	private String id;// 文章ID
	private String title;// 标题
	private String pic;// 图片
	private String date;// 日期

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

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
}
