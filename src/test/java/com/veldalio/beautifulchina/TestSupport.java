package com.veldalio.beautifulchina;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.veldalio.beautifulchina.api.ApiService;
import com.veldalio.beautifulchina.server.AppServer;

import java.io.IOException;
import java.util.function.BooleanSupplier;

/**
 * The tests' side of the host: the server replacement, and waiting for answers that arrive on
 * other threads and are handed to the main looper.
 */
public final class TestSupport {

    private static AppServer server;

    private TestSupport() {
    }

    /** Starts the server replacement (once per sandbox) on a free port and points the app at it. */
    public static synchronized AppServer server() {
        if (server == null) {
            retrofitOnMainThread();
            try {
                server = new AppServer(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty(ApiService.SERVER_PROPERTY, server.url());
        return server;
    }

    /**
     * Plays the device's part for Retrofit, which hands answers to the main thread only when the VM
     * says "Dalvik": Retrofit picks its platform under that name (OkHttp has already picked the JVM's).
     */
    private static void retrofitOnMainThread() {
        okhttp3.internal.platform.Platform.get();
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, TestSupport.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
