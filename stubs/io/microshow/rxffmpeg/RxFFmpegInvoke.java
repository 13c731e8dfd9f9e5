// Stand-in for RxFFmpeg's RxFFmpegInvoke, which no registry here serves (its core is native ffmpeg):
// runs the two kinds of command the app gives on a worker thread and reports to the subscriber on
// the main thread. A command whose output is an image ("-frames:v 1", "-f image2", or a .jpg/.png
// name) writes the video's frame at "-ss" seconds, scaled to "-s WxH", through
// MediaMetadataRetriever. Any other command (the cut) copies the "-i" input file to the output path
// in place of the transcode, reporting progress as it goes. exit() cancels what is running.
package io.microshow.rxffmpeg;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxFFmpegInvoke {

    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();

    private final Set<AtomicBoolean> running = ConcurrentHashMap.newKeySet();

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    public Flowable<RxFFmpegProgress> runCommandRxJava(final String[] commands) {
        return Flowable.create((FlowableEmitter<RxFFmpegProgress> emitter) -> {
            AtomicBoolean cancelled = new AtomicBoolean();
            running.add(cancelled);
            try {
                Command command = Command.parse(commands);
                if (command.isImage()) {
                    extractFrame(command);
                } else {
                    copy(command, emitter, cancelled);
                }
                if (cancelled.get()) {
                    new File(command.output).delete();
                    emitter.onNext(new RxFFmpegProgress(RxFFmpegProgress.STATE_CANCEL, 0, 0));
                } else {
                    emitter.onNext(new RxFFmpegProgress(RxFFmpegProgress.STATE_FINISH, 100, 0));
                }
                emitter.onComplete();
            } catch (IOException | RuntimeException e) {
                emitter.tryOnError(e);
            } finally {
                running.remove(cancelled);
            }
        }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /** Cancels every command that is running. */
    public void exit() {
        for (AtomicBoolean cancelled : running) {
            cancelled.set(true);
        }
    }

    private static void extractFrame(Command command) throws IOException {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap frame;
        try {
            retriever.setDataSource(command.input);
            // Takes the sync frame nearest the -ss time, which can lie before or after it, unlike
            // ffmpeg, which decodes up to the frame at that time.
            frame = retriever.getFrameAtTime((long) (command.start * 1_000_000L), MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (RuntimeException e) {
            throw new IOException("cannot read " + command.input, e);
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // Nothing left to free.
            }
        }
        if (frame == null) {
            throw new IOException("no frame at " + command.start + " s in " + command.input);
        }
        if (command.width > 0 && command.height > 0) {
            frame = Bitmap.createScaledBitmap(frame, command.width, command.height, true);
        }
        File out = command.outputFile();
        Bitmap.CompressFormat format = out.getName().toLowerCase(Locale.ROOT).endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (OutputStream os = new FileOutputStream(out)) {
            // Quality is fixed at 90, and a -q:v in the command is skipped by parse and has no
            // effect here, unlike ffmpeg, which uses it for JPEG output.
            if (!frame.compress(format, 90, os)) {
                throw new IOException("cannot encode " + out);
            }
        }
    }

    private static void copy(Command command, FlowableEmitter<RxFFmpegProgress> emitter, AtomicBoolean cancelled)
            throws IOException {
        File in = new File(command.input);
        if (!in.isFile()) {
            throw new IOException(command.input + ": No such file or directory");
        }
        File out = command.outputFile();
        long total = Math.max(1, in.length());
        long durationUs = command.end > command.start ? (long) ((command.end - command.start) * 1_000_000L) : 0;
        long done = 0;
        int lastPercent = -1;
        byte[] buffer = new byte[64 * 1024];
        try (InputStream is = new FileInputStream(in); OutputStream os = new FileOutputStream(out)) {
            int n;
            while ((n = is.read(buffer)) > 0) {
                if (emitter.isCancelled()) {
                    cancelled.set(true);
                }
                if (cancelled.get()) {
                    return;
                }
                // Bytes go out unchanged, so the output keeps the input's full length and codecs;
                // -ss and -to only scale the reported time.
                os.write(buffer, 0, n);
                done += n;
                int percent = (int) (done * 100 / total);
                if (percent != lastPercent) {
                    lastPercent = percent;
                    // Progress comes from bytes copied, not from encoded time as in ffmpeg: with
                    // -ss 10 -to 30 both before -i, durationUs is 20,000,000, and once half the
                    // bytes are written this reports 50 and 10,000,000.
                    emitter.onNext(new RxFFmpegProgress(RxFFmpegProgress.STATE_PROGRESS, percent, durationUs * done / total));
                }
            }
        }
    }

    /** The parts of an ffmpeg command line that the two jobs use. */
    static class Command {
        String input;
        String output;
        double start;
        double end = -1;
        int width;
        int height;
        boolean overwrite;
        boolean singleFrame;
        String format;

        static Command parse(String[] args) throws IOException {
            Command c = new Command();
            int i = args.length > 0 && "ffmpeg".equals(args[0]) ? 1 : 0;
            boolean afterInput = false;
            for (; i < args.length; i++) {
                String arg = args[i];
                boolean hasValue = i + 1 < args.length;
                if ("-i".equals(arg) && hasValue) {
                    c.input = args[++i];
                    afterInput = true;
                } else if ("-ss".equals(arg) && hasValue) {
                    c.start = seconds(args[++i]);
                } else if ("-to".equals(arg) && hasValue) {
                    double to = seconds(args[++i]);
                    // Before -i it is a time in the input; after it, the output's length.
                    c.end = afterInput ? c.start + to : to;
                } else if ("-s".equals(arg) && hasValue) {
                    String[] size = args[++i].toLowerCase(Locale.ROOT).split("x");
                    // A size that does not split on x into exactly two parts is ignored and the
                    // image keeps its own size, where ffmpeg rejects it.
                    if (size.length == 2) {
                        c.width = Integer.parseInt(size[0].trim());
                        c.height = Integer.parseInt(size[1].trim());
                    }
                } else if ("-frames:v".equals(arg) && hasValue) {
                    c.singleFrame = "1".equals(args[++i]);
                } else if ("-f".equals(arg) && hasValue) {
                    c.format = args[++i];
                } else if ("-y".equals(arg)) {
                    c.overwrite = true;
                } else if (arg.startsWith("-")) {
                    // Another option: its value, if it has one, is the next word that is neither an
                    // option nor the output (e.g. "-crf 23"; "-accurate_seek" has none).
                    if (i + 2 < args.length && !args[i + 1].startsWith("-")) {
                        i++;
                    }
                } else if (i == args.length - 1) {
                    c.output = arg;
                }
            }
            if (c.input == null || c.output == null) {
                throw new IOException("command needs -i input and an output");
            }
            return c;
        }

        private static double seconds(String value) throws IOException {
            try {
                String[] parts = value.split(":");
                double seconds = 0;
                for (String part : parts) {
                    seconds = seconds * 60 + Double.parseDouble(part);
                }
                return seconds;
            } catch (NumberFormatException e) {
                throw new IOException("bad time " + value);
            }
        }

        boolean isImage() {
            String name = output.toLowerCase(Locale.ROOT);
            return singleFrame || "image2".equals(format) || name.endsWith(".jpg") || name.endsWith(".jpeg")
                    || name.endsWith(".png");
        }

        File outputFile() throws IOException {
            File out = new File(output);
            if (out.exists() && !overwrite) {
                throw new IOException(output + " already exists");
            }
            File parent = out.getParentFile();
            if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                throw new IOException("cannot make " + parent);
            }
            return out;
        }
    }
}
