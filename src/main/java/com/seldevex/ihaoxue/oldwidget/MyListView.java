package com.seldevex.ihaoxue.oldwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.seldevex.exam.ihaoxue.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 下拉刷新的ListView，列表头是刷新提示
 */
public class MyListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * DONE hides the header and PULL_TO_REFRESH shows it partly. RELEASE_TO_REFRESH means it is
	 * pulled past full height. REFRESHING keeps it open until onRefreshComplete.
	 */
	private static final int RELEASE_TO_REFRESH = 0;
	private static final int PULL_TO_REFRESH = 1;
	private static final int REFRESHING = 2;
	private static final int DONE = 3;
	// 手指移动距离与列表头移动距离的比例
	private static final int RATIO = 3;

	private LinearLayout headView;
	private TextView tipsTextview;
	private TextView lastUpdatedTextView;
	private ProgressBar progressBar;
	/**
	 * This is the header's natural height. A top padding of minus this value hides it exactly.
	 */
	private int headContentHeight;
	private int startY;
	private int firstItemIndex;
	private boolean isRecored;
	private int state = DONE;

	private OnRefreshListener refreshListener;
	private OnScrillState scrillState;

	public MyListView(Context context) {
		super(context);
		init(context);
	}

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		headView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.mylistview_head, null);
		tipsTextview = (TextView) headView.findViewById(R.id.head_tipsTextView);
		lastUpdatedTextView = (TextView) headView.findViewById(R.id.head_lastUpdatedTextView);
		progressBar = (ProgressBar) headView.findViewById(R.id.head_progressBar);
		// The header is not attached yet, so it is measured by hand to know its height before the
		// first layout.
		measureView(headView);
		headContentHeight = headView.getMeasuredHeight();
		headView.setPadding(0, -1 * headContentHeight, 0, 0);
		// The header is not selectable and carries no data.
		addHeaderView(headView, null, false);
		setOnScrollListener(this);
		changeHeaderViewByState();
	}

	private void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		// An UNSPECIFIED height lets the header report its full content height.
		int childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		child.measure(childWidthSpec, childHeightSpec);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// This tracks the top visible row, so a pull can only start when the list is at its top.
		firstItemIndex = firstVisibleItem;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrillState != null) {
			scrillState.onScroll(view, scrollState);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int y = (int) event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A drag is only recorded when the touch starts with the first row visible.
			if (firstItemIndex == 0) {
				isRecored = true;
				startY = y;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (isRecored && state != REFRESHING) {
				// Finger travel is divided by RATIO, e.g. a 90 px drag gives 30. The header is
				// fully out once offset reaches headContentHeight.
				int offset = (y - startY) / RATIO;
				if (offset <= 0) {
					state = DONE;
				} else if (offset >= headContentHeight) {
					state = RELEASE_TO_REFRESH;
				} else {
					state = PULL_TO_REFRESH;
				}
				changeHeaderViewByState();
				if (offset > 0) {
					// Padding runs from -headContentHeight up to 0. For example, with height 60
					// and offset 30 the padding is -30, half shown. Offsets of 0 or less leave
					// padding to DONE.
					headView.setPadding(0, offset - headContentHeight, 0, 0);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Releasing past full height starts a refresh; a partial pull snaps back to hidden.
			if (state == RELEASE_TO_REFRESH) {
				refreshing();
			} else if (state == PULL_TO_REFRESH) {
				state = DONE;
				changeHeaderViewByState();
			}
			isRecored = false;
			break;
		}
		// The event is always passed on, so the list keeps its normal scrolling during a pull.
		return super.onTouchEvent(event);
	}

	// 根据状态改变列表头
	private void changeHeaderViewByState() {
		switch (state) {
		case RELEASE_TO_REFRESH:
			progressBar.setVisibility(View.GONE);
			tipsTextview.setText("松开刷新");
			break;
		case PULL_TO_REFRESH:
			progressBar.setVisibility(View.GONE);
			tipsTextview.setText("下拉刷新");
			break;
		case REFRESHING:
			headView.setPadding(0, 0, 0, 0);
			progressBar.setVisibility(View.VISIBLE);
			tipsTextview.setText("正在刷新...");
			break;
		case DONE:
			headView.setPadding(0, -1 * headContentHeight, 0, 0);
			progressBar.setVisibility(View.GONE);
			tipsTextview.setText("下拉刷新");
			break;
		}
	}

	/**
	 * 进入刷新状态并通知刷新
	 */
	public void refreshing() {
		// This is public so callers can show the refreshing header without a pull. The listener
		// runs synchronously on the calling thread.
		state = REFRESHING;
		changeHeaderViewByState();
		if (refreshListener != null) {
			refreshListener.onRefresh();
		}
	}

	/**
	 * 刷新结束，隐藏列表头
	 */
	public void onRefreshComplete() {
		// Only this leaves REFRESHING. Until it is called, ACTION_MOVE is ignored.
		state = DONE;
		lastUpdatedTextView.setText("最近更新:" + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
		changeHeaderViewByState();
	}

	public void setonRefreshListener(OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	public void setScrolListener(OnScrillState scrillState) {
		this.scrillState = scrillState;
	}

	public interface OnRefreshListener {
		public void onRefresh();
	}

	public interface OnScrillState {
		public void onScroll(AbsListView view, int scrollState);
	}
}
