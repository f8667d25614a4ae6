package com.lanrerex.android;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.Date;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;

import stubserver.StubServer;

/**
 * Use: {@code @ClassRule public static final StubServerRule SERVER = new StubServerRule();} — one stand-in back end
 * (stubs/server, fresh seed state) per test class, with -Dlanrerex.host pointing the app at it; wait with {@link #await}.
 */
public final class StubServerRule extends ExternalResource {

    private static final String LOCAL = "http://127.0.0.1:";

    private StubServer server;

    @Override
    protected void before() {
        // ApiUtil is a singleton that keeps its first base URL, so later classes in this JVM reuse the same port.
        String host = System.getProperty(StubServer.HOST_PROPERTY, "");
        server = StubServer.start(host.startsWith(LOCAL) ? Integer.parseInt(host.substring(LOCAL.length())) : 0);
        System.setProperty(StubServer.HOST_PROPERTY, server.url());
    }

    @Override
    protected void after() {
        server.stop();
    }

    public StubServer server() {
        return server;
    }

    /** Idles the main looper until the condition holds (replies arrive there), failing after 10 s. */
    public static void await(BooleanSupplier condition) {
        long deadline = new Date().getTime() + 10_000; // wall clock: Robolectric pauses System.nanoTime()
        while (!condition.getAsBoolean()) {
            if (new Date().getTime() > deadline) {
                throw new AssertionError("no reply from the stand-in server within 10 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
    }
}
