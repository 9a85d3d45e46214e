/*
 * Groups small-class rows under one type string. The outer object holds typeString and a list of
 * SmallContent rows. Every field at both levels is a String or a list, set only through setters.
 */
package com.seldevex.ihaoxue.model;

import java.util.ArrayList;

/**
 * 获取小班课详情
 * 
 */
public class GetSmallClassDetial {

	/**
	 * SmallContent is an inner (non-static) class, so each instance must be created through an
	 * enclosing GetSmallClassDetial object, e.g. outer.new SmallContent().
	 */
	public class SmallContent {
		protected String priceString;
		protected String id;
		protected String titleString;
		protected String hitsString;
		protected String scaleimg;

		public String getPriceString() {
			return priceString;
		}

		public void setPriceString(String priceString) {
			this.priceString = priceString;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getTitleString() {
			return titleString;
		}

		public void setTitleString(String titleString) {
			this.titleString = titleString;
		}

		public String getHitsString() {
			return hitsString;
		}

		public void setHitsString(String hitsString) {
			this.hitsString = hitsString;
		}

		public String getScaleimg() {
			return scaleimg;
		}

		public void setScaleimg(String scaleimg) {
			this.scaleimg = scaleimg;
		}

	}

	protected String typeString;
	/**
	 * The list is null until setSmallclassList is called. The getter returns the stored list
	 * itself, so callers share and can change it.
	 */
	protected ArrayList<SmallContent> smallclassList;

	public String getTypeString() {
		return typeString;
	}

	public void setTypeString(String typeString) {
		this.typeString = typeString;
	}

	public ArrayList<SmallContent> getSmallclassList() {
		return smallclassList;
	}

	public void setSmallclassList(ArrayList<SmallContent> smallclassList) {
		this.smallclassList = smallclassList;
	}

}
