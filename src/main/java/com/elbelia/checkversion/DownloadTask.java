/*
 * Downloads one file to DownService.DOWNLOAD_PATH on a background thread and can resume after a
 * pause or error. Download reads saved progress for the file's URL through ThreadDao, or builds a
 * fresh record, and starts a DownloadThread. The thread asks the server for only the missing byte
 * range and writes it at the same offset in the local file. It broadcasts percent progress as
 * "ACTION_UPDATE", saves the byte count on pause or failure, and deletes the record on completion.
 * isPause is volatile so that a pause set from another thread is seen inside the read loop.
 */
package com.elbelia.checkversion;

import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class DownloadTask {
	private Context context = null;
	private FileInfo fileInfo = null;
	private ThreadDao dao = null;
	private int finished = 0;
	public volatile boolean isPause = false;

	public DownloadTask(Context context, FileInfo mFileInfo) {
		super();
		this.context = context;
		this.fileInfo = mFileInfo;
		dao = new ThreadDaoImpl(context);

	}

	public void Download() {
		List<ThreadInfo> threads = dao.getThreads(fileInfo.getUrl());
		ThreadInfo threadInfo = null;
		// With no saved record, a fresh one is built from the file's URL and length with nothing
		// finished; otherwise only the first saved record is resumed.
		if (threads.size() == 0) {
			threadInfo = new ThreadInfo(0, fileInfo.getUrl(), 0,
					fileInfo.getLength(), 0);

		} else {
			threadInfo = threads.get(0);
		}
		new DownloadThread(threadInfo).start();

	}

	class DownloadThread extends Thread {
		private ThreadInfo threadInfo = null;

		public DownloadThread(ThreadInfo threadInfo) {
			this.threadInfo = threadInfo;
		}

		@Override
		public void run() {
			// A record that was loaded from storage already exists, so it is not inserted twice.
			if (!dao.isExists(threadInfo.getUrl(), threadInfo.getId())) {
				dao.insertThread(threadInfo);
			}
			HttpURLConnection conn = null;
			RandomAccessFile raf = null;
			InputStream inputStream = null;
			try {
				URL url = new URL(threadInfo.getUrl());
				conn = (HttpURLConnection) url.openConnection();
				conn.setConnectTimeout(3 * 1000);
				conn.setRequestMethod("GET");
				// Resume offset example: with start 0 and 5000 bytes finished, the header becomes
				// "bytes=5000-<end>" and the file is sought to 5000.
				int start = threadInfo.getStart() + threadInfo.getFinished();
				conn.setRequestProperty("Range", "bytes=" + start + "-"
						+ threadInfo.getEnd());

				File file = new File(DownService.DOWNLOAD_PATH,
						fileInfo.getFilename());
				// Mode "rwd" writes file content through to storage on every write, so bytes
				// counted as finished are on disk.
				raf = new RandomAccessFile(file, "rwd");
				raf.seek(start);

				// To this app's own receiver: from Android 8 on, a broadcast without a package
				// reaches no receiver declared in the manifest.
				Intent intent = new Intent("ACTION_UPDATE").setPackage(context.getPackageName());
				// Seeds the running total with bytes from earlier runs, so the percentage covers
				// the whole file and not just this session.
				finished += threadInfo.getFinished();
				// 206: 服务器返回了部分内容（断点续传）
				if (conn.getResponseCode() == 206) {
					inputStream = conn.getInputStream();

					byte[] buffer = new byte[1024 * 4];
					int len = -1;
					long time = System.currentTimeMillis();
					while ((len = inputStream.read(buffer)) != -1) {
						raf.write(buffer, 0, len);

						finished = finished + len;// 已完成的总字节数
						if (System.currentTimeMillis() - time > 1000) {
							// The 100L keeps the product in long range: 50,000 of 200,000 bytes
							// gives 5,000,000 / 200,000 = 25. In int arithmetic it would overflow
							// past about 21 MB.
							intent.putExtra("finished", (int) (finished * 100L
									/ fileInfo.getLength()));// 下载进度百分比
							context.sendBroadcast(intent);
						}
						// Checked after every 4 KB chunk; the stored total becomes the resume
						// offset on the next Download.
						if (isPause) {
							dao.updateThread(threadInfo.getUrl(),
									threadInfo.getId(), finished);
							return;
						}

					}
					// A final broadcast after the loop reports completion even when the whole
					// download took under a second.
					intent.putExtra("finished", (int) (finished * 100L / fileInfo.getLength()));
					context.sendBroadcast(intent);
					// Removing the record makes the next Download for this URL start from zero.
					dao.deleteThread(threadInfo.getUrl(), threadInfo.getId());
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Progress is stored only if it moved past the saved value.
				if (finished > threadInfo.getFinished()) {
					dao.updateThread(threadInfo.getUrl(),
							threadInfo.getId(), finished);
				}
			} finally {
				try {
					conn.disconnect();
					raf.close();
					inputStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
