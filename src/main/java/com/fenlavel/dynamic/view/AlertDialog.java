/*
 * Builds the dialog's views in code and keeps them in fields. init must run before any setter or
 * show, because each setter writes into views that init creates. The buttons are only stored when
 * set and are placed into the row by show, which rebuilds the row on every call. So the last text
 * and listener set for each button are the ones shown.
 */
package com.fenlavel.dynamic.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlavel.dynamic.utils.Utils;

/**
 * A centred prompt with an optional title, a message and one or two buttons:
 * {@code new AlertDialog(activity).init().setTitle(..).setMsg(..).setPositiveButton(..)
 * .setNegativeButton(..).show()}. With two buttons the negative one sits on the left. A button
 * runs its listener and closes the dialog.
 */
public class AlertDialog {
    /**
     * Colours are parsed once, when the class loads, and are shared by every dialog.
     */
    private static final int TEXT_COLOR = Color.parseColor("#333333");
    private static final int MSG_COLOR = Color.parseColor("#666666");
    private static final int DIVIDER_COLOR = Color.parseColor("#E5E5E5");
    private static final int POSITIVE_COLOR = Color.parseColor("#FF4C8B");

    private final Activity mActivity;
    /**
     * Null until init runs. Calling a setter or show before init fails on these null fields.
     */
    private Dialog mDialog;
    private TextView mTitleView;
    private TextView mMsgView;
    private LinearLayout mButtonRow;
    /**
     * Held here until show places them, so setting a button again simply replaces the one that
     * will appear.
     */
    private TextView mPositiveButton;
    private TextView mNegativeButton;

    public AlertDialog(Activity activity) {
        mActivity = activity;
    }

    /**
     * Builds the dialog's views; the setters fill them in.
     */
    public AlertDialog init() {
        // 20 dp, which is 60 px at density 3. It is used around the title and the message.
        int padding = Utils.dp2px(20, mActivity);

        LinearLayout root = new LinearLayout(mActivity);
        root.setOrientation(LinearLayout.VERTICAL);
        // The rounded white card is the root's own background. The window behind it is made
        // transparent further down, so only the card's corners show.
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(Utils.dp2px(10, mActivity));
        root.setBackground(background);

        mTitleView = new TextView(mActivity);
        mTitleView.setTextColor(TEXT_COLOR);
        mTitleView.setTextSize(17);
        mTitleView.setTypeface(Typeface.DEFAULT_BOLD);
        mTitleView.setGravity(Gravity.CENTER);
        mTitleView.setPadding(padding, padding, padding, 0);
        // Hidden until setTitle gives it non-empty text, so a dialog without a title has no gap at
        // the top.
        mTitleView.setVisibility(View.GONE);
        root.addView(mTitleView, matchWrap());

        mMsgView = new TextView(mActivity);
        mMsgView.setTextColor(MSG_COLOR);
        mMsgView.setTextSize(15);
        mMsgView.setGravity(Gravity.CENTER);
        mMsgView.setPadding(padding, padding, padding, padding);
        root.addView(mMsgView, matchWrap());

        View divider = new View(mActivity);
        divider.setBackgroundColor(DIVIDER_COLOR);
        // A 1 px line between the message and the button row.
        root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        mButtonRow = new LinearLayout(mActivity);
        mButtonRow.setOrientation(LinearLayout.HORIZONTAL);
        // The button row is 48 dp tall whether it holds one button or two.
        root.addView(mButtonRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                Utils.dp2px(48, mActivity)));

        mDialog = new Dialog(mActivity);
        // The platform's own title bar is dropped. This request has to come before setContentView.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        Window window = mDialog.getWindow();
        if (window != null) {
            // Transparent so the square window background does not show around the card's rounded
            // corners.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            DisplayMetrics metrics = mActivity.getResources().getDisplayMetrics();
            // 80% of the screen width, so a 1080 px wide screen gives 864 px. The height follows
            // the content.
            window.setLayout((int) (metrics.widthPixels * 0.8f), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return this;
    }

    public AlertDialog setTitle(String title) {
        mTitleView.setText(title);
        // A null or empty title hides the view, so it takes no space.
        mTitleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        return this;
    }

    public AlertDialog setMsg(String msg) {
        mMsgView.setText(msg);
        return this;
    }

    public AlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        // Only builds the view. It reaches the screen when show adds it to the row.
        mPositiveButton = button(text, POSITIVE_COLOR, listener);
        return this;
    }

    public AlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        mNegativeButton = button(text, TEXT_COLOR, listener);
        return this;
    }

    public void show() {
        // Clears the row first, so a second show does not add the same button views again. A view
        // that already has a parent cannot be added twice.
        mButtonRow.removeAllViews();
        if (mNegativeButton != null) {
            mButtonRow.addView(mNegativeButton, weighted());
        }
        // The vertical divider appears only between two buttons.
        if (mNegativeButton != null && mPositiveButton != null) {
            View divider = new View(mActivity);
            divider.setBackgroundColor(DIVIDER_COLOR);
            mButtonRow.addView(divider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (mPositiveButton != null) {
            mButtonRow.addView(mPositiveButton, weighted());
        }
        // When the activity is finishing, the row is still built but nothing is shown, because its
        // window is going away.
        if (!mActivity.isFinishing()) {
            mDialog.show();
        }
    }

    private TextView button(String text, int color, final View.OnClickListener listener) {
        TextView button = new TextView(mActivity);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(16);
        button.setGravity(Gravity.CENTER);
        // The listener runs before the dismiss. A null listener just closes the dialog.
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v);
            }
            mDialog.dismiss();
        });
        return button;
    }

    private static LinearLayout.LayoutParams matchWrap() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Zero width with weight 1 makes the buttons share the row equally. Two buttons each get half
     * of what is left after the 1 px divider.
     */
    private static LinearLayout.LayoutParams weighted() {
        return new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
    }
}
