/*
 * Keeps one static reference, shared by all instances, to the foreground activity, updated by the
 * platform once an instance is registered with the Application; it reads null before any start.
 */
package app.common.util.helper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tracks the activity on top: the last one started that has not stopped since.
 */
public class ActivityHelper implements Application.ActivityLifecycleCallbacks {

    private static Activity topActivity;

    public static Activity getTopActivity() {
        return topActivity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        topActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        topActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Clear only if the stopped activity is still the top: on a switch the new activity starts
        // and resumes before the old one stops.
        if (topActivity == activity) {
            topActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
