package com.elbelia.checkversion;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;

import java.io.File;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the file its Intent hands in (extra "fileInfo", a FileInfo) into DOWNLOAD_PATH: asks
 * the server for the file's length, makes the file that long, then lets a DownloadTask fetch it,
 * which reports the progress by the "ACTION_UPDATE" broadcast to DownloadAPPBroadcastReceiver.
 */
public class DownService extends Service {
	public static final String DOWNLOAD_PATH = Environment
			.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + "/";

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		final FileInfo fileInfo = (FileInfo) intent.getSerializableExtra("fileInfo");
		new Thread() {
			@Override
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(fileInfo.getUrl()).openConnection();
					conn.setConnectTimeout(3 * 1000);
					int length = conn.getContentLength();
					conn.disconnect();
					if (length <= 0) {
						return;
					}
					File dir = new File(DOWNLOAD_PATH);
					dir.mkdirs();
					RandomAccessFile raf = new RandomAccessFile(new File(dir, fileInfo.getFilename()), "rwd");
					try {
						raf.setLength(length);
					} finally {
						raf.close();
					}
					fileInfo.setLength(length);
					new DownloadTask(DownService.this, fileInfo).Download();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
		return START_NOT_STICKY;
	}
}
