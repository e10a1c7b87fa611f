/*
 * Listens for "ACTION_UPDATE" broadcasts that carry a "finished" percentage and mirrors that value
 * in one progress notification. The notification is built lazily in static fields on the first
 * update and reused by every later broadcast. When a broadcast reports exactly 100, the
 * notification switches to a completed message. installApk then checks that the downloaded APK
 * under DownService.DOWNLOAD_PATH has this app's package name and signing certificates before it
 * opens the system installer.
 */
package com.elbelia.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.elbelia.R;
import com.elbelia.checkversion.DownService;

import java.io.File;
import java.util.Arrays;

public class DownloadAPPBroadcastReceiver extends BroadcastReceiver {

    /**
     * These are static, so every receiver instance updates the same builder and notification. The
     * first ACTION_UPDATE sets them up.
     */
    private static NotificationCompat.Builder notificationBuilder;
    private static NotificationManager notificationManager;
    private static Notification notification;
    /**
     * Last percentage received; a missing extra reads as 0.
     */
    private static int progress;

    public void installApk(Context context) {
        String fileAbsolutePath = DownService.DOWNLOAD_PATH + "CjolAndroid.apk";
        // If the check fails, this returns without any message and leaves the completed
        // notification in place.
        if (!isSignedBySameCertificate(context, fileAbsolutePath)) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // 从广播接收器启动Activity需要新任务标志
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.fromFile(new File(fileAbsolutePath));
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * Returns true only when the archive parses, has the same package name as the running app, and
     * its signature array equals the installed app's element by element, in the same order and
     * count.
     */
    private static boolean isSignedBySameCertificate(Context context, String apkPath) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            // getPackageArchiveInfo gives null when the file can't be parsed as a package, for
            // example when it is missing.
            if (archive == null || !context.getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] archiveSignatures = archive.signatures;
            Signature[] installedSignatures = installed.signatures;
            return archiveSignatures != null && archiveSignatures.length > 0
                    && installedSignatures != null
                    && Arrays.equals(archiveSignatures, installedSignatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("ACTION_UPDATE".equals(intent.getAction())) {
            // 更新进度条
            int finished = intent.getIntExtra("finished", 0);
            progress = finished;
            // The first update creates the manager, the channel and the builder; later updates
            // reuse them, even from a new receiver instance.
            if (notificationBuilder == null) {
                notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // From Android 8.0 on, a notification needs a channel; low importance keeps
                    // the progress updates silent.
                    notificationManager.createNotificationChannel(new NotificationChannel("download", "下载", NotificationManager.IMPORTANCE_LOW));
                }
                notificationBuilder = new NotificationCompat.Builder(context, "download")
                        .setSmallIcon(R.drawable.ic_launcher).setContentTitle(context.getString(R.string.app_name));
            }
            // A maximum of 100 matches the percentage scale, so finished maps straight onto the
            // bar; false makes the bar determinate.
            notificationBuilder.setProgress(100, progress, false);
            notificationBuilder.setContentText("下载进度"+progress+"%");
            notification = notificationBuilder.build();
            // The fixed id 1 replaces the previous notification instead of adding a new one for
            // each update.
            notificationManager.notify(1, notification);

            // Only an exact 100 triggers completion, and the bar shown just before is already
            // full.
            if (finished == 100) {
                notificationBuilder.setContentText("下载完成");
                notification = notificationBuilder.build();
                notificationManager.notify(1, notification);
                installApk(context);
            }
        }
    }

}
