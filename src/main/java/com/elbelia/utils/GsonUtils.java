/*
 * Parses JSON text into the given type with a Gson that maps epoch-millisecond numbers to Date
 * through DateDeserializer, and returns null when the text is malformed.
 */
package com.elbelia.utils;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.util.Date;

public class GsonUtils {
	public static <T> T fromJson2(String text, Type type) {
		T obj = null;
		try {
			obj = new GsonBuilder()
					.registerTypeAdapter(Date.class,new DateDeserializer())
					.setDateFormat(DateFormat.LONG)
					.create().fromJson(text, type);
		} catch (JsonSyntaxException e) {
			// 解析失败时返回null
		}
		return obj;
	}

	


}
