/*
 * Keeps one lazily started ReplacementServer per test JVM behind synchronized get and stop, so all
 * tests share it, and a stopped server can be replaced by a fresh one on the same port. The idle
 * helpers drive Robolectric's main looper against wall-clock time. Server answers arrive on other
 * threads and reach the app's callbacks only when the looper runs the work they post.
 */
package com.beltetra.daodao.tools;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import stubserver.ReplacementServer;

/**
 * The replacement server of a test JVM, started once at the address of the server.url setting,
 * which surefire sets (on a port Maven reserved) before the app builds its clients.
 */
public final class TestServer {
    private static ReplacementServer server;

    private TestServer() {
    }

    public static synchronized ReplacementServer get() {
        if (server == null) {
            try {
                String url = System.getProperty("server.url");
                // The port is the text after the last colon, so a url ending in ":8123" gives
                // 8123. A missing property (null url) or a non-numeric tail throws a
                // RuntimeException, which is rethrown below.
                server = new ReplacementServer(Integer.parseInt(url.substring(url.lastIndexOf(':') + 1))).start();
            } catch (IOException | RuntimeException e) {
                throw new IllegalStateException("cannot start the replacement server at server.url", e);
            }
        }
        return server;
    }

    /** Takes the server down (the app's requests then fail to connect); get() starts a fresh one. */
    public static synchronized void stop() {
        if (server != null) server.stop();
        // Clearing the field is what makes the next get() build a new server instead of returning
        // the stopped one.
        server = null;
    }

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    public static void idleUntil(BooleanSupplier condition) {
        // The ten-second cap is real time. The looper is idled before each check so that work
        // posted by answers runs first, and the 20 ms sleep gives the other threads time.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Runs the main looper for this much real time (for answers that come late, or must not come). */
    public static void idleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        // Built on idleUntil, so it shares that method's ten-second cap; asking for much more than
        // ten seconds ends in "timed out waiting".
        idleUntil(() -> System.currentTimeMillis() > end);
    }
}
