/*
 * Teacher entry for a more-teachers list with id, photo address, name and title. All four are
 * strings and there is no constructor, so each starts null until its setter runs.
 */
package com.seldevex.ihaoxue.model;

/**
 * 更多名师
 * 
 */
public class GetMoreFT {
	private String id;// 教师ID
	private String imageurl;// 照片
	private String name;// 姓名
	private String title;// 头衔

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getImageurl() {
		return imageurl;
	}

	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
