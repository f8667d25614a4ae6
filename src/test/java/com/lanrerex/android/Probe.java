package com.lanrerex.android;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;

import com.google.gson.JsonObject;
import com.lanrerex.android.util.SP;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.List;

import stubserver.Store;

/** Steps shared by the areas' tests: a view that notes its calls, a stand-in that turns the app away, a rebuilt view. */
public final class Probe {

    private Probe() {
    }

    /** Test steps that may throw. */
    public interface Steps {
        void run() throws Exception;
    }

    /** A view of the given type that adds the name of each call made on it to calls. */
    public static <T> T view(Class<T> type, List<String> calls) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            calls.add(method.getName());
            return null;
        }));
    }

    /** Runs the steps while /auth/accessToken turns the app's key away and no token is stored, so a call fails with HTTP 401. */
    public static void withTokensRefused(StubServerRule server, Steps steps) throws Exception {
        refuseTokens(server, true);
        try {
            steps.run();
        } finally {
            refuseTokens(server, false);
        }
    }

    private static void refuseTokens(StubServerRule server, boolean refused) throws ReflectiveOperationException {
        Field seed = Store.class.getDeclaredField("seed");
        seed.setAccessible(true);
        ((JsonObject) seed.get(server.server().store())).getAsJsonObject("app").addProperty("appKey", refused ? "refused" : "YOUR_APP_KEY");
        SP.INSTANCE.putStringImmediately("access_token", "");
    }

    /** Destroys and rebuilds a fragment's view while the fragment lives on, as a back stack or pager does. */
    public static void rebuild(Fragment fragment) {
        fragment.getFragmentManager().beginTransaction().detach(fragment).commitNow();
        fragment.getFragmentManager().beginTransaction().attach(fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
