package com.fenlavel.dynamic.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Dialogs of the picker screens.
 */
public class DialogUtiles {

    /**
     * Shows a spinner that the user cannot dismiss while a video is being cut; the caller
     * dismisses the returned dialog when the work ends.
     */
    public static AlertDialog showLoading(Activity activity) {
        int padding = Utils.dp2px(20, activity);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER_VERTICAL);
        content.setPadding(padding, padding, padding, padding);
        content.addView(new ProgressBar(activity));
        TextView message = new TextView(activity);
        message.setText("\u5904\u7406\u4e2d...");
        message.setPadding(padding, 0, 0, 0);
        content.addView(message);

        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setView(content)
                .setCancelable(false)
                .create();
        dialog.setCanceledOnTouchOutside(false);
        if (!activity.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }
}
