/*
 * Exposes the JPUSH_MESSAGE permission name as a compile-time string constant.
 */
package com.lanrerex.android;

public final class Manifest {

    public static final class permission {

        public static final String JPUSH_MESSAGE = "com.lanrerex.android.permission.JPUSH_MESSAGE";
    }
}
