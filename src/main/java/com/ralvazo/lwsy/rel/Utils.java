package com.ralvazo.lwsy.rel;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Process;

import androidx.core.content.ContextCompat;

/**
 * Reads the manifest's meta-data and the state of this process for BCSDKApplication and
 * LauncherActivity.
 */
public class Utils {

    private static Bundle getMetaData(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
    }

    /** Whether AppLog is set up: the Tea_Enabled meta-data switch, off when missing. */
    public static boolean getTeaEnabled(Context context) throws PackageManager.NameNotFoundException {
        return getMetaData(context).getBoolean("Tea_Enabled", false);
    }

    /** The name of the process this code runs in; the app's main process is named after the package. */
    public static String getProcessName(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
            if (info.pid == Process.myPid()) {
                return info.processName;
            }
        }
        return null;
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /**
     * The meta-data value under key as text. type 1 marks a value that the manifest holds as a
     * number, which comes back as its digits (Q1_Pid 1001 gives "1001"); any other type reads text.
     */
    public static String getMetaValue(Context context, String key, int type) throws PackageManager.NameNotFoundException {
        Bundle metaData = getMetaData(context);
        return type == 1 ? String.valueOf(metaData.getInt(key)) : metaData.getString(key);
    }

    /** The app id: the Q1_AppId meta-data number. */
    public static int getAppID(Context context) throws PackageManager.NameNotFoundException {
        return getMetaData(context).getInt("Q1_AppId");
    }

    public static boolean isGrantPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
