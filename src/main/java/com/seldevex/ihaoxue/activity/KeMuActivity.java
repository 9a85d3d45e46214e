/*
 * Sets up a screen with a ListView and two empty lists, one of exam categories and one of exam
 * entries. ListAdapter renders a list of FTeacherDetial sections. Each row shows the section's
 * type title and a GridView filled by a fresh FTeacherAdapter holding that section's items. Every
 * nested grid gets the same item click listener, plus the activity's shared ImageLoader and
 * DisplayImageOptions, so image settings live in one place.
 */
package com.seldevex.ihaoxue.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.seldevex.exam.ihaoxue.R;
import com.seldevex.ihaoxue.model.Exam_Fen;
import com.seldevex.ihaoxue.model.Exam_LeiBie;
import com.seldevex.ihaoxue.model.FTeacherDetial;
import com.seldevex.ihaoxue.oldadapter.FTeacherAdapter;

import java.util.ArrayList;
import java.util.List;

public class KeMuActivity extends Activity {
	private List<Exam_LeiBie> data_Exam_LeiBie;
	private List<Exam_Fen> data_Exam_Fen;
	private ListView listview;
	/**
	 * Singleton loader shared with every nested FTeacherAdapter through setOptions.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance(); // Get singleton instance
	/**
	 * Handed with imageLoader to each nested grid adapter. It is read each time a row is bound, so
	 * a change applies to rows drawn afterwards.
	 */
	private DisplayImageOptions options;
	private ListAdapter mAdapter;
	public static final String TAG = "famersTeacher";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kumu);
		init();
	}

	/**
	 * Only creates the empty lists and looks up the list view; nothing is fetched or bound here.
	 */
	private void init() {
		data_Exam_LeiBie = new ArrayList<Exam_LeiBie>();
		data_Exam_Fen = new ArrayList<Exam_Fen>();
		listview = (ListView) findViewById(R.id.kemu_famers_list);
	}

	/**
	 * 适配器
	 */
	public class ListAdapter extends BaseAdapter{
		protected FTeacherAdapter adapter;
		protected LayoutInflater mInflater;
		protected Context mContext;
		protected ArrayList<FTeacherDetial> mList;
		/**
		 * One listener shared by every row's grid. Android passes the grid itself as the parent,
		 * so the position it receives counts within that row's items.
		 */
		protected AdapterView.OnItemClickListener mClickListener;

		public ListAdapter(AdapterView.OnItemClickListener clickListener,Context context) {
			mClickListener = clickListener;
			mContext = context;
			mInflater = LayoutInflater.from(context);
		}
		public void setList(ArrayList<FTeacherDetial> list) {
			this.mList = list;
		}
		/**
		 * Returns null before setList.
		 */
		public ArrayList<FTeacherDetial> getList() {
			if (mList != null) {
				return mList;
			}
			return null;
		}
		@Override
		public int getCount() {
			return mList != null ? mList.size() : 0;
		}
		@Override
		public Object getItem(int position) {
			return mList != null ? mList.get(position) : null;
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder mViewHolder = null;
			// Inflates shop_sc_item only when no recycled row with a ViewHolder tag is available.
			if (convertView == null || convertView.getTag() == null) {
				convertView = mInflater.inflate(R.layout.shop_sc_item, null);
				mViewHolder = new ViewHolder(convertView);
				convertView.setTag(mViewHolder);
			} else {
				mViewHolder = (ViewHolder) convertView.getTag();
			}
			// The more arrow is hidden on every row, and moreTextView is left as inflated.
			mViewHolder.getMoreImageView().setVisibility(View.INVISIBLE);
			mViewHolder.getTitle().setText(mList.get(position).getTypeTitle());
			// A new FTeacherAdapter is built on every bind, recycled rows included. This way a
			// reused grid never shows the items of the row it held before.
			FTeacherAdapter adapter = new FTeacherAdapter(mContext);
			adapter.setList(mList.get(position).getItems());
			adapter.setOptions(options, imageLoader);
			mViewHolder.getmGridView().setOnItemClickListener(mClickListener);
			mViewHolder.getmGridView().setAdapter(adapter);
			return convertView;
		}

		/**
		 * Caches the grid, the title and the two "more" views of one section row.
		 */
		public class ViewHolder {
			private GridView mGridView;
			private TextView title;
			private ImageView moreImageView;
			private TextView moreTextView;

			public ViewHolder(View view) {
				mGridView = (GridView) view.findViewById(R.id.yanyu_gridView);
				title = (TextView) view.findViewById(R.id.yanyu);
				moreImageView = (ImageView) view.findViewById(R.id.image_more);
				moreTextView = (TextView) view.findViewById(R.id.moretext);
			}


			public TextView getMoreTextView() {
				return moreTextView;
			}

			public void setMoreTextView(TextView moreTextView) {
				this.moreTextView = moreTextView;
			}

			public ImageView getMoreImageView() {
				return moreImageView;
			}

			public void setMoreImageView(ImageView moreImageView) {
				this.moreImageView = moreImageView;
			}

			public TextView getTitle() {
				return title;
			}

			public void setTitle(TextView title) {
				this.title = title;
			}

			public GridView getmGridView() {
				return mGridView;
			}

			public void setmGridView(GridView mGridView) {
				this.mGridView = mGridView;
			}
		}
	}
}
