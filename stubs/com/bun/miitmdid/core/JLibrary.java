// Stand-in for the MSA OAID SDK's JLibrary, whose InitEntry loads the SDK's native part. There is
// no native part here; it only checks that it was given a context.
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {

    private JLibrary() {
    }

    public static void InitEntry(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
    }
}
