/*
 * Wraps DBOpenHelper with typed SQL calls for the app's small lookup tables: search and
 * talent-search keyword histories, clicked result ids, viewed position ids and the stored user
 * name. Writes and existence checks get the writable database from the helper on each call.
 * getUserName reads through the readable database opened once in the constructor. Keywords and ids
 * are always passed as bound arguments, so their text never becomes part of the SQL.
 */
package com.elbelia.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class DatabaseService {
	private DBOpenHelper dbHelper;
	private SQLiteDatabase database;
	private Cursor cursor;
	public DatabaseService(Context context) {
		dbHelper = new DBOpenHelper(context);
		// Opening here creates or upgrades the schema at construction time; this handle is used
		// only by getUserName.
		database = dbHelper.getReadableDatabase();
		
	}
	
	//创建搜索历史记录表
	public void createSearchHistoryTable() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		String sql = "CREATE TABLE IF NOT EXISTS search_history (_id integer primary key autoincrement, keyword text)";
		db.execSQL(sql);
	}
	//插入搜索记录
	public void insertSearchHistory(String keyword) {
		dbHelper.getWritableDatabase().execSQL("insert into search_history (keyword) values(?)", 
				new Object[]{keyword});
	}
	
	//创建用户信息表
	public void createUserInfoTable() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		String sql = "create table if not exists user_info (_id integer primary key autoincrement,user_name text)";
		db.execSQL(sql);
	}
	
	public void insertTalentSearchHistory(String keyword) {
		dbHelper.getWritableDatabase().execSQL("insert into talent_search_history (keyword) values(?)", 
				new Object[]{keyword});
	}
	
	public void clearSearchHistory(){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		String sqlString = "delete from search_history";
		db.execSQL(sqlString);
	}
	
	public void clearTalentSearchHistory() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		String sqlString = "delete from talent_search_history";
		db.execSQL(sqlString);
	}
	
	/**
	 * Exact match; moveToFirst is true when at least one row exists, and the cursor is closed on
	 * both return paths.
	 */
	public boolean isSearchHistoryExists(String keyword) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		String sql = "select * from search_history where keyword=?";
		Cursor cursor = db.rawQuery(sql, new String[] {keyword});
		if(cursor.moveToFirst()) {
			cursor.close();
			return true;
		}
		cursor.close();
		return false;
	}
	
	public boolean isTalentSearchHistoryExists(String keyword) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		String sql = "select * from talent_search_history where keyword=?";
		Cursor cursor = db.rawQuery(sql, new String[] {keyword});
		if(cursor.moveToFirst()) {
			cursor.close();
			return true;
		}
		cursor.close();
		return false;
	}
	
	
	/**
	 * No WHERE clause, so every user_info row gets the new name, and on an empty table nothing
	 * changes until insertUserInfo adds a row.
	 */
	public void updateUserName(String user_name) {
		dbHelper.getWritableDatabase().execSQL("update user_info set user_name=?", new String[] {user_name});
		
	}
	
	/**
	 * Substring match, with the keyword wrapped as "%java%" for "java", newest first by _id and at
	 * most 10 rows. Any % or _ in the keyword also acts as a wildcard. The caller owns and must
	 * close the returned cursor.
	 */
	public Cursor querySearchHistory(String keyword) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		String sql = "select _id,keyword from search_history where keyword like ? order by _id desc limit 10";
		return db.rawQuery(sql, new String[] {"%" + keyword + "%"});
	}
	
	public Cursor queryTalentSearchHistory(String keyword) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		String sql = "select _id,keyword from talent_search_history where keyword like ? order by _id desc limit 10";
		return db.rawQuery(sql, new String[] {"%" + keyword + "%"});
		
	}
	
	public void deleteSearchHistory(String keyword) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		String sql = "delete from search_history where keyword=?";
		db.execSQL(sql, new Object[] {keyword});
		
	}
	
	public void deleteTalentSearchHistory(String keyword) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		String sql = "delete from talent_search_history where keyword=?";
		db.execSQL(sql, new Object[] {keyword});
		
	}
	//插入用户信息
	public void insertUserInfo(String userName) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		String sql = "insert into user_info(user_name) values(?)";
		db.execSQL(sql, new Object[] {userName});
	}
	
	/**
	 * Returns the first row's name only. With no rows, moveToFirst fails and getString throws; the
	 * catch then leaves the initial "" as the result.
	 */
	public String getUserName() {
		String userName = "";
		cursor = database.query("user_info", new String[]{"user_name"}, null, null, null, null, null, null);
		try {
			if (cursor != null) {
				cursor.moveToFirst();
				userName = cursor.getString(cursor.getColumnIndex("user_name"));
			}
		} catch (Exception e) {
			// 没有记录时返回空字符串
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return userName;
	}
	
	public void insertSearchResultOnclick(String com_or_position_id) {
		dbHelper.getWritableDatabase().execSQL("insert into search_result_onclick(com_or_position_id) values(?)", new Object[] {com_or_position_id});
	}
	
	public void insertTalentSearchResultOnclick(String talent_id) {
		dbHelper.getWritableDatabase().execSQL("insert into talent_search_result_onclick(talent_id) values(?)", new Object[] {talent_id});
	}
	
	/**
	 * Same exact-match existence pattern as isSearchHistoryExists, applied to viewed position ids.
	 */
	public boolean isIndexPositionHistoryExists(String position_id) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		String sql = "select * from index_position_history where position_id=?";
		Cursor cursor = db.rawQuery(sql, new String[] {position_id});
		if(cursor.moveToFirst()) {
			cursor.close();
			return true;
		}
		
		cursor.close();
		return false;
	}
	
	public void insertIndexPositionHistory(String position_id) {
		dbHelper.getWritableDatabase().execSQL("insert into index_position_history(position_id) values(?)", new Object[] {position_id});
	}
	
	public boolean isSearchResultOnclickExists(String com_or_position_id) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		String sql = "select * from search_result_onclick where com_or_position_id=?";
		Cursor cursor = db.rawQuery(sql, new String[] {com_or_position_id});
		if(cursor.moveToFirst()) {
			cursor.close();
			return true;
		}
		
		cursor.close();
		return false;
	}
	
	public boolean isTalentSearchResultOnclickExists(String talent_id) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		String sql = "select * from talent_search_result_onclick where talent_id=?";
		Cursor cursor = db.rawQuery(sql, new String[] {talent_id});
		if(cursor.moveToFirst()) {
			cursor.close();
			return true;
		}
		
		cursor.close();
		return false;
	}
	
	/**
	 * Deletes every row but keeps the table, so later inserts need no re-creation.
	 */
	public void clearSearchResultOnclick() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		String sql = "delete from search_result_onclick";
		db.execSQL(sql);
	}
	
	public void clearIndexPositionHistory() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		String sql = "delete from index_position_history";
		db.execSQL(sql);
	}
	
	/**
	 * Closes the helper's writable connection; the userName argument plays no part.
	 */
	public void closeDatabase(String userName) {
		dbHelper.getWritableDatabase().close();
	}

}
