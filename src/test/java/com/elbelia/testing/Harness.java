package com.elbelia.testing;

import com.elbelia.app.CjolApplication;
import com.elbelia.stub.Store;
import com.elbelia.stub.StubServer;
import com.elbelia.utils.ClickThrottle;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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
        CjolApplication.qqGraphUrl = server.url("");
        CjolApplication.weixinApiUrl = server.url("");
        // DeviceUtil's push-service registration names a fixed address; this machine instead.
        System.setProperty("selrerix.register.url", server.url("device/reg/"));
        // AMap's geocoding web service can't be reached; the AMap search stand-in asks the backend.
        System.setProperty("amap.geocode.url", server.url("v3/geocode/geo"));
        clicksEnabled();
        return server;
    }

    /**
     * ButterKnife ignores clicks after one until a message it posts runs, and ClickThrottle for
     * 600 ms after one; a test that ends in either window would make the next test's first click
     * be lost.
     */
    public static void clicksEnabled() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            Field last = ClickThrottle.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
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

    /** The text of the TextView (or EditText) with the id on the screen. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of the TextView with the id inside a view (a row, a page, a fragment's root). */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The screen the activity started last, as the system would start it. */
    public static <T extends Activity> T next(Activity activity, Class<T> type) {
        return Robolectric.buildActivity(type, started(activity, type)).setup().get();
    }

    /** The Intent the activity started last, which must be for the screen of the type. */
    public static Intent started(Activity activity, Class<?> type) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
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

    /**
     * In the picker sheet last shown (OptionPicker, DatePicker, EndDatePicker), taps each item
     * on the wheel that holds it (a date as pick("2019", "03")), then taps 确定.
     */
    public static void pick(String... items) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<View> views = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), views);
        for (String item : items) {
            boolean found = false;
            for (View view : views) {
                if (view instanceof ListView && !found) {
                    ListView list = (ListView) view;
                    for (int i = 0; i < list.getCount() && !found; i++) {
                        if (item.equals(list.getItemAtPosition(i))) {
                            list.performItemClick(null, i, i);
                            found = true;
                        }
                    }
                }
            }
            if (!found) {
                throw new AssertionError("no " + item + " in the picker");
            }
        }
        for (View view : views) {
            if (view instanceof TextView && "确定".contentEquals(((TextView) view).getText())) {
                view.performClick();
            }
        }
        ShadowLooper.idleMainLooper();
    }

    private static void collect(View view, List<View> views) {
        views.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), views);
            }
        }
    }
}
