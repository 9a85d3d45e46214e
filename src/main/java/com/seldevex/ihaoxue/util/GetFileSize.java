/*
 * Adds up the sizes of all files under the cache folder, recursively, and formats byte counts in
 * 1024-based units.
 */
package com.seldevex.ihaoxue.util;

import com.seldevex.ihaoxue.common.Constant;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 文件大小的计算和格式化
 */
public class GetFileSize {

	/**
	 * 缓存目录的大小
	 */
	public static String getFileSize() {
		return FormetFileSizeG(getDirSize(new File(Constant.CACHE_PATH)));
	}

	private static long getDirSize(File dir) {
		long size = 0;
		File[] files = dir.listFiles();
		// listFiles gives null for a missing folder or for a plain file, and that counts as 0.
		if (files == null) {
			return 0;
		}
		for (File file : files) {
			size += file.isDirectory() ? getDirSize(file) : file.length();
		}
		return size;
	}

	/**
	 * 格式化文件大小，到G为止
	 */
	public static String FormetFileSizeG(long fileS) {
		DecimalFormat df = new DecimalFormat("0.00");
		// Each step up divides by a further 1024, for example 1536 bytes gives "1.50K" and 5242880
		// gives "5.00M".
		if (fileS < 1024) {
			return fileS + "B";
		} else if (fileS < 1048576) {
			return df.format((double) fileS / 1024) + "K";
		} else if (fileS < 1073741824) {
			return df.format((double) fileS / 1048576) + "M";
		}
		return df.format((double) fileS / 1073741824) + "G";
	}

	/**
	 * 下载进度用：以M为单位
	 */
	public String FormetFileSize3(long fileS) {
		// Megabytes with one decimal, for example 1572864 bytes gives "1.5M".
		DecimalFormat df = new DecimalFormat("0.0");
		return df.format((double) fileS / 1048576) + "M";
	}
}
