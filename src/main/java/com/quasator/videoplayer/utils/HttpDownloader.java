/*
 * Copies a remote file into a local file from a byte offset. It first reads the total length on
 * one connection, then streams a Range request on a second. Local writes sit two bytes past the
 * matching remote offset, and two zero bytes follow the data once start reaches end. Progress,
 * finish and errors go to the listener, while status changes go to the owning CCFileDownloader,
 * which must be set before begin runs. stop and delete are set from other threads and read by the
 * copy loop.
 */
package com.quasator.videoplayer.utils;

import com.quasator.videoplayer.DownloadListenner;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;

class HttpDownloader {
	
	private URL url;
	private long start;
	private long end;
	private final int BUFFER_SIZE = 1024;
	private final long CODE_START_LENGTH = 2;
	private final long CODE_END_LENGTH = 2;
	private HttpURLConnection httpUrlConnection;
	private InputStream inputStream;
	private RandomAccessFile randomAccessFile;
	private File file;
	private boolean stop;
	private boolean delete = false;
	private DownloadListenner downloadListenner;
	private String vid;
	private CCFileDownloader ccFileDownloader;
	
	public HttpDownloader(URL url, File file, DownloadListenner downloadListenner, String vid) {		
		
		this.url = url;
		this.file = file;
		stop = false;
		this.downloadListenner = downloadListenner;
		this.vid = vid;
	}
	
	/**
	 * Sends a GET only to read Content-Length into end, then disconnects. On a non-200 reply or an
	 * I/O error, end is left unchanged, so for a fresh downloader it stays 0 and begin returns
	 * early.
	 */
	private void setEnd(URL url, DownloadListenner downloadListenner, String vid) {
		
		try {
			httpUrlConnection = (HttpURLConnection) url.openConnection();
			setRequest(httpUrlConnection);
			httpUrlConnection.connect();
			if(httpUrlConnection.getResponseCode() != 200) {
				downloadListenner.handleException(new RuntimeException(CCFileDownloader.NET_EXCEPTION), vid);
				ccFileDownloader.setStatus(CCFileDownloader.STATUS_INIT);
			}else {
				end = httpUrlConnection.getContentLength();
				if(httpUrlConnection != null) {
					httpUrlConnection.disconnect();
				}
			}
		} catch (IOException e) {
			downloadListenner.handleException(new Exception(CCFileDownloader.NET_EXCEPTION), vid);
			ccFileDownloader.setStatus(CCFileDownloader.STATUS_INIT);
		}
	}
	
	public void begin() {
		
		setEnd(url, downloadListenner, vid);
		if(end == 0){
			return;
		}
		try {
			httpUrlConnection = (HttpURLConnection) url.openConnection();
			setRequest(httpUrlConnection);
		} catch (IOException e) {
			downloadListenner.handleException(new Exception(CCFileDownloader.NET_EXCEPTION), vid);
			ccFileDownloader.setStatus(CCFileDownloader.STATUS_INIT);
			return;
		}
		System.out.println(start + "---start");
		System.out.println(end + "----end");		
		// For start 4096 and end 10000 the header is bytes=4096-10000, resuming where the previous
		// run stopped.
		httpUrlConnection.setRequestProperty("Range", "bytes=" + start + "-" + end);
		
		try {
			// Mode rwd writes file content through to storage on each write. Seeking to start plus
			// two means a start of 4096 resumes at local position 4098.
			randomAccessFile = new RandomAccessFile(file, "rwd");
			randomAccessFile.seek(start + CODE_START_LENGTH);
		} catch (IOException e) {
			downloadListenner.handleException(new Exception(CCFileDownloader.FILE_CREATE_FAILED), vid);
			ccFileDownloader.setStatus(CCFileDownloader.STATUS_INIT);
			return;
		}
		
		try {
			inputStream = httpUrlConnection.getInputStream();
		} catch (IOException e) {
			downloadListenner.handleException(new Exception(CCFileDownloader.NET_EXCEPTION), vid);
			ccFileDownloader.setStatus(CCFileDownloader.STATUS_INIT);
			return;
		}
		
		int count;
		byte[] byteToWrite = new byte[BUFFER_SIZE];
		try {
			// read runs before the stop test. A chunk read after a pause is therefore dropped
			// without advancing start, so start stays equal to the data bytes written.
			while(((count = inputStream.read(byteToWrite, 0, BUFFER_SIZE)) != -1) && !stop) {
				randomAccessFile.write(byteToWrite, 0, count);
				start += count;
				if(start == end) {//如果下载完成，写入结束编码代表机码
					randomAccessFile.write(new byte[(int) CODE_END_LENGTH]);
					stop = true;
					ccFileDownloader.setStatus(CCFileDownloader.STATUS_DONE);
					// handleFinish fires before the final progress call, which then reports start
					// equal to end.
					downloadListenner.handleFinish(vid);
				}
				downloadListenner.handleProcess(start, end, vid);
			}
		} catch (IOException e) {
			downloadListenner.handleException(new Exception(CCFileDownloader.FILE_WRITE_FAILED), vid);
			// A failed read or write sets PAUSE rather than INIT, so the partial file counts as
			// resumable.
			ccFileDownloader.setStatus(CCFileDownloader.STATUS_PAUSE);
		}
		
		//实现点击删除后，清空已经下载的数据，让进度条归为空。
		
		if(delete) {
			// Resets the listener's progress after a delete and clears the flag so the next run
			// does not repeat it.
			downloadListenner.handleProcess(0, file.length(), vid);
			delete = false;
		}
		try {
			randomAccessFile.close();
		} catch (IOException e) {
			downloadListenner.handleException(new Exception(CCFileDownloader.FILE_CLOSE_FAILED), vid);
		}
		try {
			inputStream.close();
		} catch (IOException e) {
			downloadListenner.handleException(new Exception(CCFileDownloader.NET_EXCEPTION), vid);
		}
		httpUrlConnection.disconnect();
	}
	
	public void pause() {
		// Only sets the flag; the loop sees it after its current read returns.
		stop = true;
	}
	
	private void setRequest(HttpURLConnection httpurlconnection) throws ProtocolException
	{
		// setFollowRedirects is static and applies to every HttpURLConnection in the process, not
		// only this one.
		HttpURLConnection.setFollowRedirects(true);
		// A read that stalls past 10 seconds throws an IOException, which ends the copy loop
		// through its catch.
		httpurlconnection.setConnectTimeout(10000);
		httpurlconnection.setReadTimeout(10000);
		httpurlconnection.setRequestMethod("GET");
		httpurlconnection.setRequestProperty("Accept", "image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*");
		httpurlconnection.setRequestProperty("Accept-Language", "zh-CN");
		httpurlconnection.setRequestProperty("Referer", "http://union.bokecc.com/flash/player.swf");
		httpurlconnection.setRequestProperty("Charset", "UTF-8");
		httpurlconnection.setRequestProperty("User-Agent", "Android,iPhone");
		httpurlconnection.setRequestProperty("Connection", "Keep-Alive");
	}
	
	void setCcFileDownloader(CCFileDownloader ccFileDownloader) {
		this.ccFileDownloader = ccFileDownloader;
	}

	void setStart(long start) {
		this.start = start;
	}

	void setStop(boolean stop) {
		this.stop = stop;
	}
	
	void setDelete(boolean delete) {
		this.delete = delete;
	}
}
