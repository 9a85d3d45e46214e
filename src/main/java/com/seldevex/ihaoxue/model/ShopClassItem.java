/*
 * Holds one class listing row: an id, names, a length and two prices, all set through setters,
 * with the click count kept as a String.
 */
package com.seldevex.ihaoxue.model;

/**
 * 班级的Item
 * 
 */
public class ShopClassItem {

	/**
	 * The field names start with capitals, so the setters assign them without this., e.g.
	 * NetclassId = netclassId. The parameter's lower-case name keeps the two apart.
	 */
	private int NetclassId;// 班级ID
	private String Title;// 标题
	private String TypeName;
	private String SubjectName;
	private int TimeLength;// 时长
	private int Price;// 原价
	private int ActualPrice;// 现价
	/**
	 * Unlike the int click counts in GetHot and OnlyClass, this count is text, so it cannot be
	 * summed or sorted numerically without parsing.
	 */
	private String nHitsString;// 点击量

	public int getNetclassId() {
		return NetclassId;
	}

	public void setNetclassId(int netclassId) {
		NetclassId = netclassId;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getTypeName() {
		return TypeName;
	}

	public void setTypeName(String typeName) {
		TypeName = typeName;
	}

	public String getSubjectName() {
		return SubjectName;
	}

	public void setSubjectName(String subjectName) {
		SubjectName = subjectName;
	}

	public int getTimeLength() {
		return TimeLength;
	}

	public void setTimeLength(int timeLength) {
		TimeLength = timeLength;
	}

	public int getPrice() {
		return Price;
	}

	public void setPrice(int price) {
		Price = price;
	}

	public int getActualPrice() {
		return ActualPrice;
	}

	public void setActualPrice(int actualPrice) {
		ActualPrice = actualPrice;
	}

	public String getnHitsString() {
		return nHitsString;
	}

	public void setnHitsString(String nHitsString) {
		this.nHitsString = nHitsString;
	}

}
