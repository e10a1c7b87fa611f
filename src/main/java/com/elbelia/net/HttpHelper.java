package com.elbelia.net;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import android.os.Handler;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class HttpHelper {

	/**
	 * A single client shared across all instances; each call to the constructor builds a new one
	 * and replaces it.
	 */
	private static OkHttpClient client;
	/**
	 * Created when the class is initialized, on that thread's looper, so all callbacks are posted
	 * to that thread; if that thread has no Looper, the Handler constructor throws.
	 */
	private static Handler mainHandler = new Handler();
	public static HttpHelper instance;

	/**
	 * Sends form and multipart POST requests through one shared OkHttpClient, and delivers every
	 * result through a ResponseCallback on the thread that owns mainHandler. A successful response
	 * is read fully into a string and passed to onResponseStream with a null stream. A network
	 * failure calls onResponse with a fixed message, and an exception while building the request
	 * calls onResponse right away on the caller's thread. getInstance creates one instance lazily
	 * and returns it after that.
	 */
	public HttpHelper() {
		// Connect times out after 3 s, read after 30 s and write after 60 s; the longer write
		// limit gives file uploads more time.
		client = new OkHttpClient.Builder()
				.connectTimeout(3000, TimeUnit.MILLISECONDS)
				.readTimeout(30000, TimeUnit.MILLISECONDS)
				.writeTimeout(60000, TimeUnit.MILLISECONDS).build();
	}

	
	public static HttpHelper getInstance() {
		if (instance == null) {
			instance = new HttpHelper();
		}
		return instance;
	}

	/**
	 * postForm
	 * */
	public void postForm(final String url, Map<String, String> params,
			final ResponseCallback callback) {
		try {
			// An empty map sends an empty form.
				FormBody.Builder builder = new FormBody.Builder();
				// Each entry becomes one form field; a null params map throws here and ends in the
				// catch, which reports the Exception result.
				for (String key : params.keySet()) {
					builder.add(key, params.get(key));
				}
				FormBody formBody = builder.build();
				Request request = new Request.Builder().url(url).post(formBody)
						.build();

				// enqueue returns at once, and the Callback methods run later on an OkHttp worker
				// thread, not the caller's thread.
				client.newCall(request).enqueue(new Callback() {
					@Override
					public void onResponse(Call call, Response response) throws IOException {
						// The blocking read of the body happens on the worker thread before
						// posting, because the body can be consumed only once. The HTTP status is
						// not inspected, so any response that arrives, whatever its status, goes
						// through onResponseStream.
						final String str = response.body().string();
						mainHandler.post(new Runnable() {
							@Override
							public void run() {
								if (callback != null) {
									// The url comes back as the first argument, and the stream
									// argument is always null here.
									callback.onResponseStream(url, str, null);
								}
							}
						});

					}

					@Override
					public void onFailure(Call call, IOException e) {
						mainHandler.post(new Runnable() {
							@Override
							public void run() {
								if (callback != null) {
									// The IOException itself is not passed on; the callback gets
									// only the url and a fixed message.
									callback.onResponse(url, "请检查您的手机是否联网");

								}
							}
						});
					}
				});
		} catch (Exception ex) {
			// This callback is null-checked, like the ones in the async paths.
			if (callback != null) {
				// Runs on the caller's thread right away, unlike the posted callbacks above.
				callback.onResponse(url, "Exception");
			}
		}
	}

	/**
	 * postFormWithImages
	 * */
	public void postFormWithImages(final String url,
			Map<String, String> params, List<String> imagePaths, final ResponseCallback callback) {
		try {

			// The same wildcard image media type is used for every file, whatever its real format.
			MediaType MEDIA_TYPE_PNG = MediaType.parse("image/*"); // 设置上传文件的MediaType媒体类型

			MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM); 
                   
			// Paths whose files do not exist are skipped without notice, and every file part
			// shares the field name "image"; a null list throws and is reported as Exception.
			for (int i = 0; i < imagePaths.size(); i++) {
    			File f = new File(imagePaths.get(i));
    			if (f != null && f.exists()) {
    				builder.addFormDataPart("image", f.getName(), RequestBody.create(MEDIA_TYPE_PNG, f));
    			}
            }	

			// A body with neither params nor images fails to build and is reported as an exception.
				for (String key : params.keySet()) {
					builder.addFormDataPart(key, params.get(key));
				}
				MultipartBody requestBody = builder.build();

				Request request = new Request.Builder().url(url)
						.post(requestBody).build();

				client.newCall(request).enqueue(new Callback() {
					@Override
					public void onResponse(Call call, Response response) throws IOException {
						// As in postForm, the body is read here on the worker thread and handed
						// over as a string.
						final String str = response.body().string();
						mainHandler.post(new Runnable() {
							@Override
							public void run() {
								if (callback != null) {
									callback.onResponseStream(url, str, null);
								}
							}
						});
					}

					@Override
					public void onFailure(Call call, IOException e) {
						mainHandler.post(new Runnable() {
							@Override
							public void run() {
								if (callback != null) {
									// As in postForm, the failure cause is dropped and only the
									// fixed message is delivered.
									callback.onResponse(url, "请检查您的手机是否联网");
								}
							}
						});
					}
				});
		} catch (Exception ex) {
			if (callback != null) {
				callback.onResponse(url, "Exception");
			}
		}
	}

}
