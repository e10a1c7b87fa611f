/*
 * Keeps one eagerly created instance that installs a Cockroach exception handler in init and
 * removes it in unInit. Each caught exception is logged together with its thread. The logging is
 * posted to the main thread instead of running on the thread that caught it.
 */
package com.elbelia.module.log;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class CrashHandler {
    private static CrashHandler instance = new CrashHandler();
    private Context context;

    public static CrashHandler getInstance() {
        return instance;
    }

    /**
     * 初始化,安装Cockroach异常处理器,在主线程记录捕获的异常
     *
     */
    private void initCrash() {
        Cockroach.install(new Cockroach.ExceptionHandler() {

            @Override
            public void handlerException(final Thread thread, final Throwable throwable) {
                // Because the log call is posted, it runs later on the main looper, after
                // handlerException has returned.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // If logging the caught exception throws, the new error is logged in its
                        // place.
                        try {
                            Log.e("CrashHandler", "--->CockroachException:" + thread + "<---", throwable);
                        } catch (Throwable e) {
                            Log.e("CrashHandler", "--->CockroachException:" + thread + "<---", e);
                        }
                    }
                });
            }
        });
    }

    public void init(Context context) {
        this.context = context;
        initCrash();
    }

    public void unInit() {
        Cockroach.uninstall();
    }
}
