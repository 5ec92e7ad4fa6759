/*
 * Runs a one-shot timeout and an optional fixed-interval tick on a background HandlerThread and
 * delivers both to callbacks on the main thread. start creates the thread and queues the timeout;
 * when everyMs is given, a second handler on the same thread re-queues itself every interval and
 * counts ticks. The main-thread handler routes messages by arg1: OVERTIME calls overtimeTask, and
 * EVERYTIME calls everytimeTask with the tick count in arg2. When the timeout fires it also resets
 * the count and stops the ticks.
 */
package com.fennorix.psdhmapp.bus.other;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

public class TimerUtil {
	/**
	 * These arg1 tags are read by the main-thread handler; the background handlers use the
	 * separate what codes 0 and 1.
	 */
	private static final int OVERTIME = 1;
	private static final int EVERYTIME = 2;
	private int count = 0;
	private Context context;
	private OvertimeTask overtimeTask;
	private EverytimeTask everytimeTask;
	private HandlerThread handlerThread;
	private Handler timeHandler;
	private Handler handler;
	private Handler overtimeHandler;

	public TimerUtil(Context context, OvertimeTask overtimeTask) {
		this(context, overtimeTask, null);
	}

	public TimerUtil(Context context, EverytimeTask everytimeTask) {
		this(context, null, everytimeTask);
	}

	public TimerUtil(Context context, OvertimeTask overtimeTask,
			EverytimeTask everytimeTask) {
		this.context = context;
		this.overtimeTask = overtimeTask;
		this.everytimeTask = everytimeTask;
		this.handler = new Handler(this.context.getMainLooper()) {
			public void handleMessage(Message msg) {
				// Dispatch is on arg1 rather than what, and a message whose task is null is
				// dropped.
				switch (msg.arg1) {
				case OVERTIME:
					if (TimerUtil.this.overtimeTask != null)
						overtimeTask.overtime();
					break;
				case EVERYTIME:
					if (TimerUtil.this.everytimeTask != null)
						everytimeTask.everytime(msg.arg2);
					break;

				default:
					break;
				}
			};
		};
	}

	public void start(int total) {
		start(total, null);
	}

	/**
	 * total is the timeout in milliseconds. For example, start(60000, 1000) delivers ticks counted
	 * 1, 2, 3 and so on about once per second, then times out after 60 s.
	 */
	public void start(long total, final Integer everyMs) {
		// 过期
		handlerThread = new HandlerThread("time");
		handlerThread.start();
		overtimeHandler = new Handler(handlerThread.getLooper()) {
			@Override
			public void handleMessage(Message msg) {
				Message message = Message.obtain();
				message.arg1 = OVERTIME;
				TimerUtil.this.handler.sendMessage(message);
				if (timeHandler != null) {
					count = 0;
					timeHandler.removeMessages(0);
				}
			}
		};
		overtimeHandler.sendEmptyMessageDelayed(1, total);

		if (everyMs != null)
			doTaskEveryMS(everyMs);
	}

	public static abstract class OvertimeTask {
		public abstract void overtime();
	}

	public static abstract class EverytimeTask {
		public abstract void everytime(int count);
	}

	// 每ms做一次任务
	private void doTaskEveryMS(final Integer everyMs) {
		timeHandler = new Handler(handlerThread.getLooper()) {
			@Override
			public void handleMessage(Message msg) {
				count++;
				// The next tick is queued before this one is reported, so the chain continues
				// regardless of the main-thread callback.
				sendEmptyMessageDelayed(0, everyMs);
				Message message = Message.obtain();
				message.arg1 = EVERYTIME;
				message.arg2 = count;
				handler.sendMessage(message);
			}
		};
		timeHandler.sendEmptyMessageDelayed(0, everyMs);
	}

	public void cancelTask() {
		if (handler != null)
			handler.removeMessages(0);
		if (timeHandler != null)
			timeHandler.removeMessages(0);
		if (overtimeHandler != null)
			overtimeHandler.removeMessages(1);
	}
}
