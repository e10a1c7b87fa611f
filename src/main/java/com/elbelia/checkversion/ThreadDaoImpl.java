package com.elbelia.checkversion;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elbelia.db.DBOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The download records, in the thread_info table of cjolandroid.db.
 */
public class ThreadDaoImpl implements ThreadDao {
	private DBOpenHelper dbHelper;

	public ThreadDaoImpl(Context context) {
		dbHelper = new DBOpenHelper(context);
	}

	@Override
	public void insertThread(ThreadInfo info) {
		dbHelper.getWritableDatabase().execSQL(
				"insert into thread_info(thread_id,url,start,end,finished) values(?,?,?,?,?)",
				new Object[] { info.getId(), info.getUrl(), info.getStart(), info.getEnd(), info.getFinished() });
	}

	@Override
	public void deleteThread(String url, int thread_id) {
		dbHelper.getWritableDatabase().execSQL("delete from thread_info where url=? and thread_id=?",
				new Object[] { url, thread_id });
	}

	@Override
	public void updateThread(String url, int thread_id, int finished) {
		dbHelper.getWritableDatabase().execSQL("update thread_info set finished=? where url=? and thread_id=?",
				new Object[] { finished, url, thread_id });
	}

	@Override
	public List<ThreadInfo> getThreads(String url) {
		List<ThreadInfo> threads = new ArrayList<ThreadInfo>();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select thread_id,url,start,end,finished from thread_info where url=?",
				new String[] { url });
		while (cursor.moveToNext()) {
			threads.add(new ThreadInfo(cursor.getInt(0), cursor.getString(1), cursor.getInt(2),
					cursor.getInt(3), cursor.getInt(4)));
		}
		cursor.close();
		return threads;
	}

	@Override
	public boolean isExists(String url, int thread_id) {
		Cursor cursor = dbHelper.getReadableDatabase().rawQuery(
				"select * from thread_info where url=? and thread_id=?", new String[] { url, String.valueOf(thread_id) });
		boolean exists = cursor.moveToNext();
		cursor.close();
		return exists;
	}
}
