/*
 * Storage contract for resumable download progress records, each keyed by URL plus thread id.
 */
package com.elbelia.checkversion;

import java.util.List;

public interface ThreadDao {


	public void insertThread(ThreadInfo info);

	public void deleteThread(String url, int thread_id);

	public void updateThread(String url, int thread_id, int finished);

	public List<ThreadInfo> getThreads(String url);

	public boolean isExists(String url, int thread_id);

}
