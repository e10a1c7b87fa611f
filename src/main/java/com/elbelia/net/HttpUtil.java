package com.elbelia.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.Map;

/**
 * Blocking HTTP calls for the screens' background tasks. post, request, sendRequest and postForm
 * all send the map as form fields; every call returns the response body, or "" when the request
 * fails, never null.
 */
public class HttpUtil {
	private static final int TIMEOUT = 15 * 1000;

	public static String post(Map<String, String> params, String charset, String url) {
		return postForm(params, charset, url);
	}

	public static String request(Map<String, String> params, String charset, String url) {
		return postForm(params, charset, url);
	}

	public static String sendRequest(Map<String, String> params, String charset, String url) {
		return postForm(params, charset, url);
	}

	public static String postForm(Map<String, String> params, String charset, String url) {
		HttpURLConnection conn = null;
		try {
			// Callers name the charset as "utf-8", "UTF-8" or "utf_8".
			Charset cs = Charset.forName(charset.replace('_', '-'));
			StringBuilder body = new StringBuilder();
			if (params != null) {
				for (Map.Entry<String, String> param : params.entrySet()) {
					if (body.length() > 0) {
						body.append('&');
					}
					String value = param.getValue() == null ? "" : param.getValue();
					body.append(URLEncoder.encode(param.getKey(), cs.name())).append('=')
							.append(URLEncoder.encode(value, cs.name()));
				}
			}
			conn = open(url);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + cs.name());
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes(cs));
			out.close();
			return read(conn, cs);
		} catch (Exception e) {
			return "";
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	public static String get(String url) {
		HttpURLConnection conn = null;
		try {
			conn = open(url);
			return read(conn, Charset.forName("UTF-8"));
		} catch (Exception e) {
			return "";
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * Null when the image can't be fetched or decoded.
	 */
	public static Bitmap getBitmap(String url) {
		HttpURLConnection conn = null;
		try {
			conn = open(url);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static HttpURLConnection open(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		return conn;
	}

	private static String read(HttpURLConnection conn, Charset cs) throws IOException {
		if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
			return "";
		}
		InputStream in = conn.getInputStream();
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0; ) {
				out.write(buffer, 0, n);
			}
			return new String(out.toByteArray(), cs);
		} finally {
			in.close();
		}
	}
}
