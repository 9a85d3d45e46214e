/*
 * Measures storage volumes with StatFs and wraps each usable one in a MemoryInFo holding its path
 * and its total and free sizes as formatted text. There are two ways to find volumes. The Context
 * version reads volume paths from StorageManager by reflection, adds the primary external storage
 * directory, drops names that look like disks or USB drives, and saves the resulting paths to
 * Preference. The no-argument version asks Dev_MountInfo for three candidate paths and removes
 * duplicates. getArray, getString and whichone build display text or list positions on top of
 * these lists.
 */
package com.seldevex.ihaoxue.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class MemoryUtiily {
	
	/**返回sd卡总容量
	 * @param path	文件路径
	 * @return
	 */
	public static long getSDAllSize(String path) {
		// Total bytes are block size times block count; for example, 4096-byte blocks times 1000
		// blocks gives 4,096,000.
		StatFs stat = new StatFs(path);
		long bloSize = stat.getBlockSize();// 每个block 占字节数
		long totalBlocks = stat.getBlockCount();
		return bloSize * totalBlocks;// 总容量大小
	}
	
	/**返回sd卡剩余空间
	 * @param path 文件路径
	 * @return
	 */
	public static long getSDAvailableSize(String path) {
		StatFs stat = new StatFs(path);
		long bloSize = stat.getBlockSize();// 每个block 占字节数
		// Only blocks available to the app are counted, so the result can be smaller than the
		// filesystem's raw free space.
		long availaBlock = stat.getAvailableBlocks(); // 获取空闲数据块的数量
		return bloSize * availaBlock;// 可用空间
	}
	/** 视频路径 */
	public static String VIDEO_PATH = Dev_MountInfo.getSDCardPath();
	
	/**
	 *用于获取路径
	 * @param mContext
	 * @return 
	 */ 
	public static String[] getSDcard(Context mContext) {
		  StorageManager mStorageManager = (StorageManager) mContext.getSystemService(Context.STORAGE_SERVICE);
		  try {
		    // The volume-path method is looked up by name, so every reflection failure falls
		    // through to the null return below.
		    Method getVolumeList = mStorageManager.getClass().getMethod("getVolumePaths");
		    Object result = getVolumeList.invoke(mStorageManager);
		    return (String[])result;
		  } catch (NoSuchMethodException e) {
		    e.printStackTrace();
		  } catch (IllegalAccessException e) {
		    e.printStackTrace();
		  } catch (IllegalArgumentException e) {
		    e.printStackTrace();
		  } catch (InvocationTargetException e) {
		    e.printStackTrace();
		  }
		 return null;
		} 
	/**
	 *用于获取包含路径的可用信息,包括手机自身的
	 */ 
	public static  List<MemoryInFo> getExSdcardPath(Context mContext) {  
		List<MemoryInFo> maps=new ArrayList<MemoryUtiily.MemoryInFo>();
		String []sdphone=getSDcard(mContext);
		// A null result from reflection is treated like an empty volume list, so the phone path is
		// still checked.
		if (sdphone==null) sdphone=new String[0];
		// One extra slot is kept for the primary storage path; with two volume paths the array has
		// length 3, and index 2 holds getPhonePath().
		String []sd=new String[sdphone.length+1]; 
		for (int i = 0; i < sdphone.length; i++) {
			sd[i]=sdphone[i];
		}
		sd[sdphone.length]=getPhonePath();
		if (sd!=null) {
			for (int i = 0; i < sd.length; i++) {
				// Matching is case-sensitive and covers only the two spellings given for each
				// word.
				if(sd[i].contains("disk")||sd[i].contains("Disk")||sd[i].contains("usb")||sd[i].contains("Usb"))continue;
				MemoryInFo memoryInFo=addMaps(sd[i]);
				// addMaps returns null for a zero-capacity volume, so such paths never reach the
				// list.
				if(memoryInFo==null)continue;
				maps.add(memoryInFo);
			}
		}
		
		
		try {
			for (int i = 0; i < maps.size(); i++) {
				// Paths are saved under keys "0", "1", ..., so a saved index matches the position
				// in the returned list; a Preference failure is printed and the list is still
				// returned.
				Preference.setMoreVideoPath(mContext, String.valueOf(i), maps.get(i).getPath());
			}
			Preference.setpathnum(mContext, String.valueOf(maps.size()));
		} catch (Exception e) {
			e.printStackTrace();
	     }
		return maps;
	}
	/**获取手机存储路径
	 * @return
	 */
	public static String getPhonePath(){
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}
	/**
	 *用于获取包含路径的可用信息,包括手机自身的
	 */  
	public static  List<MemoryInFo> getExSdcardPath() {  
		List<MemoryInFo> maps=new ArrayList<MemoryUtiily.MemoryInFo>();
		String excardpath=Dev_MountInfo.getInstance().getExternalInfo().getPath();
		if (getSDAllSize(excardpath)!=0) {
			maps.add(addMaps(excardpath));
		}
		String incardpath=Dev_MountInfo.getInstance().getInternalInfo().getPath();
		if (getSDAllSize(incardpath)!=0) {
			maps.add(addMaps(incardpath));
		}
		String sdcardpath=Dev_MountInfo.getSDCardPath();
		if (getSDAllSize(sdcardpath)!=0) {
			maps.add(addMaps(sdcardpath));
		}
		// Duplicate paths are removed, keeping the first one. The inner loop counts down, so
		// removing index j never shifts an entry still to be compared. For example, [A, B, A]
		// becomes [A, B].
		for (int i = 0; i < maps.size()-1; i++) {
			for (int j = maps.size()-1; j >i; j--) {
				if ((maps.get(j).getPath()).equals(maps.get(i).getPath())) {
					maps.remove(j);
				}
			}
		}
		return maps;
	}
	public static String[] getArray(){
		List<MemoryInFo> maps=getExSdcardPath();
		String array[]=new String [maps.size()];
		for (int i = 0; i < maps.size(); i++) {
			
			// Each entry is the path, a newline, the remaining-space label and the already
			// formatted free size.
			array[i]=(maps.get(i).getPath().toString())+"\n"+"剩余："+(maps.get(i).getAcailasSize());
		}
		return array;
	}
	public static String getString(String path){
		if (path!=null) {
			long excardallsize=getSDAllSize(path);
			long excardacasize=getSDAvailableSize(path);
			// A zero total size is taken to mean nothing usable is at the path, and an empty
			// string is returned.
			if (excardallsize!=0) {
				
				StringBuffer stringBuffer=new StringBuffer();
				stringBuffer.append(path).append("\n").append("剩余：").append(GetFileSize.FormetFileSizeG(excardacasize));
				return stringBuffer.toString();
			}

		}
		return "";
	}
	/**选择哪个位置的
	 * @param name 
	 * @return  返回其在列表中的位置
	 */
	public static int whichone(String name){
		List<MemoryInFo> maps=getExSdcardPath();
		for (int i = 0; i < maps.size(); i++) {
			
			if((maps.get(i).getPath()).equals(name)){
				return i;
			}
		}
		return 0;
	}
	public static int whichone(String name,Context content){
		try {
			List<MemoryInFo> maps=getExSdcardPath(content);
			for (int i = 0; i < maps.size(); i++) {
				if((maps.get(i).getPath()).equals(name)){
					return i;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
	    }
		return 0;
	}
	public static MemoryInFo addMaps(String path){
		// MemoryInFo is a non-static inner class, so it can only be created through an outer
		// instance.
		MemoryUtiily memoryUtiily=new MemoryUtiily();
		MemoryInFo memoryInFo=memoryUtiily.new MemoryInFo();
		
		if (path!=null) {
			long excardallsize=getSDAllSize(path);
			long excardacasize=getSDAvailableSize(path);
			if (excardallsize!=0) {
				memoryInFo.setAcailasSize(GetFileSize.FormetFileSizeG(excardacasize));
				memoryInFo.setAllSize(GetFileSize.FormetFileSizeG(excardallsize));
				memoryInFo.setPath(path);
				return memoryInFo;
			}
		}
		return null;
	}
	
	/**
	 * Sizes are kept as display strings from GetFileSize.FormetFileSizeG, not as byte counts.
	 */
	public class MemoryInFo{
		
		private String acailasSize;
		private String allSize;
		
		private String path;

		public String getPath() {
			return path;
		}

		public void setPath(String path) {
			this.path = path;
		}

		public String getAllSize() {
			return allSize;
		}

		public void setAllSize(String allSize) {
			this.allSize = allSize;
		}

		public String getAcailasSize() {
			return acailasSize;
		}

		public void setAcailasSize(String acailasSize) {
			this.acailasSize = acailasSize;
		}


	}
	/***
	 * 格式化sd卡大小字符串
	 * @return
	 */
	public static String sdCardSizeText(){
		// Uses VIDEO_PATH, which is fixed once when the class is loaded.
		String sdCardSize="总大小:"+GetFileSize.FormetFileSizeG(getSDAllSize(VIDEO_PATH))+"剩余："+GetFileSize.FormetFileSizeG(getSDAvailableSize(VIDEO_PATH));
		return sdCardSize;		
	}
}
