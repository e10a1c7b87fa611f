/*
 * Manages the cjolandroid.db SQLite database at schema version 5. onCreate builds seven tables:
 * two keyword histories, clicked result ids for two searches, viewed position ids, a user name,
 * and download thread progress. onUpgrade drops all of them and rebuilds, so any version increase
 * discards all stored rows.
 */
package com.elbelia.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBOpenHelper extends SQLiteOpenHelper {


	public DBOpenHelper(Context context) {
		super(context, "cjolandroid.db", null, 5);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// 命名规则，全部小写，使用下划线分割单词, 例如: check_user
		String sql = "CREATE TABLE IF NOT EXISTS search_history (_id integer primary key autoincrement, keyword text)";
		db.execSQL(sql);
		
		// Unlike the other tables, thread_info is created without IF NOT EXISTS, so this statement
		// requires that the table be absent. onUpgrade ensures that by dropping it before calling
		// onCreate.
		sql = "create table thread_info(_id integer primary key autoincrement,"
				+ "thread_id integer,"
				+ "url text,"
				+ "start integer,"
				+ "end integer,"
				+ "finished integer)";
		db.execSQL(sql);
		
		sql = "create table if not exists user_info (_id integer primary key autoincrement,user_name text)";
		db.execSQL(sql);
		
		sql = "create table if not exists search_result_onclick (_id integer primary key autoincrement,com_or_position_id text)";
		db.execSQL(sql);
		
		sql = "create table if not exists talent_search_history (_id integer primary key autoincrement,keyword text)";
		db.execSQL(sql);
		
		sql = "create table if not exists talent_search_result_onclick (_id integer primary key autoincrement,talent_id text)";
		db.execSQL(sql);
		
		sql = "create table if not exists index_position_history (_id integer primary key autoincrement,position_id text)";
		db.execSQL(sql);
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// 当数据库的版本升级时，这个方法便会调用
		// 删除所有旧表后重新创建
		Log.e("DBOpenHelper", "onUpgradeonUpgradeonUpgradeonUpgrade");
		// The drop list must name every table onCreate builds, or a table without IF NOT EXISTS
		// would make the rebuild fail.
		db.execSQL("DROP TABLE IF EXISTS search_history");
		db.execSQL("DROP TABLE IF EXISTS user_info");
		db.execSQL("drop table if exists thread_info");
		db.execSQL("drop table if exists search_result_onclick");
		db.execSQL("drop table if exists talent_search_history");
		db.execSQL("drop table if exists talent_search_result_onclick");
		db.execSQL("drop table if exists index_position_history");
		// Reusing the creation statements gives an upgraded database the same schema as a fresh
		// install.
		onCreate(db);
	}

}
