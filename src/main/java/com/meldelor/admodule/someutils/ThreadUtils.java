/*
 * Shared Handler on the main looper, for posting work to the UI thread.
 */
package com.meldelor.admodule.someutils;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程 Handler
 */
public class ThreadUtils {
    public static final Handler handler = new Handler(Looper.getMainLooper());
}
