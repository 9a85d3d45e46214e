/*
 * Process-wide holder, reached through getInstence, that keeps lists of course models so they can
 * be passed between screens. The instance is created on the first getInstence call and kept in the
 * public static mInfo. Setters store the caller's list reference as is, so later changes to that
 * list show through the getters.
 */
package com.seldevex.ihaoxue.util;

import com.seldevex.ihaoxue.model.BanCi_Only;
import com.seldevex.ihaoxue.model.GetHot;
import com.seldevex.ihaoxue.model.Only_subject;

import java.util.ArrayList;

public class SystemInfo {
	private ArrayList<GetHot> mRecommendDetials;

	public static SystemInfo mInfo;
	/**推荐课程**/
	public static final String INFO_REOMMD = "x013";
	
	/**名师课程**/
	public static final String INFO_FAMER = "x014";
	
	/**小班课程**/
	public static final String INFO_SMALL_CLASS = "x015";
	
	private ArrayList<BanCi_Only> mSmallClassDetials; // 小班详情页
	
	private ArrayList<Only_subject> mFTeacherDetials; // 名师
	
	private ArrayList<Only_subject> mFamers;
	public static SystemInfo getInstence() {
		if (mInfo == null) {
			mInfo = new SystemInfo();
		}
		return mInfo;
	}
	
	public ArrayList<GetHot> getmRecommendDetials() {
		return mRecommendDetials;
	}

	public void setmRecommendDetials(ArrayList<GetHot> mRecommendDetials) {
		this.mRecommendDetials = mRecommendDetials;
	}

	public ArrayList<BanCi_Only> getmSmallClassDetials() {
		return mSmallClassDetials;
	}

	public void setmSmallClassDetials(
			ArrayList<BanCi_Only> mSmallClassDetials) {
		this.mSmallClassDetials = mSmallClassDetials;
	}

	/**
	 * setmFanersClassDetials and setmFTeacherDetials both write mFamers, and getmFTeacherDetials
	 * reads it, so whichever setter ran last decides what that getter returns.
	 */
	public void setmFanersClassDetials(
			ArrayList<Only_subject> mFDetials) {
		this.mFamers = mFDetials;
	}
	
	public  ArrayList<Only_subject> getmFTeacherDetials() {
		return mFamers;
	}
	
	public void setmFTeacherDetials(ArrayList<Only_subject> mFTeacherDetials) {
		this.mFamers = mFTeacherDetials;
	}

}
