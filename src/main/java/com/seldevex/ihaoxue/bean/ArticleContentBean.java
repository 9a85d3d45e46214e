/*
 * Holds an article's title, date and content as plain strings, each with a getter and setter and
 * no checks.
 */
package com.seldevex.ihaoxue.bean;

/**
 * 文章内容
 * 
 */
public class ArticleContentBean {
	private String title;// 标题
	private String date;// 日期
	private String content;// 内容

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
