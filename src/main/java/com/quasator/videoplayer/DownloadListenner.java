package com.quasator.videoplayer;

/**
 * Every callback is invoked on the thread-pool worker that runs the download, not on the caller's
 * thread.
 */
public interface DownloadListenner {
	
	/**
	 * 
	 * @param process    目前进度
	 * @param length     文件总大小
	 * @param vid        当前视频id
	 */
	void handleProcess(long process, long length, String vid);
	
	/**
	 * 
	 * @param e		 异常的构造方法中的携带的信息
	 * @param vid
	 */
	void handleException(Exception e, String vid); 
	
	/**
	 * Called before the file is removed.
	 */
	void handleDelete(String vid);
	
	void handleFinish(String vid);

}
