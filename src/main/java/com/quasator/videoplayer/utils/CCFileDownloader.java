/*
 * Builds a download URL from a user id and a vid, tracks the download with four status codes, and
 * hands the transfer to an HttpDownloader run on a shared thread pool. The initial status depends
 * on the file: INIT when it is absent and PAUSE when it exists. pauseDownload and deleteDownload
 * signal the worker through flags, and the worker writes status back through setStatus. Each
 * public method returns the status after the call.
 */
package com.quasator.videoplayer.utils;

import com.quasator.videoplayer.DownloadListenner;
import com.seldevex.ihaoxue.util.ThreadPoolWrap;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

public class CCFileDownloader {

	private static final String PREFIX = "http://union.bokecc.com/file/";
	public static final int STATUS_INIT = 0;
	public static final int STATUS_DOWNLOADING = 1;
	public static final int STATUS_PAUSE = 2;
	public static final int STATUS_DONE = 3;
	public static final String FILE_CREATE_FAILED = "建立文件失败";
	public static final String FILE_WRITE_FAILED = "文件写入失败";
	public static final String FILE_CLOSE_FAILED = "文件关闭错误";
	public static final String NET_EXCEPTION = "网络错误";
	private URL url;
	private String vid;
	private DownloadListenner downloadListenner;
	private int status;
	private HttpDownloader httpDownloader;
	private File file;
	private Runnable runnable;
	
	
	public CCFileDownloader(String userId, String vid, File file, DownloadListenner downloadListenner) {
		
		if(!file.exists()) {//如果文件不存在则把status设置为未下载
			status = STATUS_INIT;
		}else {//如果文件存在则把status设置为暂停
			status = STATUS_PAUSE;
		}
		
		try {
			String ccURI = getCCURI(userId, vid);
			url = new URL(ccURI);
		} catch (MalformedURLException e) {//这个异常可以忽略
			e.printStackTrace();
		} 
		
		this.file = file;
		this.vid = vid;
		this.downloadListenner = downloadListenner;
		// One HttpDownloader is built here and reused for every begin. The back-reference lets the
		// worker thread change status.
		httpDownloader = new HttpDownloader(url, file, downloadListenner, vid);
		httpDownloader.setCcFileDownloader(this);
	}
	
	public int beginDownload(long start) {
		// If the file has vanished, the download restarts from zero whatever start was passed; for
		// example, beginDownload(5000) requests from byte 0.
		if(!file.exists()) {
			status = STATUS_INIT;
			start = 0;
		}
		
		// Status becomes DOWNLOADING before the task runs, so the returned value ignores later
		// worker failures. setStop(false) clears a flag left by an earlier pause.
		if(status != STATUS_DOWNLOADING && status != STATUS_DONE) {
			status = STATUS_DOWNLOADING;
			httpDownloader.setStart(start);
			httpDownloader.setStop(false);
			runnable = new Runnable() {
				@Override
				public void run() {
					httpDownloader.begin();
				}
			};
			ThreadPoolWrap.getThreadPool().executeTask(runnable);
		}
		return status;
	}
	
	public int pauseDownload() {
		if(this.status != STATUS_DOWNLOADING) {
			return status;
		}else {
			status = STATUS_PAUSE;
			httpDownloader.pause();
			return status;
		}
	}
	
	public int deleteDownload() {
		if(status == STATUS_INIT) {
			return status;
		}else if(!file.exists()){
			status = STATUS_INIT;
			return status;
		}
		
		// A running worker is told to stop and to report zero progress itself. The listener then
		// gets progress 0 against the current file length before the file is removed.
		if(status == STATUS_DOWNLOADING) {
			httpDownloader.setDelete(true);
			httpDownloader.pause();
		}
		downloadListenner.handleProcess(0, file.length(), vid);
		downloadListenner.handleDelete(vid);
		file.delete();
		status = STATUS_INIT;
		return status;
		
	}
	
	/**
	 * 通过cc账号和所下载视频的id拼合出url地址
	 * @param userId
	 * @param vid
	 * @return
	 */
	private String getCCURI(String userId, String vid) {
		StringBuilder sb = new StringBuilder(PREFIX + userId + "/" + vid + ".mp4");
		return sb.toString();
	}
	
	public int getStatus() {
		return status;
	}
	
	void setStatus(int status) {
		this.status = status;
	}
}
