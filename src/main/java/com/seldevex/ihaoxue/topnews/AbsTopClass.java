/*
 * Base for news tab pages: subclasses find their views, set listeners and create their handler
 * through three abstract hooks. Background loads report back to that handler. The runnables built
 * here download a URL, parse it into news items, record whether another page exists, and post the
 * list as CONTENT_END for the first page or LOAD_MORE_END for a later one. A network or download
 * failure, or an empty first page, is sent as CONNECT_ERROR. The three footer getters return null
 * until initLoading has run.
 */
package com.seldevex.ihaoxue.topnews;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.seldevex.exam.ihaoxue.R;
import com.seldevex.ihaoxue.json.FirstNewsParser;
import com.seldevex.ihaoxue.model.FirstNewsDetial;
import com.seldevex.ihaoxue.util.HttpDownload;
import com.seldevex.ihaoxue.util.HttpDownloadException;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;

/**
 * 资讯标签下的通用模板。
 */
public abstract class AbsTopClass implements AdapterView.OnItemClickListener, View.OnClickListener, View.OnTouchListener, AbsListView.OnScrollListener {

	private RelativeLayout netloading;
	private RelativeLayout regainDate;
	private RelativeLayout loadMore;
	/** 是否还有下一页 */
	protected boolean hasNextPage = true;
	public static final int CONTENT_END = 4;
	public static final int CONNECT_ERROR = 3;
	public static final int LOAD_MORE_END = 10;

	/**
	 * 初始化View控件，子类必须实现
	 */
	abstract void initFindView(View arg0);
	/**
	 * 初始化事件监听器。
	 */
	abstract void initListener();
	/**
	 * 初始化Handler,子类必须重写该方法。
	 */
	abstract void initHandler();

	/**
	 * 解析资讯列表（第一页）
	 */
	public Runnable parserRunnable(final Handler mHandler, final String url) {
		return newsRunnable(mHandler, url, false);
	}

	/**
	 * 解析下一页资讯
	 */
	public Runnable loadMoreVideoList(final Handler mHandler, final String url) {
		return newsRunnable(mHandler, url, true);
	}

	private Runnable newsRunnable(final Handler mHandler, final String url, final boolean more) {
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				try {
					HttpDownload downloader = new HttpDownload(url);
					FirstNewsParser parser = new FirstNewsParser();
					ArrayList<FirstNewsDetial> list = parser.parse(downloader.getContent());
					// Only a next value of 1 means more pages; any other value ends paging.
					hasNextPage = parser.getNext() == 1;
					// An empty first page is handled like a failure so the subclass can show its
					// retry view; an empty or null later page is still posted as LOAD_MORE_END.
					if (!more && (list == null || list.isEmpty())) {
						mHandler.sendEmptyMessage(CONNECT_ERROR);
						return;
					}
					Message msg = new Message();
					// msg.obj carries the parsed ArrayList, which the handler must cast back.
					msg.what = more ? LOAD_MORE_END : CONTENT_END;
					msg.obj = list;
					mHandler.sendMessage(msg);
				} catch (MalformedURLException e) {
					mHandler.sendEmptyMessage(CONNECT_ERROR);
				} catch (IOException e) {
					mHandler.sendEmptyMessage(CONNECT_ERROR);
				} catch (HttpDownloadException e) {
					mHandler.sendEmptyMessage(CONNECT_ERROR);
				}
			}
		};
		return runnable;
	}

	/**
	 * 初始化Loading,无参数布局，子类可调用。
	 */
	public void initLoading(Context context) {
		// Each view is inflated without a parent, so the subclass has to attach it where it is
		// needed.
		netloading = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.net_loading, null);
		regainDate = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.regain_data, null);
		loadMore = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.video_list_more, null);
	}

	/**
	 * 获得loading事务
	 */
	public RelativeLayout getNetlLayout() {
		return netloading;
	}

	/**
	 * 获得Regain 事物
	 */
	public RelativeLayout getRegain() {
		return regainDate;
	}

	/**
	 * 获得加载更多的列表尾
	 */
	public RelativeLayout getLoadMore() {
		return loadMore;
	}
}
