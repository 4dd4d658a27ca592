/*
 * Starts a single stub server on the first call and publishes its two base URLs as system
 * properties for the app. await polls a condition for up to 10 s and runs pending main-looper
 * tasks between checks.
 */
package com.example.android.alarm_system;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import backend.StubServer;

/** The stub server for the tests, and a wait that lets the main looper run meanwhile. */
public final class Backend {
    private static StubServer server;

    /**
     * Synchronized together with the null check, so every caller gets the same server. Later calls
     * change nothing.
     */
    public static synchronized StubServer start() {
        if (server == null) {
            server = new StubServer(0, null);
            server.start();
            System.setProperty("app.base.url", server.baseUrl());
            System.setProperty("wx.base.url", server.wxBaseUrl());
        }
        return server;
    }

    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        // Each round checks the condition, fails after 10 s, runs the main looper's due tasks,
        // then sleeps 20 ms so other threads get time.
        while (!condition.getAsBoolean()) {
            assertTrue("condition not met in 10 s", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interruption becomes a test failure.
                throw new AssertionError(e);
            }
        }
    }
}
