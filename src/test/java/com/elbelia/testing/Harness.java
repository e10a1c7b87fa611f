package com.elbelia.testing;

import com.elbelia.app.CjolApplication;
import com.elbelia.stub.Store;
import com.elbelia.stub.StubServer;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

/**
 * Starts the stand-in backend, points the app at it, and runs the main looper while background
 * requests are answered.
 */
public final class Harness {
    private static final long TIMEOUT_MS = 15000;

    private Harness() {
    }

    /** The backend, started again from its seed, with the app's URLs pointed at it. */
    public static StubServer backend() {
        StubServer server = StubServer.get();
        server.store.reset();
        CjolApplication.apiUrl = server.url("api/");
        CjolApplication.accountApiUrl = server.url("api/Account/");
        CjolApplication.hostUrl = server.url("");
        CjolApplication.resumeApiUrl = server.url("Resume/");
        CjolApplication.tongjiVisitUrl = server.url("index/Visit");
        return server;
    }

    /** Idles the main looper until the condition holds; fails after a time limit. */
    public static void until(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        try {
            while (true) {
                ShadowLooper.idleMainLooper();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting for the app");
                }
                Thread.sleep(20);
            }
        } catch (AssertionError | RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Signs the seeded user in on the backend and stores the session as the login screen does. */
    public static Store.Account signIn(String jobseekerid) {
        Store store = StubServer.get().store;
        Store.Account account = store.account(jobseekerid);
        String uguid = store.signIn(account);
        CjolApplication.instance.userEditor.putString("jobseekerid", account.id).putString("UGUID", uguid).commit();
        CjolApplication.instance.jobSeekerId = account.id;
        return account;
    }

    /** Drags down (refresh) or up (load more) across a pull-to-refresh view, as a finger would. */
    public static void pull(View view, boolean down) {
        float x = view.getWidth() / 2f;
        float from = view.getHeight() / 2f;
        float to = from + (down ? 1 : -1) * view.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] ys = {from, from + (to - from) / 4, to, to};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent event = MotionEvent.obtain(time, time + i * 50, actions[i], x, ys[i], 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        ShadowLooper.idleMainLooper();
    }
}
