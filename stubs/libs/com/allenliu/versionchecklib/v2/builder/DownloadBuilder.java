package com.allenliu.versionchecklib.v2.builder;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the update checker library (versionchecklib, not served): shows the update
 * dialog with the given texts and, on confirm, downloads the new version into the cache
 * directory's "versionchecklib" folder, with a progress dialog when asked. Installing is left
 * to the device.
 */
public class DownloadBuilder {
    private final UIData uiData;
    private boolean forceRedownload;
    private boolean showDownloadingDialog = true;

    public DownloadBuilder(UIData uiData) {
        this.uiData = uiData;
    }

    /** Downloads again even when the file is already there. */
    public DownloadBuilder setForceRedownload(boolean forceRedownload) {
        this.forceRedownload = forceRedownload;
        return this;
    }

    public DownloadBuilder setShowDownloadingDialog(boolean showDownloadingDialog) {
        this.showDownloadingDialog = showDownloadingDialog;
        return this;
    }

    public void executeMission(final Context context) {
        new AlertDialog.Builder(context)
                .setTitle(uiData.title)
                .setMessage(uiData.content)
                .setNegativeButton("取消", null)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download(context);
                    }
                })
                .show();
    }

    private void download(final Context context) {
        final File file = new File(new File(context.getCacheDir(), "versionchecklib"),
                Uri.parse(uiData.downloadUrl).getLastPathSegment());
        final Handler main = new Handler(Looper.getMainLooper());
        final ProgressDialog progress = new ProgressDialog(context);
        progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progress.setMessage("正在下载...");
        progress.setMax(100);
        if (showDownloadingDialog) {
            progress.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean done = (file.exists() && !forceRedownload) || fetch(file, main, progress);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        progress.dismiss();
                        Toast.makeText(context, done ? "下载完成" : "下载失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).start();
    }

    private boolean fetch(File file, Handler main, final ProgressDialog progress) {
        File part = new File(file.getPath() + ".part");
        part.getParentFile().mkdirs();
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(uiData.downloadUrl).openConnection();
            long length = conn.getContentLengthLong();
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                long read = 0;
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    read += n;
                    final int percent = length > 0 ? (int) (read * 100 / length) : 0;
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            progress.setProgress(percent);
                        }
                    });
                }
            } finally {
                conn.disconnect();
            }
            return part.renameTo(file);
        } catch (Exception e) {
            part.delete();
            return false;
        }
    }
}
