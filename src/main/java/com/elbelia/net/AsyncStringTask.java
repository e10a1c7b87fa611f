/*
 * An AsyncTask whose background step passes the first parameter to doJob, which subclasses
 * override to do the actual work.
 */
package com.elbelia.net;

import android.os.AsyncTask;

public class AsyncStringTask extends AsyncTask<String, String, Object> {
	@Override
	public String doInBackground(String... params) {
		return doJob(params[0]);
	}

	public String doJob(String job) {
		return "";
	}
}
