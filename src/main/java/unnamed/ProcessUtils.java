/*
 * Decides whether the code runs in the app's main process by comparing the current process name
 * with a configured default name, or with the name in ApplicationInfo. The name comes from
 * Application.getProcessName on API 28 and up. On older releases it comes from a reflective
 * ActivityThread call, and failing that from a pid match in the running process list.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.List;

public final class ProcessUtils {

    static {
        Logger2.tagWithPrefix("ProcessUtils");
    }

    /**
     * True when the current process name equals the configured default process name, else the
     * one in ApplicationInfo.
     */
    public static boolean isMainProcess(Context context, androidx.work.Configuration config) {
        String processName;
        // Application.getProcessName exists only from API 28, so older releases use the lookup
        // below.
        if (Build.VERSION.SDK_INT >= 28) {
            processName = Application.getProcessName();
        } else {
            processName = getCurrentProcessName(context);
        }
        // A default process name set in the configuration takes precedence.
        String defaultProcessName = config.getDefaultProcessName();
        // A null or empty configured name counts as unset.
        if (!TextUtils.isEmpty(defaultProcessName)) {
            return TextUtils.equals(processName, defaultProcessName);
        }
        return TextUtils.equals(processName, context.getApplicationInfo().processName);
    }

    private static String getCurrentProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName();
        }
        try {
            // The class is loaded without being initialized. currentProcessName is a hidden static
            // method, so it is found reflectively and invoked with a null receiver.
            Class<?> activityThreadCls =
                    Class.forName("android.app.ActivityThread", false, ProcessUtils.class.getClassLoader());
            Method methodCurrentProcessName = activityThreadCls.getDeclaredMethod("currentProcessName");
            methodCurrentProcessName.setAccessible(true);
            Object name = methodCurrentProcessName.invoke(null);
            // A null or non-String result falls through to the pid lookup.
            if (name instanceof String) {
                return (String) name;
            }
        } catch (Throwable e) {
            Logger2.get().error(e);
        }
        // Fallback: match this process's pid against the running app processes.
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> processInfoList = am.getRunningAppProcesses();
            if (processInfoList != null && !processInfoList.isEmpty()) {
                for (ActivityManager.RunningAppProcessInfo processInfo : processInfoList) {
                    if (processInfo.pid == pid) {
                        return processInfo.processName;
                    }
                }
            }
        }
        // Null when every lookup fails. isMainProcess then reports false for any non-null name it
        // compares against.
        return null;
    }
}
