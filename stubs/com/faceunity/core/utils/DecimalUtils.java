// Stand-in for FaceUnity's core SDK (com.faceunity.core, not available): comparing beauty intensities.
package com.faceunity.core.utils;

public class DecimalUtils {

    private static final double DOUBLE_EPSILON = 1e-6;
    private static final float FLOAT_EPSILON = 1e-6f;

    /** Equal to within 1e-6, so values that went through different arithmetic still match. */
    public static boolean doubleEquals(double a, double b) {
        return Math.abs(a - b) < DOUBLE_EPSILON;
    }

    public static boolean floatEquals(float a, float b) {
        return Math.abs(a - b) < FLOAT_EPSILON;
    }
}
