/*
 * Caches lists of OpenClassDetail by an integer id. Each list sits in a ListDirectory entry inside
 * one list, which belongs to a lazily created shared instance. addDirectory and getList both find
 * entries through a linear search. remove empties the list for every caller of getInstance.
 */
package com.seldevex.ihaoxue.util;

import com.seldevex.ihaoxue.model.OpenClassDetail;

import java.util.ArrayList;
import java.util.List;

public class OpenClassFileCache {
	
	private List<ListDirectory> mList;
	public static OpenClassFileCache mClassFileCache=null;
	
	public OpenClassFileCache(){
		mList=new ArrayList<OpenClassFileCache.ListDirectory>();
	}
	
	public static OpenClassFileCache getInstance(){
		if(mClassFileCache==null){
			mClassFileCache=new OpenClassFileCache();
		}
		return mClassFileCache;
	}
	
	public void setListData(List<ListDirectory> list){
		this.mList=list;
	}
	
	/**
	 * Stores the list only when no entry for pID exists yet, so a second call with the same id
	 * keeps the first list.
	 */
	public void addDirectory(int pID,List<OpenClassDetail> list){
		if(search(pID)==-1){
			ListDirectory mDirectory=new ListDirectory();
			mDirectory.setList(list);
			mDirectory.setmID(pID);
			mList.add(mDirectory);
		}
	}
	
	public List<OpenClassDetail> getList(int pID) {
		int index=search(pID);
		if(!(index==-1)){
			return mList.get(index).getList();
		}
		return null;
	}
	
	/**
	 * Returns the index of the first entry whose id equals key, or -1 when the list is null, empty
	 * or has no match. Entries with id 0 never match, so getList(0) returns null and each
	 * addDirectory(0, …) appends another entry.
	 */
	private int search(int key){
		int index = -1;
		if(mList == null)
			return index;
		if(mList.size()==0) {
			return index;
		}else {
			for(int i=0;i<mList.size();i++) {
				if(mList.get(i).getmID() == key&&mList.get(i).getmID()!=0) {
					index = i;
					return index;
				}
			}
		}
		return index;
	}
			
	public class ListDirectory{
		private List<OpenClassDetail> list;
		private int mID;
		public List<OpenClassDetail> getList() {
			return list;
		}
		public void setList(List<OpenClassDetail> list) {
			this.list = list;
		}
		public int getmID() {
			return mID;
		}
		public void setmID(int mID) {
			this.mID = mID;
		}
	}
	
	public void remove() {
		mList.clear();
	}
}
