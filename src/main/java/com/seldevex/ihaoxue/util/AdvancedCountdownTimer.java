/*
 * Counts down on the main thread. start takes the smaller of the duration and the time left before
 * the wall-clock deadline. A runnable then posts itself every interval until that time runs out.
 * Time is measured on the elapsed-realtime clock, so each tick reports both the time remaining and
 * the actual delay since the previous tick. cancel sets a flag and removes the queued runnable.
 */
package com.seldevex.ihaoxue.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.Date;

/**
 * 倒计时：每隔 countDownInterval 回调 onTick，计满 millisInFuture 或到达截止时间 expireTime（毫秒时间戳）时回调 onFinish
 */
public abstract class AdvancedCountdownTimer {

	private final long mMillisInFuture;
	private final long mCountdownInterval;
	private final long mExpireTime;
	private final boolean mTickAtStart;
	private long mStopTime;
	private long mLastTick;
	private boolean mCancelled;
	private Handler mHandler = new Handler(Looper.getMainLooper());

	/**
	 * @param tickAtStart 开始时是否立即回调一次 onTick
	 */
	public AdvancedCountdownTimer(long millisInFuture, long countDownInterval,
			long expireTime, boolean tickAtStart) {
		mMillisInFuture = millisInFuture;
		mCountdownInterval = countDownInterval;
		mExpireTime = expireTime;
		mTickAtStart = tickAtStart;
	}

	/**
	 * @param futureLeftTotalTimeToExpire 剩余毫秒数
	 * @param realDelayPeriod 距上次回调实际经过的毫秒数
	 */
	public abstract void onTick(long futureLeftTotalTimeToExpire, int realDelayPeriod);

	public abstract void onFinish();

	public final void cancel() {
		mCancelled = true;
		mHandler.removeCallbacks(mTick);
	}

	public synchronized final AdvancedCountdownTimer start() {
		mCancelled = false;
		// For example, a 60000 ms duration with the deadline 30000 ms away gives 30000; a deadline
		// already past gives zero or less and finishes at once.
		long total = Math.min(mMillisInFuture, mExpireTime - new Date().getTime());
		if (total <= 0) {
			onFinish();
			return this;
		}
		mLastTick = SystemClock.elapsedRealtime();
		mStopTime = mLastTick + total;
		if (mTickAtStart) {
			onTick(total, 0);
		}
		// The first wait is capped at the total, so a 500 ms countdown with a 1000 ms interval
		// runs once at 500 ms and finishes.
		mHandler.postDelayed(mTick, Math.min(mCountdownInterval, total));
		return this;
	}

	private Runnable mTick = new Runnable() {
		public void run() {
			// A run that starts after cancel returns without calling onTick or onFinish.
			if (mCancelled) {
				return;
			}
			long now = SystemClock.elapsedRealtime();
			// The actual delay can be longer than the interval when the main thread is busy.
			int delay = (int) (now - mLastTick);
			mLastTick = now;
			long left = mStopTime - now;
			if (left <= 0) {
				onFinish();
			} else {
				onTick(left, delay);
				// The last wait is cut down to the time left, so the final run lands on the stop
				// time and calls onFinish.
				mHandler.postDelayed(this, Math.min(mCountdownInterval, left));
			}
		}
	};
}
