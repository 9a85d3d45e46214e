package com.avos.avoscloud;

/**
 * AVOS 云存储 AVObject 的替身（stand-in）：AVOS SDK 无处可取。
 * 统计数据不记录、不上传到任何地方。
 */
public class AVObject {

	public AVObject(String className) {
	}

	public void put(String key, Object value) {
	}

	public void saveInBackground() {
	}
}
