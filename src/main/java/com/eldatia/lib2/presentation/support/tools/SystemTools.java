package com.eldatia.lib2.presentation.support.tools;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Memory state of the device, read from the ActivityManager on each call.
 */
public class SystemTools {

    private final Context context;

    public SystemTools(Context context) {
        this.context = context;
    }

    /**
     * availMem is the free memory in bytes; lowMemory is true when the system considers memory
     * low.
     */
    public ActivityManager.MemoryInfo getAvailableMemory() {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo;
    }
}
