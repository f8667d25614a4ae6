package com.lanrerex.android;

import com.google.gson.JsonObject;
import com.lanrerex.android.util.SP;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.List;

import stubserver.Store;

/** Presenter-level steps: a view that notes its calls, and a stand-in whose token endpoint turns the app away. */
public final class Probe {

    private Probe() {
    }

    /** A view of the given type that adds the name of each call made on it to calls. */
    public static <T> T view(Class<T> type, List<String> calls) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            calls.add(method.getName());
            return null;
        }));
    }

    /** While refused, /auth/accessToken turns the app's key away and no token is stored, so a call fails with HTTP 401. */
    public static void refuseTokens(StubServerRule server, boolean refused) throws ReflectiveOperationException {
        Field seed = Store.class.getDeclaredField("seed");
        seed.setAccessible(true);
        ((JsonObject) seed.get(server.server().store())).getAsJsonObject("app").addProperty("appKey", refused ? "refused" : "YOUR_APP_KEY");
        SP.INSTANCE.putStringImmediately("access_token", "");
    }
}
