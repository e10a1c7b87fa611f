/*
 * Runnable for one pooled request. For type 1 it posts the stored jobseeker id and UGUID plus a
 * token to the given url, logs the reply and the task id, then calls the pool's complete so its
 * map entry is dropped. Any other type does nothing.
 */
package com.elbelia.module.thread;

import android.util.Log;

import com.elbelia.app.CjolApplication;
import com.elbelia.net.HttpUtil;

import java.util.HashMap;
import java.util.Map;

public class HttpThread implements Runnable {

	private int type = 0;
	private long id = 0;
	private String url;
	private CjolThreadPoolManager threadPool;
	public HttpThread(CjolThreadPoolManager threadPool, int type, long taskId, String url) {
		this.threadPool = threadPool;
		this.type = type;	
		this.id = taskId;
		this.url = url;
	}
	
	
	@Override
	public void run() {
		if (type == 1) {
			Map<String,String> httpParams=new HashMap<String,String>();
			httpParams.put("jobseekerid", CjolApplication.instance.userPrefs.getString("jobseekerid", ""));
			httpParams.put("token","YOUR_API_TOKEN");
			httpParams.put("UGUID",CjolApplication.instance.userPrefs.getString("UGUID", ""));
			String result = HttpUtil.post(httpParams, "utf-8", url);
			Log.i("AppDataStatistics","result---" + result);
			Log.i("AppDataStatistics","completeId---" + id);
			this.threadPool.complete(id);				
		} 
		
	}		
	
	
}
