/*
 * Lazily created single instance that reads and writes string values in named private
 * SharedPreferences files, opened through CjolApplication.instance.
 */
package com.elbelia.module.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.elbelia.app.CjolApplication;

public final class PreferenceHelper {
	
	private static PreferenceHelper instance;
	
	private PreferenceHelper(){
		
	}
	
	public static PreferenceHelper getInstance(){
		if (instance == null) {
			instance = new PreferenceHelper();
		}
		return instance;
	}
	
	/**
	 * Returns defValue when fileName has no entry for key.
	 */
	public String getString2(String fileName,String key, String defValue){
		SharedPreferences sp = CjolApplication.instance.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		String value = sp.getString(key, defValue);
		return value;
	}
	
	
	public boolean putString(String fileName, String key,String value){
		SharedPreferences sp = CjolApplication.instance.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(key, value);
		// commit writes synchronously and returns whether the write succeeded.
		boolean result = editor.commit();
		return result;
	}
}
