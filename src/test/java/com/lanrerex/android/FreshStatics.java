package com.lanrerex.android;

import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;

import com.lanrerex.android.base.App;
import com.lanrerex.android.util.SP;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Before each test (registered in META-INF/services): the process-wide singletons that Robolectric does not reset start
 * afresh, so screens an earlier test left open hear no events of this one and an unsettled click swallows none of its;
 * SP keeps the first test's preferences, which are emptied, so no session of an earlier test is renewed at start.
 */
public final class FreshStatics implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        try {
            field(EventBus.class, "defaultInstance").set(null, null);
            field(LocalBroadcastManager.class, "mInstance").set(null, null);
            field(DebouncingOnClickListener.class, "enabled").set(null, true);
            if (App.INSTANCE != null) {
                ((SharedPreferences) field(SP.class, "sp").get(null)).edit().clear().commit();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
