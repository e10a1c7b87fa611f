/*
 * Keeps a process-wide record of activities in one static Stack, which callers add an activity to
 * and remove it from by reference. Every instance, whether from getInstance or from the public
 * constructor, reads and writes that same static stack.
 */
package com.elbelia.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * Activity管理工具类
 */
public class ActivityStackManager {

    /**
     * Static, so it is shared by all instances; add appends at the top, and remove drops the first
     * entry equal to its argument.
     */
    private static Stack<Activity> activityStack = new Stack<Activity>();
    private static ActivityStackManager instance = new ActivityStackManager();

    public ActivityStackManager() {
    }

    public static ActivityStackManager getInstance() {
        if (instance == null)
            instance = new ActivityStackManager();
        return instance;
    }

    /**
     * 添加Activity
     */
    public void addActivity(Activity activity) {
        if (ActivityStackManager.activityStack == null)
            ActivityStackManager.activityStack = new Stack<Activity>();
        ActivityStackManager.activityStack.add(activity);
    }

    /**
     * 删除Activity
     */
    public void removeActivity(Activity activity) {
        if (activity != null) {
            // Removing an activity that is not in the stack leaves the stack unchanged, and a null
            // argument is skipped.
            ActivityStackManager.activityStack.remove(activity);
        }
    }
}
