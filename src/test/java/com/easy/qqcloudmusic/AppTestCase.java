package com.easy.qqcloudmusic;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.BindException;
import java.net.URI;
import java.util.function.BooleanSupplier;

import musicserver.MusicServer;

/** Runs the app under Robolectric against the music server stand-in on the port music.base.url names. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected static MusicServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        if (server != null) return;
        try {
            server = MusicServer.start(URI.create(System.getProperty("music.base.url")).getPort());
        } catch (BindException e) {
            // already started by a test class in another sandbox
        }
    }

    /** Runs the main looper until the condition holds (server replies arrive on OkHttp's threads). */
    protected static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
