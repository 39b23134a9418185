package com.beltetra.daodao.tools;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import stubserver.ReplacementServer;

/**
 * Start command (not a test): starts the replacement server on a free port, points the
 * server.url setting at it and runs {@link AppSession} under Robolectric through JUnitCore.
 * Arguments, if any, are the steps (same as -Dapp.steps).
 */
public final class AppRunner {
    private AppRunner() {
    }

    public static void main(String[] args) throws Exception {
        ReplacementServer server = new ReplacementServer(0).start();
        System.setProperty("server.url", server.url());
        if (args.length > 0) System.setProperty("app.steps", String.join(",", args));
        long t0 = System.nanoTime();
        Result result = new JUnitCore().run(AppSession.class);
        for (Failure f : result.getFailures()) {
            System.err.println("[app] FAILED: " + f.getTrace());
        }
        System.out.printf("[app] done in %.1f s%n", (System.nanoTime() - t0) / 1e9);
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
