package com.vellatix.hyitong.distribution;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Registry of the open activities, held weakly so that a finished screen can be collected.
 */
public class ActivityStack {
    /**
     * Weak references. All methods are static synchronized, so the class lock guards this list.
     */
    private static final List<WeakReference<Activity>> activities = new ArrayList<>();

    public static synchronized void pushActivity(Activity activity) {
        activities.add(new WeakReference<>(activity));
    }

    /** Removes the activity that the reference points to, and any reference already cleared. */
    public static synchronized void popActivity(WeakReference<Activity> reference) {
        // If the reference is already cleared, activity is null and only cleared entries are
        // removed.
        Activity activity = reference.get();
        Iterator<WeakReference<Activity>> it = activities.iterator();
        while (it.hasNext()) {
            Activity a = it.next().get();
            // Compared by identity. Every entry for the same activity is removed, not just the
            // first.
            if (a == null || a == activity) {
                it.remove();
            }
        }
    }
}
