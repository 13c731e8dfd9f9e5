/*
 * Thin wrappers over android.util.Log that skip null or empty messages and, except for one error
 * overload, log only while a static flag is on. Verbose, info, warn and error(tag, msg) also pass
 * the message to writeLogtoFile; debug and error(msg) do not.
 */
package tf.miyue.xh.util;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;

/**
 * 日志打印工具
 *
 */
public class LogUtil {
    private static final String TAG = "LogUtil";

    private static final int LOG_LEVEL = Log.VERBOSE;
    /**
     * Has no initializer, so it starts false and the gated methods print nothing until it is set
     * true.
     */
    private static boolean IS_LOG_MODE_ON;

    private static SimpleDateFormat logfile = new SimpleDateFormat("yyyy-MM-dd");
    private static SimpleDateFormat myLogSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static String MYLOGFILEName = "log.txt";
    private static String MYLOG_PATH_SDCARD_DIR = "PA-VTM";

    public static void verbose(String tag, String msg) {
        if (IS_LOG_MODE_ON) {
            // TextUtils.isEmpty treats null and "" alike, so both are dropped without logging.
            if (!TextUtils.isEmpty(msg)) {
                Log.v(tag, msg);
                writeLogtoFile("verbose", tag, msg);
            }
        }

    }

    public static void debug(String tag, String msg) {
        if (IS_LOG_MODE_ON) {
            if (!TextUtils.isEmpty(msg)) {
                Log.d(tag, msg);
            }
        }
    }

    public static void info(String tag, String msg) {
        if (IS_LOG_MODE_ON) {
            if (!TextUtils.isEmpty(msg)) {
                Log.i(tag, msg);
                writeLogtoFile("info", tag, msg);
            }
        }
    }

    public static void warn(String tag, String msg) {
        if (IS_LOG_MODE_ON) {
            if (!TextUtils.isEmpty(msg)) {
                Log.w(tag, msg);
                writeLogtoFile("warn", tag, msg);
            }
        }
    }

    public static void error(String tag, String msg) {
        if (IS_LOG_MODE_ON) {
            if (!TextUtils.isEmpty(msg)) {
                Log.e(tag, msg);
                writeLogtoFile("error", tag, msg);
            }
        }
    }

    /**
     * This overload ignores the mode flag and logs whenever the message is non-empty, including
     * the throwable's stack trace.
     */
    public static void error(String tag, String msg, Throwable tr) {
        if (!TextUtils.isEmpty(msg)) {
            Log.e(tag, msg, tr);
        }
    }

    public static void error(String msg) {
        if (IS_LOG_MODE_ON) {
            if (!TextUtils.isEmpty(msg)) {
                // Uses the class's own TAG, since no tag is passed.
                Log.e(TAG, msg);
            }
        }
    }

    //不写入文件
    private static void writeLogtoFile(String mylogtype, String tag, String text) {
    }

    /**
     * Builds the external-storage path plus the PA-VTM folder, or an empty path when external
     * storage is not mounted.
     */
    private static String getLogPath() {
        String path;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + MYLOG_PATH_SDCARD_DIR;
        } else {
            path = "";
        }
        return path;
    }
}
