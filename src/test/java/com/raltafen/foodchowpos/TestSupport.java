package com.raltafen.foodchowpos;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import server.PosServer;

/** What the tests share: the server stand-in on the port the build points the app at, and waiting for the app's network calls. */
public final class TestSupport {
    private TestSupport() {
    }

    public static PosServer startServer() throws Exception {
        // The port of the address the build points the app at (18480 unless overridden with -Dfoodchowpos.pos_service_url).
        return PosServer.start(java.net.URI.create(BuildConfig.POS_SERVICE_URL).getPort(), Paths.get("stubs/server/data.json"));
    }

    /** Runs the main looper until the condition holds (network answers arrive from other threads), or fails after 15 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 15 s");
            }
            Thread.sleep(20);
        }
    }
}
