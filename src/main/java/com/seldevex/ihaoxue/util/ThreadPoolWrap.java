/*
 * Runs background tasks on one shared pool of five threads, created by the first getThreadPool
 * call.
 */
package com.seldevex.ihaoxue.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 全局共用的线程池，界面上的网络请求和解析都放到这里执行
 */
public class ThreadPoolWrap {

	private static final int POOL_SIZE = 5;
	private static ThreadPoolWrap instance;
	private ExecutorService service;

	private ThreadPoolWrap() {
		// When all five threads are busy, further tasks wait in the pool's queue.
		service = Executors.newFixedThreadPool(POOL_SIZE);
	}

	public static synchronized ThreadPoolWrap getThreadPool() {
		if (instance == null) {
			instance = new ThreadPoolWrap();
		}
		return instance;
	}

	/**
	 * 执行任务
	 */
	public void executeTask(Runnable runnable) {
		service.execute(runnable);
	}
}
