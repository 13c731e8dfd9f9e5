/*
 * Data binding id class with one constant, _all, set to 0; nothing else is declared.
 */
package com.fenlavel.dynamic;

public class BR {
    public static final int _all = 0;
}
