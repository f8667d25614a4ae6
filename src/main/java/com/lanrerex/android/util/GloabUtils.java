/*
 * Holds the application Context in a static field.
 */
package com.lanrerex.android.util;

import android.content.Context;

/**
 * 全局 Context，App 启动时设置。
 */
public class GloabUtils {

    private static Context context;

    public static void init(Context context) {
        // Keeps the application context, so no Activity is held.
        GloabUtils.context = context.getApplicationContext();
    }
}
