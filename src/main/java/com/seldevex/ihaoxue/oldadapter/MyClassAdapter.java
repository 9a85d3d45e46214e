/*
 * Lists enrolled classes with a title, a lesson count, learning progress and a cover image, with
 * row colours alternating by position. Cover images come from AsyncImageLoader.loadDrawable, which
 * either returns a cached bitmap at once or later calls imageLoaded. The image view's tag holds
 * the address the row currently wants. Binding also writes each class's user name into
 * Config.userName, so that shared value ends up holding whatever the last bound row carried.
 */
package com.seldevex.ihaoxue.oldadapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldevex.exam.ihaoxue.R;
import com.seldevex.ihaoxue.common.Config;
import com.seldevex.ihaoxue.model.MyClass;
import com.seldevex.ihaoxue.util.AsyncImageLoader;

import java.util.List;

public class MyClassAdapter extends BaseAdapter {

	
	private List<MyClass> myClassList;
	
	int mGalleryItemBackground;
	private Context mContext;

	public MyClassAdapter(Context context,
			List<MyClass> mList) {
		
		myClassList = mList;
		mContext = context;
		
	}

	public int getCount() {
		// A null list yields no rows, and getView then returns null.
		return myClassList == null ? 0 : myClassList.size();
	}

	public Object getItem(int position) {
		// Returns the position, not the MyClass item.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View curView = null;
		if (myClassList != null) {
			ViewHolder holder;
			if (convertView != null && convertView.getTag() != null) {
				holder = (ViewHolder) convertView.getTag();
			} else {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.myclass_list_item, null);
				holder = new ViewHolder();
				holder.title = (TextView) convertView.findViewById(R.id.class_title);
				holder.mLayout = (RelativeLayout) convertView.findViewById(R.id.item_bg);
				holder.duration = (TextView) convertView.findViewById(R.id.class_time_length);
				holder.learning = (TextView) convertView.findViewById(R.id.class_learning);
				holder.image = (ImageView) convertView.findViewById(R.id.item_image);	
				convertView.setTag(holder);
			}
			MyClass myClass = myClassList.get(position);
			holder.title.setText(myClass.getClassTitle()); 
			// 课时 follows the time length, so 20 shows as 20课时.
			holder.duration.setText(myClass.getTimeLength()+"课时");
			// The class_learning string is followed directly by the getLearning value, with no
			// separator added.
			holder.learning.setText(mContext.getString(R.string.class_learning)+myClass.getLearning());
			// Written on every bind, so Config.userName reflects whichever row was drawn most
			// recently, which is not necessarily position 0.
			Config.userName = myClass.getUserName();
			if(position%2 != 0)
			{
				// Odd positions get bg_list1 and even ones bg_list2. Setting the colour in both
				// branches keeps recycled rows from showing the old shade.
				holder.mLayout.setBackgroundColor(mContext.getResources().getColor(R.color.bg_list1));
			}
			else 
			{
				holder.mLayout.setBackgroundColor(mContext.getResources().getColor(R.color.bg_list2));
			}
			 // A final copy so the anonymous callback can reach this row's holder.
			 final ViewHolder holder1 = holder;
			// 记下这一行现在要的图片：行被复用后，上一项晚到的图片不再放上来
			holder.image.setTag(myClass.getClassImg());
			// A cache hit returns the bitmap here. Otherwise this returns null and imageLoaded
			// later delivers the bitmap together with its address.
			Bitmap cacheImage = AsyncImageLoader.loadDrawable(myClass.getClassImg(), new AsyncImageLoader.ImageCallback() {
				
				@Override
                public void imageLoaded(Bitmap imageDrawable, String imageUrl) {
                    // The address passed back is compared with the tag set above. The row only
                    // takes the bitmap if it still shows that class.
                    if (imageUrl.equals(holder1.image.getTag())) {
                    	holder1.image.setImageBitmap(imageDrawable);
                    }
                }
            });
            //将缓存图片显示到imageView上，没有缓存时先清掉上一项的图片
            if (cacheImage != null) {
            	holder.image.setImageBitmap(cacheImage);
            } else {
            	holder.image.setImageDrawable(null);
            }
			myClass.getClassId();
			
			curView = convertView;
		}
		return curView;
	}

	/**
	 * Holds the views looked up once per inflated row. getView fills title, duration, learning,
	 * image and mLayout.
	 */
	private class ViewHolder {
		public ImageView imageView;
		public TextView title;
		public TextView teacher;
		public TextView duration;
		public TextView learning;
		public ImageButton inClassBtn;
		public TextView lastLearn;
		public ImageView image;
		public RelativeLayout mLayout;
	}

}
