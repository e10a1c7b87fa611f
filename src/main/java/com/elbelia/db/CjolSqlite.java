/*
 * Opens the cjol.db SQLite database at version 1 and, on first creation, adds a history_search
 * table of auto-numbered search_name entries.
 */
package com.elbelia.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CjolSqlite extends SQLiteOpenHelper {
	private static String historyTable = "history_search";
	String createTableSql = "create table if not exists "
			+ historyTable
			+ "(_id integer primary key autoincrement,search_name text)";
	/**
	 * Field initializers run after super(), so the database is opened, and onCreate runs on a new
	 * file, while the helper is being constructed.
	 */
	SQLiteDatabase database = getReadableDatabase();

	public CjolSqlite(Context context) {
		super(context, "cjol.db", null, 1);

	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(createTableSql);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
