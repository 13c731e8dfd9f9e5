// Stand-in for SVGAPlayer's SVGAParser, which no registry here serves: loads an .svga file from a URL
// on a worker thread and reads its movie header (frame rate and frame count) from either format: a zip
// holding movie.spec (JSON) or movie.binary, or a zlib-deflated protobuf MovieEntity. The result or
// the failure is reported on the main thread. There is no network here: only file URLs and servers
// on this machine (loopback) are read; any other host fails at once through onError.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class SVGAParser {

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "SVGAParser");
        thread.setDaemon(true);
        return thread;
    });

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The context is ignored in this stub; the real parser keeps it to load assets and to set up
     * its download cache.
     */
    public SVGAParser(Context context) {
    }

    public void decodeFromURL(final URL url, final ParseCompletion callback) {
        // Unlike the real parser, which downloads from any host, this stub reads only file and
        // loopback URLs.
        if (url == null || !isLocal(url)) {
            mainHandler.post(() -> callback.onError());
            return;
        }
        EXECUTOR.execute(() -> {
            try {
                final SVGAVideoEntity entity = parse(read(url));
                mainHandler.post(() -> callback.onComplete(entity));
            } catch (IOException | RuntimeException e) {
                mainHandler.post(() -> callback.onError());
            }
        });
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

    private static byte[] read(URL url) throws IOException {
        URLConnection connection = url.openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(20000);
        if (connection instanceof HttpURLConnection
                && ((HttpURLConnection) connection).getResponseCode() / 100 != 2) {
            throw new IOException("HTTP " + ((HttpURLConnection) connection).getResponseCode());
        }
        try (InputStream in = connection.getInputStream()) {
            return readAll(in);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * This stub keeps only the frame rate and frame count; the real parser also decodes the
     * images, sprites and audio it needs to draw and play the movie.
     */
    static SVGAVideoEntity parse(byte[] data) throws IOException {
        if (data.length > 4 && data[0] == 'P' && data[1] == 'K') {
            try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(data))) {
                ZipEntry entry;
                while ((entry = zip.getNextEntry()) != null) {
                    if ("movie.binary".equals(entry.getName())) {
                        return parseMovieEntity(readAll(zip));
                    }
                    if ("movie.spec".equals(entry.getName())) {
                        return parseSpec(new String(readAll(zip), StandardCharsets.UTF_8));
                    }
                }
            }
            throw new IOException("no movie in the archive");
        }
        return parseMovieEntity(inflate(data));
    }

    private static byte[] inflate(byte[] data) throws IOException {
        Inflater inflater = new Inflater();
        inflater.setInput(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try {
            while (!inflater.finished()) {
                int n = inflater.inflate(buffer);
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    throw new IOException("truncated or not deflated");
                }
                out.write(buffer, 0, n);
            }
        } catch (DataFormatException e) {
            throw new IOException(e);
        } finally {
            inflater.end();
        }
        return out.toByteArray();
    }

    private static SVGAVideoEntity parseSpec(String spec) throws IOException {
        try {
            JSONObject movie = new JSONObject(spec).getJSONObject("movie");
            return entity(movie.optInt("fps", 20), movie.optInt("frames", 0));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /** Reads MovieEntity field 2 (MovieParams: 3 fps, 4 frames; 1 and 2, the view box, are skipped). */
    private static SVGAVideoEntity parseMovieEntity(byte[] bytes) throws IOException {
        ByteBuffer in = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        while (in.hasRemaining()) {
            long key = readVarint(in);
            int field = (int) (key >>> 3);
            int wireType = (int) (key & 7);
            if (field == 2 && wireType == 2) {
                int length = (int) readVarint(in);
                ByteBuffer params = slice(in, length);
                int fps = 20;
                int frames = 0;
                while (params.hasRemaining()) {
                    long paramKey = readVarint(params);
                    int paramField = (int) (paramKey >>> 3);
                    int paramType = (int) (paramKey & 7);
                    if (paramField == 3 && paramType == 0) {
                        fps = (int) readVarint(params);
                    } else if (paramField == 4 && paramType == 0) {
                        frames = (int) readVarint(params);
                    } else {
                        skip(params, paramType);
                    }
                }
                return entity(fps, frames);
            }
            skip(in, wireType);
        }
        throw new IOException("no movie params");
    }

    private static SVGAVideoEntity entity(int fps, int frames) throws IOException {
        if (fps <= 0 || frames <= 0) {
            throw new IOException("movie without frames");
        }
        return new SVGAVideoEntity(fps, frames);
    }

    private static long readVarint(ByteBuffer in) throws IOException {
        long result = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            if (!in.hasRemaining()) {
                throw new IOException("truncated varint");
            }
            byte b = in.get();
            result |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return result;
            }
        }
        throw new IOException("malformed varint");
    }

    private static ByteBuffer slice(ByteBuffer in, int length) throws IOException {
        if (length < 0 || length > in.remaining()) {
            throw new IOException("truncated field");
        }
        ByteBuffer part = in.slice().order(ByteOrder.LITTLE_ENDIAN);
        part.limit(length);
        in.position(in.position() + length);
        return part;
    }

    private static void skip(ByteBuffer in, int wireType) throws IOException {
        switch (wireType) {
            case 0:
                readVarint(in);
                break;
            case 1:
                slice(in, 8);
                break;
            case 2:
                slice(in, (int) readVarint(in));
                break;
            case 5:
                slice(in, 4);
                break;
            default:
                throw new IOException("unknown wire type " + wireType);
        }
    }
}
