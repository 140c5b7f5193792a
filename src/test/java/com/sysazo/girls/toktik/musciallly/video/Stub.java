package com.sysazo.girls.toktik.musciallly.video;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.net.BindException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/** Runs the stub content server on port 80 over a copy of stubs/content.txt, and waits for replies. */
final class Stub {

    static final Path DATA = Paths.get("target/stub-content.txt");
    private static StubServer server;

    /** Serves the shipped data with each "key=value" given replacing that key's line. */
    static void serve(String... fields) throws IOException {
        String data = new String(Files.readAllBytes(Paths.get("stubs/content.txt")));
        for (String field : fields) {
            data = data.replaceAll("(?m)^" + field.substring(0, field.indexOf('=') + 1) + ".*$", field);
        }
        Files.write(DATA, data.getBytes());
        if (server == null) {
            try {
                server = new StubServer(DATA, Paths.get("stubs/files")).start(80);
            } catch (BindException alreadyServing) {
                // another sandbox of this JVM serves the same file
            }
        }
    }

    /** Idles the main looper until the condition holds, for ten seconds at most. */
    static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
