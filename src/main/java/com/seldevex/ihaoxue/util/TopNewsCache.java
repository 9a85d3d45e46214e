/*
 * In-memory cache, shared through getInstance, that maps an integer class id to a list of
 * FirstNewsDetial items. Entries are stored as ListDirectory pairs in a list and found by linear
 * search.
 */
package com.seldevex.ihaoxue.util;

import com.seldevex.ihaoxue.model.FirstNewsDetial;

import java.util.ArrayList;
import java.util.List;

public class TopNewsCache {
	private List<ListDirectory> mList = new ArrayList<TopNewsCache.ListDirectory>();

	public static TopNewsCache mTopNewsCache;

	public static TopNewsCache getInstance() {
		if (mTopNewsCache == null) {
			mTopNewsCache = new TopNewsCache();
		}
		return mTopNewsCache;
	}

	public void setListData(List<ListDirectory> mList) {
		this.mList = mList;

	}

	/**
	 * 添加内容到集合
	 * 
	 * @param mClassID
	 * @param list
	 */
	public void addDirectory(int mClassID, List<FirstNewsDetial> list) {
		// Adds only when the id is not yet present, so the first list stored for an id is kept and
		// later ones are ignored.
		if (search(mClassID) == -1) {
			ListDirectory dl = new ListDirectory();
			dl.setList(list);
			dl.setmID(mClassID);
			mList.add(dl);
		}

	}

	/**
	 * 获取内容
	 * 
	 * @param mClassID
	 * @return
	 */
	public List<FirstNewsDetial> getList(int mClassID) {
		int i = search(mClassID);
		return i != -1 ? mList.get(i).getList() : null;
	}

	// 搜寻是否存在
	private int search(int mID) {
		// A list set to null through setListData makes every lookup report not found.
		if (mList == null) {
			return -1;
		}
		if (mList.size() == 0) {
			return -1;
		}
		/** 循环查询 */
		for (int i = 0; i < mList.size(); i++) {
			// An id of 0 never matches, so entries added with id 0 are never found: each
			// addDirectory(0, ...) appends again, and getList(0) returns null.
			if (mList.get(i).getmID() == mID && mList.get(i).getmID() != 0) {
				return i;
			}

		}
		return -1;
	}

	public class ListDirectory {
		private List<FirstNewsDetial> list;
		private int mID;

		public List<FirstNewsDetial> getList() {
			return list;
		}

		public void setList(List<FirstNewsDetial> list) {
			this.list = list;
		}

		public int getmID() {
			return mID;
		}

		public void setmID(int mID) {
			this.mID = mID;
		}

	}

	/**
	 * Clears every entry but keeps the same list object, including one supplied through
	 * setListData.
	 */
	public void remove() {

		if (mList != null) {
			mList.clear();
		}
		
	}
}
