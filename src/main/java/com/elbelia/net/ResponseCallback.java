package com.elbelia.net;

import java.io.InputStream;

/**
 * Success results come through onResponseStream and failures through onResponse; HttpHelper never
 * passes a stream.
 */
public interface ResponseCallback {

	/**
	 * response string data
	 * 
	 * @param result
	 * @param jsonStr
	 */
	public void onResponse(String result, String jsonStr);

	/**
	 * response inputStream data
	 * 
	 * @param url
	 * @param jsonStr
	 * @param inputStream
	 */
	public void onResponseStream(String url, String jsonStr,
			InputStream inputStream);
}
