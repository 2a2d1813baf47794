// Stand-in for Minecraft 1.21.1's Util (stubs/, see README): clocks, make(), a background executor, and the
// platform's open-file/URI calls, which are recorded in public lists instead of launching anything.
package net.minecraft;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Path;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;
import java.util.function.Supplier;

public class Util {
    public static final UUID NIL_UUID = new UUID(0L, 0L);

    /** Stand-in only: every file the game was asked to open in the desktop's file browser, in order. */
    public static final List<File> OPENED_FILES = new CopyOnWriteArrayList<>();
    /** Stand-in only: every URI the game was asked to open in the browser, in order. */
    public static final List<URI> OPENED_URIS = new CopyOnWriteArrayList<>();

    private static final AtomicInteger WORKER_COUNT = new AtomicInteger(1);
    private static final ExecutorService BACKGROUND_EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "Worker-Main-" + WORKER_COUNT.getAndIncrement());
        t.setDaemon(true);
        return t;
    });
    private static final ExecutorService IO_POOL = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "IO-Worker-" + WORKER_COUNT.getAndIncrement());
        t.setDaemon(true);
        return t;
    });

    public static long getMillis() { return getNanos() / 1000000L; }

    public static long getNanos() { return System.nanoTime(); }

    public static long getEpochMillis() { return System.currentTimeMillis(); }

    public static ExecutorService backgroundExecutor() { return BACKGROUND_EXECUTOR; }

    public static ExecutorService ioPool() { return IO_POOL; }

    public static <T> T make(Supplier<T> supplier) { return supplier.get(); }

    public static <T> T make(T object, Consumer<? super T> init) {
        init.accept(object);
        return object;
    }

    public static OS getPlatform() {
        String name = System.getProperty("os.name").toLowerCase(Locale.ROOT);
        if (name.contains("win")) return OS.WINDOWS;
        if (name.contains("mac")) return OS.OSX;
        if (name.contains("solaris") || name.contains("sunos")) return OS.SOLARIS;
        if (name.contains("linux") || name.contains("unix")) return OS.LINUX;
        return OS.UNKNOWN;
    }

    public enum OS {
        LINUX("linux"), SOLARIS("solaris"), WINDOWS("windows"), OSX("mac"), UNKNOWN("unknown");

        private final String telemetryName;

        OS(String telemetryName) { this.telemetryName = telemetryName; }

        /**
         * Only adds the URI to OPENED_URIS; the game's OS.openUri hands it to the platform's
         * browser or file opener instead.
         */
        public void openUri(URI uri) { OPENED_URIS.add(uri); }

        public void openFile(File file) { OPENED_FILES.add(file); }

        public void openPath(Path path) { openFile(path.toFile()); }

        public void openUri(String uri) {
            try {
                openUri(new URI(uri));
            } catch (URISyntaxException e) {
                throw new IllegalArgumentException("Couldn't open uri '" + uri + "'", e);
            }
        }

        public void openUrl(URL url) {
            try {
                openUri(url.toURI());
            } catch (URISyntaxException e) {
                throw new IllegalArgumentException("Couldn't open url '" + url + "'", e);
            }
        }

        public String telemetryName() { return telemetryName; }
    }
}
