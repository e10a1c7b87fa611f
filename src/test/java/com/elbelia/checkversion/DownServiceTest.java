package com.elbelia.checkversion;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.elbelia.stub.StubServer;
import com.elbelia.testing.Harness;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The update download: DownService, DownloadTask over thread_info, the progress notification. */
@RunWith(RobolectricTestRunner.class)
public class DownServiceTest {
    private StubServer server;
    private Context context;

    @Before
    public void setUp() {
        server = Harness.backend();
        context = RuntimeEnvironment.getApplication();
    }

    private String download(String url) throws Exception {
        Intent intent = new Intent(context, DownService.class)
                .putExtra("fileInfo", new FileInfo(url, "CjolAndroid.apk"));
        Robolectric.buildService(DownService.class, intent).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Harness.until(() -> shadowOf(manager).getNotification(1) != null
                && "下载完成".equals(shadowOf(manager).getNotification(1).extras.getString(Notification.EXTRA_TEXT)));
        assertEquals(100, shadowOf(manager).getNotification(1).extras.getInt(Notification.EXTRA_PROGRESS));
        assertTrue(new ThreadDaoImpl(context).getThreads(url).isEmpty());
        return new String(Files.readAllBytes(new File(DownService.DOWNLOAD_PATH, "CjolAndroid.apk").toPath()), "UTF-8");
    }

    @Test
    public void downloadsTheNewVersionAndShowsItsProgress() throws Exception {
        assertEquals("CjolAndroid 2", download(server.url("download/CjolAndroid.apk")));
    }

    @Test
    public void resumesFromTheSavedPlace() throws Exception {
        String url = server.url("download/CjolAndroid.apk");
        new File(DownService.DOWNLOAD_PATH).mkdirs();
        RandomAccessFile part = new RandomAccessFile(new File(DownService.DOWNLOAD_PATH, "CjolAndroid.apk"), "rw");
        part.write("cjolan".getBytes("UTF-8"));
        part.close();
        new ThreadDaoImpl(context).insertThread(new ThreadInfo(0, url, 0, 13, 6));
        // The saved part is kept as it is; only the rest is fetched.
        assertEquals("cjolandroid 2", download(url));
    }
}
