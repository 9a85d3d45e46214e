/*
 * Reads mount points from the vold.fstab file once, on first use, keeping the third field of each
 * line that starts with dev_mount, in file order. The first entry is used as internal storage and
 * the second as external. If an entry is missing, the default external storage path is used
 * instead.
 */
package com.seldevex.ihaoxue.util;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 读取 /system/etc/vold.fstab 中的挂载点，区分手机内置存储和外置SD卡
 */
public class Dev_MountInfo implements IDev {

	private static final String HEAD = "dev_mount";
	private static final String FSTAB = "/system/etc/vold.fstab";
	private static Dev_MountInfo instance;
	private ArrayList<String> mounts = new ArrayList<String>();

	private Dev_MountInfo() {
		try {
			BufferedReader reader = new BufferedReader(new FileReader(FSTAB));
			String line;
			while ((line = reader.readLine()) != null) {
				// For example, the line "dev_mount sdcard /mnt/sdcard auto" splits on whitespace
				// and adds "/mnt/sdcard".
				String[] item = line.trim().split("\\s+");
				if (item.length > 2 && HEAD.equals(item[0])) {
					mounts.add(item[2]);
				}
			}
			// If reading fails part way, the mounts already added are kept.
			reader.close();
		} catch (IOException e) {
			// 没有 vold.fstab 时只用默认的SD卡路径
		}
	}

	public static Dev_MountInfo getInstance() {
		if (instance == null) {
			instance = new Dev_MountInfo();
		}
		return instance;
	}

	/**
	 * 系统默认的SD卡路径
	 */
	public static String getSDCardPath() {
		return Environment.getExternalStorageDirectory().getPath();
	}

	private DevInfo getInfo(int index) {
		DevInfo info = new DevInfo();
		// With an empty list, internal and external storage both give the default SD card path.
		info.path = index < mounts.size() ? mounts.get(index) : getSDCardPath();
		return info;
	}

	@Override
	public DevInfo getInternalInfo() {
		return getInfo(0);
	}

	@Override
	public DevInfo getExternalInfo() {
		return getInfo(1);
	}

	public class DevInfo {
		private String path;

		public String getPath() {
			return path;
		}
	}
}
