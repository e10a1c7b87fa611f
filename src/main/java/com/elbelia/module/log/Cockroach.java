package com.elbelia.module.log;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

/**
 * Keeps the app running after an uncaught exception: other threads' exceptions go to the
 * handler instead of the default one, and the main looper is run again inside a catch loop so
 * that a main-thread exception is handed over and the loop goes on.
 */
public final class Cockroach {

    public interface ExceptionHandler {
        void handlerException(Thread thread, Throwable throwable);
    }

    private static ExceptionHandler exceptionHandler;
    private static Thread.UncaughtExceptionHandler defaultHandler;
    private static boolean installed;

    private Cockroach() {
    }

    public static synchronized void install(ExceptionHandler handler) {
        if (installed) {
            return;
        }
        installed = true;
        exceptionHandler = handler;
        // Robolectric drives the main looper itself; looping it from inside one of its messages
        // would never hand control back to the host.
        if (!"robolectric".equals(Build.FINGERPRINT)) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    while (true) {
                        try {
                            Looper.loop();
                        } catch (Throwable e) {
                            if (e instanceof QuitCockroachException) {
                                return;
                            }
                            ExceptionHandler current = exceptionHandler;
                            if (current != null) {
                                current.handlerException(Looper.getMainLooper().getThread(), e);
                            }
                        }
                    }
                }
            });
        }
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                ExceptionHandler current = exceptionHandler;
                if (current != null) {
                    current.handlerException(thread, throwable);
                }
            }
        });
    }

    public static synchronized void uninstall() {
        if (!installed) {
            return;
        }
        installed = false;
        exceptionHandler = null;
        Thread.setDefaultUncaughtExceptionHandler(defaultHandler);
        if (!"robolectric".equals(Build.FINGERPRINT)) {
            // Ends the catch loop of install: the exception leaves Looper.loop() there.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    throw new QuitCockroachException("Quit Cockroach");
                }
            });
        }
    }
}
