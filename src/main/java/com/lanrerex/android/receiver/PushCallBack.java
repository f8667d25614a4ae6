/*
 * Callback contract for handling a push message, given a Context and the Bundle of push extras.
 */
package com.lanrerex.android.receiver;

import android.content.Context;
import android.os.Bundle;

/**
 * 接口回调，自定义处理方式
 */
public interface PushCallBack {
    void processOpenMessage(Context context, Bundle bundle);
}
