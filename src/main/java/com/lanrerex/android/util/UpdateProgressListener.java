/*
 * Callbacks that report a task's start, progress length, failure and success.
 */
package com.lanrerex.android.util;

public interface UpdateProgressListener {
    void start();

    void update(int len);

    void error();

    void success();
}
