/*
 * Keeps one process-wide pool that runs HttpThread tasks, tracking each pending task in a map
 * keyed by its id until the task calls complete. Callers take ids from getNewID and must call init
 * before add, because add submits to the executor that init creates.
 */
package com.elbelia.module.thread;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CjolThreadPoolManager {
	private boolean isInited = false;
	/**
	 * Ids handed out by getNewID start here and rise by one per call; synchronization keeps
	 * concurrent callers from getting the same id.
	 */
	private long nextID = 1001;
	private ExecutorService executorService = null;
	private ConcurrentHashMap<Long, HttpThread> tasks = new ConcurrentHashMap<Long, HttpThread>();
	private static CjolThreadPoolManager instance = null;

	private CjolThreadPoolManager() {

	}

	private static synchronized void destroyInstance() {
		instance = null;
	}

	public static synchronized CjolThreadPoolManager getInstance() {
		if (instance == null) {
			instance = new CjolThreadPoolManager();
		}
		return instance;
	}

	public void add(long id, int type, String url) {
		HttpThread task = new HttpThread(this, type, id, url);
		tasks.put(id, task);
		executorService.submit(task);
	}

	public void complete(long taskId) {
		tasks.remove(taskId);

	}

	/**
	 * Drops the singleton reference and shuts the pool down; its queued tasks keep
	 * running.
	 */
	public void destory() {
		if (executorService != null) {
			executorService.shutdown();
		}
		destroyInstance();
	}

	public synchronized  long getNewID(){
		return nextID++;
	}
	/**
	 * Only the first call sizes the pool, and later counts are ignored. After destory clears the
	 * singleton, getInstance builds a fresh manager that needs init again.
	 */
	public void init(int initCount) {
		if (!isInited) {		
			executorService = Executors.newFixedThreadPool(initCount);
		}
		isInited = true;

	}
}
