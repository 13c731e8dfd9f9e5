// Stand-in for the copied tiktok player's PreloadManager (com.yuyue.tiktok), which is missing from
// the project: fetches the videos of the pages around the current one into the app's cache in the
// background, so that getPlayUrl can give a fully fetched video's local file instead of its URL.
// Fetching stops while the pager is dragged (pausePreload) and goes on when it rests
// (resumePreload), pages ahead in the scroll direction first. There is no network here: only file
// URLs and servers on this machine (loopback) are fetched; other URLs are played as given.
package com.yuyue.tiktok;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class PreloadManager {

    /** Videos larger than this are not kept; they play from their URL. */
    private static final long MAX_CACHED_BYTES = 32L * 1024 * 1024;

    private static PreloadManager sInstance;

    private final File cacheDir;
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "PreloadManager");
        thread.setDaemon(true);
        return thread;
    });
    /** Tasks by raw URL, in the order they were added. */
    private final Map<String, PreloadTask> tasks = Collections.synchronizedMap(new LinkedHashMap<String, PreloadTask>());
    private boolean paused;

    private PreloadManager(Context context) {
        cacheDir = new File(context.getApplicationContext().getCacheDir(), "video-preload");
    }

    public static synchronized PreloadManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PreloadManager(context);
        }
        return sInstance;
    }

    /** Queues the video of page position. */
    public void addPreloadTask(String rawUrl, int position) {
        if (rawUrl == null || rawUrl.isEmpty() || isPreloaded(rawUrl)) {
            return;
        }
        PreloadTask task = new PreloadTask(rawUrl, position);
        tasks.put(rawUrl, task);
        if (!paused) {
            task.submit();
        }
    }

    public void removePreloadTask(String rawUrl) {
        PreloadTask task = tasks.remove(rawUrl);
        if (task != null) {
            task.cancel();
        }
    }

    /** Stops fetching while the pager moves away from page position. */
    public void pausePreload(int position, boolean isReverseScroll) {
        paused = true;
        for (PreloadTask task : snapshot()) {
            task.cancel();
        }
    }

    /** Goes on fetching around page position, the pages ahead in the scroll direction first. */
    public void resumePreload(final int position, final boolean isReverseScroll) {
        paused = false;
        List<PreloadTask> pending = snapshot();
        Collections.sort(pending, (a, b) -> Integer.compare(rank(a.position, position, isReverseScroll),
                rank(b.position, position, isReverseScroll)));
        for (PreloadTask task : pending) {
            task.submit();
        }
    }

    private static int rank(int taskPosition, int position, boolean reverse) {
        int ahead = reverse ? position - taskPosition : taskPosition - position;
        return ahead > 0 ? ahead : 1000 - ahead;
    }

    private List<PreloadTask> snapshot() {
        synchronized (tasks) {
            return new ArrayList<>(tasks.values());
        }
    }

    /** The fetched local file of rawUrl when there is one, otherwise rawUrl itself. */
    public String getPlayUrl(String rawUrl) {
        if (rawUrl == null) {
            return null;
        }
        File file = cacheFile(rawUrl);
        return file.isFile() ? file.getAbsolutePath() : rawUrl;
    }

    private boolean isPreloaded(String rawUrl) {
        return cacheFile(rawUrl).isFile();
    }

    private File cacheFile(String rawUrl) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(rawUrl.getBytes(StandardCharsets.UTF_8));
            return new File(cacheDir, String.format("%032x", new BigInteger(1, digest)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean isLocal(URL url) {
        String protocol = url.getProtocol();
        if ("file".equals(protocol)) {
            return true;
        }
        String host = url.getHost();
        return ("http".equals(protocol) || "https".equals(protocol))
                && ("127.0.0.1".equals(host) || "localhost".equalsIgnoreCase(host)
                || "[::1]".equals(host) || "::1".equals(host));
    }

    private class PreloadTask implements Runnable {
        final String rawUrl;
        final int position;
        private volatile boolean cancelled;
        private Future<?> future;

        PreloadTask(String rawUrl, int position) {
            this.rawUrl = rawUrl;
            this.position = position;
        }

        synchronized void submit() {
            if (future == null || future.isDone()) {
                cancelled = false;
                future = executor.submit(this);
            }
        }

        synchronized void cancel() {
            cancelled = true;
            if (future != null) {
                future.cancel(false);
            }
        }

        @Override
        public void run() {
            if (cancelled || isPreloaded(rawUrl)) {
                return;
            }
            File target = cacheFile(rawUrl);
            File partial = new File(target.getPath() + ".part");
            try {
                URL url = new URL(rawUrl);
                if (!isLocal(url)) {
                    return;
                }
                if (!cacheDir.isDirectory() && !cacheDir.mkdirs()) {
                    return;
                }
                URLConnection connection = url.openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(20000);
                if (connection instanceof HttpURLConnection
                        && ((HttpURLConnection) connection).getResponseCode() / 100 != 2) {
                    return;
                }
                long length = connection.getContentLengthLong();
                if (length > MAX_CACHED_BYTES) {
                    return;
                }
                long total = 0;
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(partial)) {
                    byte[] buffer = new byte[64 * 1024];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        if (cancelled || (total += n) > MAX_CACHED_BYTES) {
                            return;
                        }
                        out.write(buffer, 0, n);
                    }
                }
                if (!cancelled) {
                    partial.renameTo(target);
                }
            } catch (IOException ignored) {
                // The video plays from its URL.
            } finally {
                partial.delete();
            }
        }
    }
}
