package com.elbelia.activity.myresume;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elbelia.R;
import com.elbelia.testing.Harness;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A user's steps on the resume editors' forms, lists and picker screens. */
final class Editors {

    private Editors() {
    }

    /** Taps a view and lets what it posts run (ButterKnife's clicks wait for that). */
    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps a save button as a user would, not within ClickThrottle's 600 ms of the last tap. */
    static void save(Activity activity, int id) throws InterruptedException {
        Thread.sleep(600);
        tap(activity, id);
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps a view inside the row at position of a list. */
    static void tapInRow(ListView list, int position, int id) {
        list.getChildAt(position - list.getFirstVisiblePosition()).findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Confirms the two-button dialog that is showing (NormalDialog), e.g. a delete. */
    static void confirm() {
        for (Dialog dialog : new ArrayList<>(ShadowDialog.getShownDialogs())) {
            if (dialog.isShowing() && dialog.findViewById(R.id.positiveButton) != null) {
                dialog.findViewById(R.id.positiveButton).performClick();
                return;
            }
        }
        throw new AssertionError("no dialog to confirm");
    }

    /** Taps the row showing text in a list (once the list has more rows than its header). */
    static void choose(Activity activity, int listId, String text) {
        ListView list = (ListView) activity.findViewById(listId);
        Harness.until(() -> list.getCount() > 1);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                int position = list.getFirstVisiblePosition() + i;
                list.performItemClick(list.getChildAt(i), position, position);
                return;
            }
        }
        throw new AssertionError("no " + text);
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString().equals(text);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** The picker screen the caller started for a result, running. */
    static <T extends Activity> Picked<T> started(Activity caller, Class<T> type) {
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        return new Picked<>(caller, started, Robolectric.buildActivity(type, started.intent).setup().get());
    }

    /**
     * Runs the industry or function picker screen the caller started for a result: taps each row
     * but the last in the left list and the last in the right one, then hands the result back.
     */
    static void picked(Activity caller, Class<? extends Activity> type, String... rows) {
        Picked<? extends Activity> picked = started(caller, type);
        for (int i = 0; i < rows.length; i++) {
            choose(picked.picker, i < rows.length - 1 ? R.id.list_rmsq_left_copy : R.id.list_rmsq_right_copy, rows[i]);
        }
        picked.back();
    }

    static final class Picked<T extends Activity> {
        private final Activity caller;
        private final ShadowActivity.IntentForResult started;
        final T picker;

        Picked(Activity caller, ShadowActivity.IntentForResult started, T picker) {
            this.caller = caller;
            this.started = started;
            this.picker = picker;
        }

        /** Hands the picker's result back to the caller, as the system does when it finishes. */
        void back() {
            shadowOf(caller).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        }
    }
}
