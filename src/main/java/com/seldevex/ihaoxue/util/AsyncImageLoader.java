package com.seldevex.ihaoxue.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.HashMap;

/**
 * 图片异步加载：先取内存缓存，没有时在线程池中下载，下载完成后在主线程回调
 */
public class AsyncImageLoader {

	/**
	 * The map is shared by all callers and guarded by synchronizing on it. Soft references let the
	 * VM reclaim bitmaps, and a cleared entry counts as a miss and is downloaded again.
	 */
	private static HashMap<String, SoftReference<Bitmap>> imageCache = new HashMap<String, SoftReference<Bitmap>>();
	private static Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * @return 缓存中有图片时直接返回，否则返回 null 并在下载完成后回调 callback
	 */
	public static Bitmap loadDrawable(final String imageUrl, final ImageCallback callback) {
		if (imageUrl == null || imageUrl.equals("")) {
			return null;
		}
		synchronized (imageCache) {
			SoftReference<Bitmap> reference = imageCache.get(imageUrl);
			if (reference != null && reference.get() != null) {
				return reference.get();
			}
		}
		ThreadPoolWrap.getThreadPool().executeTask(new Runnable() {
			public void run() {
				final Bitmap bitmap = loadImageFromUrl(imageUrl);
				// A failed download is neither cached nor reported; the callback is simply never
				// called.
				if (bitmap == null) {
					return;
				}
				synchronized (imageCache) {
					imageCache.put(imageUrl, new SoftReference<Bitmap>(bitmap));
				}
				// The callback is posted to the main looper so it can update views.
				handler.post(new Runnable() {
					public void run() {
						callback.imageLoaded(bitmap, imageUrl);
					}
				});
			}
		});
		return null;
	}

	private static Bitmap loadImageFromUrl(String url) {
		try {
			InputStream in = new URL(url).openStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		}
	}

	public interface ImageCallback {
		public void imageLoaded(Bitmap imageBitmap, String imageUrl);
	}
}
