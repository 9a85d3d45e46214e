/*
 * Supplies one image per headline item to a Gallery. Each image address is built by prefixing the
 * item's getLitpic value, and it is loaded through ImageHelper.getImageWithCache with a
 * placeholder drawable. The Gallery passed to the constructor is read on every getView for its
 * width and height. The headline list is read for the count, the items and the addresses. The
 * ImageView itself is what getView returns, so a recycled convertView arrives as that ImageView.
 */
package com.seldevex.ihaoxue.oldadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.seldevex.exam.ihaoxue.R;
import com.seldevex.ihaoxue.common.ImageHelper;
import com.seldevex.ihaoxue.model.FirstHeadlineDetial;
import com.seldevex.ihaoxue.util.AsyncImageLoader;

import java.util.ArrayList;

public class HeadlineGalleryAdapter extends BaseAdapter {

	Context context = null;

	Gallery gallery = null;

	// 存放几个头条新闻的数据
	private ArrayList<FirstHeadlineDetial> firstHeadlineDetials = new ArrayList<FirstHeadlineDetial>();

	// 图片异步加载类
	private com.seldevex.ihaoxue.util.AsyncImageLoader asyncImageLoader;

	/**
	 * Both ratios are 1.0, so the computed size equals the Gallery's current size: a 480×200
	 * gallery gives 480×200.
	 */
	private static final double GALLERY_IMAGE_VERTICAL_RATIO = 1.0;
	private static final double GALLERY_IMAGE_HORIZONTAL_RATIO = 1.0;

	public HeadlineGalleryAdapter(Context currContext,
			ArrayList<FirstHeadlineDetial> currFirstHeadlineDetials,
			Gallery currGallery) {
		context = currContext;
		firstHeadlineDetials = currFirstHeadlineDetials;
		gallery = currGallery;
		asyncImageLoader = new AsyncImageLoader();

	}

	@Override
	public int getCount() {
		return firstHeadlineDetials.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the item's getLitpic value, not the headline object. The position must be within
		// the list.
		return firstHeadlineDetials.get(position).getLitpic();

	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * One field shared by all calls and replaced on every getView, so it only refers to the holder
	 * of the row currently being bound.
	 */
	ViewHolder viewHolder;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		final String curr_URL = "http://media.example" + firstHeadlineDetials.get(position).getLitpic();
		// On first creation the holder is tagged onto a plain View that is never returned. The
		// ImageView starts with the placeholder until the cached or loaded image arrives.
		if (v == null) {
			v = new View(context);
			viewHolder = new ViewHolder();

			viewHolder.imageView = new ImageView(context);

			viewHolder.imageView.setTag(curr_URL);

			viewHolder.imageView.setImageResource(R.drawable.weijiazai_pic);
			v.setTag(viewHolder);
		} else {
			// getView 返回的是图片本身，复用时传回的就是它
			viewHolder = new ViewHolder();
			viewHolder.imageView = (ImageView) v;
		}
		// Runs for both new and reused views, so a recycled ImageView is pointed at the current
		// item's address.
		ImageHelper.getImageWithCache(curr_URL, viewHolder.imageView,R.drawable.weijiazai_pic, false);

		int width = (int) (gallery.getWidth() * GALLERY_IMAGE_HORIZONTAL_RATIO);
		int height = (int) (gallery.getHeight() * GALLERY_IMAGE_VERTICAL_RATIO);

		viewHolder.imageView.setLayoutParams(new Gallery.LayoutParams(width,
				height));
		viewHolder.imageView.setScaleType(ImageView.ScaleType.CENTER);
		// FIT_XY replaces the CENTER set just before it, so the image is stretched to the view's
		// bounds.
		viewHolder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		// These fill-parent params replace the computed width and height set above. The final size
		// therefore follows the Gallery's layout.
		viewHolder.imageView.setLayoutParams(new Gallery.LayoutParams(
				Gallery.LayoutParams.FILL_PARENT,
				Gallery.LayoutParams.FILL_PARENT));

		return viewHolder.imageView;

	}

	class ViewHolder {
		ImageView imageView;

	}

}
