// Stand-in for the FaceUnity demo module's toasts (com.faceunity.nama.dialog.ToastHelper; the module is not
// available).
package com.faceunity.nama.dialog;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {

    /** The name of what was just chosen, shown briefly over the picture. */
    public static void showWhiteTextToast(Context context, int strRes) {
        Toast.makeText(context, strRes, Toast.LENGTH_SHORT).show();
    }

    public static void showNormalToast(Context context, int strRes) {
        Toast.makeText(context, strRes, Toast.LENGTH_SHORT).show();
    }
}
