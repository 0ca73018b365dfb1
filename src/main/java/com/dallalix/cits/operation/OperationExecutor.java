/*
 * Runs operations on a thread pool created on the first request from the dispatcher's sizes, and
 * attaches the dispatcher's Handler to each operation before it runs.
 */
package com.dallalix.cits.operation;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class OperationExecutor {

	private OperationDispatcher mDispatcher;
	private BlockingQueue<Runnable> pendingRequests = new LinkedBlockingQueue<Runnable>(
			10);
	/**
	 * When the queue is full and all threads are busy, the task runs on a new unpooled thread
	 * instead of being rejected. With 4 core threads, 20 maximum and a queue of 10, and none
	 * finishing: tasks 5 to 14 wait in the queue, tasks 15 to 30 add threads, and task 31 gets a
	 * thread of its own.
	 */
	private RejectedExecutionHandler rejectedExecutionHandler = new RejectedExecutionHandler() {

		public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
			new Thread(r).start();
		}

	};
	private ExecutorService httpExecutor;

	OperationExecutor(OperationDispatcher dispatcher) {
		this.mDispatcher = dispatcher;
	}

	void doRequest(AbstractOperation handler) {
		if (httpExecutor == null) {
			httpExecutor = new ThreadPoolExecutor(mDispatcher.corePoolSize,
					mDispatcher.maximumPoolSize, mDispatcher.keepAliveTime,
					TimeUnit.SECONDS, pendingRequests, rejectedExecutionHandler);
		}
		handler.setHandler(mDispatcher.mHandler);
		httpExecutor.execute(handler);
	}
}
