package unnamed;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.List;

public abstract class ProcessUtils {
    public static final String TAG = WorkLogger.createTag("ProcessUtils");

    /**
     * True when this process's name equals the application's default process name. A name that
     * cannot be found stays null and only equals a null default. configuration (WorkManager's
     * Configuration, absent here) is not read.
     */
    public static boolean isMainProcess(Context context, Object configuration) {
        String processName;
        // API 28 and later expose the name directly. Older versions use the hidden
        // ActivityThread.currentProcessName.
        if (Build.VERSION.SDK_INT >= 28) {
            processName = Application.getProcessName();
        } else {
            processName = null;
            try {
                // Passing false avoids running the class's static initialisers just to look it up.
                Class<?> activityThread = Class.forName("android.app.ActivityThread", false, ProcessUtils.class.getClassLoader());
                Method getProcessName = activityThread.getDeclaredMethod("currentProcessName", new Class[0]);
                getProcessName.setAccessible(true);
                Object result = getProcessName.invoke(null);
                if (result instanceof String) {
                    processName = (String) result;
                }
            } catch (Throwable t) {
                // Any failure, including a missing method, only logs and leaves the name null for
                // the fallback.
                WorkLogger.getInstance().verbose(TAG, "Unable to check ActivityThread for processName", t);
            }

            // Fall back to the running processes when reflection gave no name.
            if (processName == null) {
                int processId = android.os.Process.myPid();
                ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                if (manager != null) {
                    List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
                    // A null or empty list, or no matching pid, leaves the name null.
                    if (processes != null && !processes.isEmpty()) {
                        for (ActivityManager.RunningAppProcessInfo process : processes) {
                            if (process.pid == processId) {
                                processName = process.processName;
                                break;
                            }
                        }
                    }
                }
            }
        }

        // No custom process name is set, so this first branch is never taken.
        if (!TextUtils.isEmpty(null)) {
            return TextUtils.equals(processName, null);
        } else {
            return TextUtils.equals(processName, context.getApplicationInfo().processName);
        }
    }
}
