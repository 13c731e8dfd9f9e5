/*
 * Holds one shared, stateless comparator instance that a() returns; compare casts both arguments
 * to int[] and returns whatever a.access$14000 gives for that pair.
 */
package com.tencent.liteav.videoproducer.capture.a;

import java.util.Comparator;

final class c implements Comparator
{
    private static final c a_4;
    
    static {
        a_4 = new c();
    }
    
    private c() {
    }
    
    public static Comparator a() {
        return c.a_4;
    }
    
    @Override
    public int compare(final Object o, final Object o2) {
        // Any element that is not an int[] makes this cast throw ClassCastException.
        return a.access$14000((int[])o, (int[])o2);
    }
}
