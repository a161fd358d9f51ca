// Stand-in for Easemob IM SDK: activity-stack helpers read from ActivityManager
package com.hyphenate.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class EasyUtils {
    // Class name of the activity on top of the current task, "" when none is known.
    public static String getTopActivityName(Context context) {
        ActivityManager.RunningTaskInfo task = topTask(context);
        return task != null && task.topActivity != null ? task.topActivity.getClassName() : "";
    }

    // True when the activity is the only one in its task.
    public static boolean isSingleActivity(Activity activity) {
        ActivityManager.RunningTaskInfo task = topTask(activity);
        if (task == null || task.topActivity == null) {
            return activity.isTaskRoot();
        }
        return task.numActivities == 1 && task.topActivity.getClassName().equals(activity.getClass().getName());
    }

    private static ActivityManager.RunningTaskInfo topTask(Context context) {
        if (context == null) {
            return null;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am == null ? null : am.getRunningTasks(1);
        return tasks == null || tasks.isEmpty() ? null : tasks.get(0);
    }
}
