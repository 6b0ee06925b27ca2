package com.lanlenex.cnamecard.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Keeps the open activities in the order they were created, so that a logout or a finished flow
 * can close them together.
 */
public class AppManager {
    private static final AppManager instance = new AppManager();
    private final Stack<Activity> activityStack = new Stack<>();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        if (!activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    /**
     * Returns the oldest open activity of that class, or null.
     */
    public Activity findActivity(Class<?> cls) {
        for (Activity activity : activityStack) {
            if (activity.getClass().equals(cls)) {
                return activity;
            }
        }
        return null;
    }

    /**
     * Removes the activity from the stack and finishes it if it is still running.
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activityStack)) {
            finishActivity(activity);
        }
        activityStack.clear();
    }

    public void finishMyScanCardActivity() {
        finishByName("MyScanCardActivity", true);
    }

    /**
     * Closes every screen above the main web page.
     */
    public void finishNotMainWebAllActivity() {
        finishByName("MainWebActivity", false);
    }

    private void finishByName(String simpleName, boolean match) {
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (simpleName.equals(activity.getClass().getSimpleName()) == match) {
                finishActivity(activity);
            }
        }
    }
}
