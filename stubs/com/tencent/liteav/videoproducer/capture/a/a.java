// Stand-in for the LiteAV SDK's camera capture class com.tencent.liteav.videoproducer.capture.a.a, of
// which only the synthetic accessor that the project's decompiled comparator (capture/a/c.java) calls is
// needed: the ordering of camera sizes given as int[] {width, height}.
package com.tencent.liteav.videoproducer.capture.a;

public class a {

    /** Orders sizes by area, then element by element; a shorter array that is a prefix comes first. */
    public static int access$14000(int[] first, int[] second) {
        int byArea = Long.compare(area(first), area(second));
        if (byArea != 0) {
            return byArea;
        }
        for (int i = 0; i < Math.min(first.length, second.length); i++) {
            if (first[i] != second[i]) {
                return Integer.compare(first[i], second[i]);
            }
        }
        return Integer.compare(first.length, second.length);
    }

    private static long area(int[] size) {
        long area = 1;
        for (int side : size) {
            area *= side;
        }
        return size.length == 0 ? 0 : area;
    }
}
