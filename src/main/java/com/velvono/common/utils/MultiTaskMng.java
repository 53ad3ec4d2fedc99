package com.velvono.common.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 后台任务池: 任务在少量工作线程上依次执行,不占用 UI 线程
 */
public class MultiTaskMng {
	private static final int THREAD_COUNT = 3;
	private static ExecutorService sPool;

	/**
	 * 带标识的任务,标识(如网址、用户 id)作为执行时的线程名,便于日志里辨认
	 */
	public static abstract class IdentityTask implements Runnable {
		protected final String mIdentity;

		public IdentityTask(String identity) {
			mIdentity = identity;
		}
	}

	public static synchronized void execute(final IdentityTask task) {
		if (sPool == null) {
			// 守护线程: 进程退出时不必等待未完成的下载
			sPool = Executors.newFixedThreadPool(THREAD_COUNT, new ThreadFactory() {
				public Thread newThread(Runnable r) {
					Thread t = new Thread(r);
					t.setDaemon(true);
					return t;
				}
			});
		}
		sPool.execute(new Runnable() {
			public void run() {
				Thread.currentThread().setName("task " + task.mIdentity);
				try {
					task.run();
				} catch (Exception e) {
					MLOG.e("MultiTaskMng", task.mIdentity + " " + e.toString());
				}
			}
		});
	}
}
