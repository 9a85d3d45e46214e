/*
 * One of the user's articles: an int id, plus view count, publish time and title as strings. The
 * id starts at 0 and the strings at null until set.
 */
package com.seldevex.ihaoxue.model;

/**
 * 我的文章
 * 
 */
public class MyArticleDetial {
	private int id;// 文章ID
	private String click;// 浏览数
	private String pubdate;// 发布时间
	private String title;// 标题

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getClick() {
		return click;
	}

	public void setClick(String click) {
		this.click = click;
	}

	public String getPubdate() {
		return pubdate;
	}

	public void setPubdate(String pubdate) {
		this.pubdate = pubdate;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
