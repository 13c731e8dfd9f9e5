/*
 * Throttles repeated taps with windows of 400, 1500 and 2000 ms that all read and update one
 * shared timestamp.
 */
package tf.miyue.xh.util;

/**
 * 防止二次点击
 */
public class DoubleClickUtils {
    /**
     * Time of the last accepted tap in milliseconds, shared by all three checks, so a tap one
     * check accepts also starts the windows of the others.
     */
    private static long lastClickTime;

    /**
     * 部分时间内不能快速点击
     */
    public static boolean isFastShortClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // A rejected tap leaves lastClickTime unchanged, so the window runs from the last accepted
        // tap. For example, if a tap is accepted at 1000, a tap at 1300 (a gap of 300) is
        // rejected. A gap of zero or less counts as not fast.
        if (0 < timeD && timeD < 400) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 部分时间内不能快速点击
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 1500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 部分时间内不能快速点击
     */
    public static boolean isFastLongClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 2000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
