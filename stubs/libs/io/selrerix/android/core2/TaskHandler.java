package io.selrerix.android.core2;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the selrerix push service's task queue (not served): runs a task on its own
 * thread after the given delay.
 */
final class TaskHandler {
    private static final TaskHandler INSTANCE = new TaskHandler();
    private static final ScheduledExecutorService EXECUTOR = Executors.newSingleThreadScheduledExecutor();

    static TaskHandler getInstance() {
        return INSTANCE;
    }

    static void postTaskDelayed(ContextInvokeTask task, long delayMillis) {
        EXECUTOR.schedule(task, delayMillis, TimeUnit.MILLISECONDS);
    }
}
