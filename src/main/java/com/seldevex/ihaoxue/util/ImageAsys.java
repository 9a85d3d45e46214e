/*
 * Builds image display options that show one placeholder image while loading, for an empty URI and
 * on failure, with memory and disk caching turned on.
 */
package com.seldevex.ihaoxue.util;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 课程图片异步加载的显示配置
 */
public class ImageAsys {

	private static ImageAsys instance;

	public static ImageAsys getInstance() {
		if (instance == null) {
			instance = new ImageAsys();
		}
		return instance;
	}

	/**
	 * @param defaultImage 加载中、地址为空、加载失败时显示的图片
	 */
	public DisplayImageOptions init(int defaultImage) {
		// A new options object is built on each call; the shared instance holds no state.
		return new DisplayImageOptions.Builder()
				.showStubImage(defaultImage)
				.showImageForEmptyUri(defaultImage)
				.showImageOnFail(defaultImage)
				.cacheInMemory()
				.cacheOnDisc()
				.build();
	}
}
