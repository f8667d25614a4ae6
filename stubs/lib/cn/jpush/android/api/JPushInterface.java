// Stand-in for JPush (cn.jpush.android.api): push is an outside service, so the app's calls are only logged.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

import java.util.Set;

public class JPushInterface {
    private static final String TAG = "JPushInterface";
    private static boolean debug;

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    public static void init(Context context) {
        if (debug) Log.d(TAG, "init: no push service on this host");
    }

    public static void addTags(Context context, int sequence, Set<String> tags) {
        if (debug) Log.d(TAG, "addTags " + sequence + ": " + tags);
    }
}
