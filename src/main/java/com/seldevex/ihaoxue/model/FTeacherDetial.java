/*
 * Teachers grouped under one subject: a subject title and a list of FTeacherItem entries, each
 * giving a teacher's photo, name, id and title. FTeacherAdapter reads the name, title and photo of
 * these items to fill its grid.
 */
package com.seldevex.ihaoxue.model;

import java.util.ArrayList;

/**
 * 按科目分组的名师
 * 
 */
public class FTeacherDetial {
	private String typeTitle;// 科目名称
	private ArrayList<FTeacherItem> items;// 名师

	public String getTypeTitle() {
		return typeTitle;
	}

	public void setTypeTitle(String typeTitle) {
		this.typeTitle = typeTitle;
	}

	public ArrayList<FTeacherItem> getItems() {
		return items;
	}

	public void setItems(ArrayList<FTeacherItem> items) {
		this.items = items;
	}

	/**
	 * Non-static inner class: creating one needs an enclosing FTeacherDetial, as in detail.new
	 * FTeacherItem().
	 */
	public class FTeacherItem {
		private String image;// 照片
		private String name;// 姓名
		private String teacherid;// 教师ID
		private String title;// 座右铭

		public String getImage() {
			return image;
		}

		public void setImage(String image) {
			this.image = image;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getTeacherid() {
			return teacherid;
		}

		public void setTeacherid(String teacherid) {
			this.teacherid = teacherid;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}
	}
}
