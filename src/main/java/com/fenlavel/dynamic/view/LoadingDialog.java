/*
 * The Builder gathers the options with their defaults: closable by back and by a touch outside,
 * and an empty, hidden hint. create hands the Builder to the private constructor, which builds all
 * the views once and copies the options in. Changing the Builder after create does not touch a
 * dialog that already exists. Each create call makes a new dialog.
 */
package com.fenlavel.dynamic.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenlavel.dynamic.utils.Utils;

/**
 * A spinner with an optional hint under it, built with
 * {@code LoadingDialog.builder(context, R.style.LoadingDialog).setHintText(..).showHintText(true)
 * .create()} and then shown and dismissed by its screen.
 */
public class LoadingDialog extends Dialog {
    /**
     * Filled from the Builder only, in the constructor. Nothing changes its text or visibility
     * afterwards.
     */
    private final TextView mHintView;

    private LoadingDialog(Context context, int themeResId, Builder builder) {
        super(context, themeResId);
        // 18 dp around the content. The hint gets half of it above, to separate it from the
        // spinner.
        int padding = Utils.dp2px(18, context);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setPadding(padding, padding, padding, padding);
        // A minimum of 110 dp keeps the box from shrinking to the spinner alone when the hint is
        // short or hidden.
        content.setMinimumWidth(Utils.dp2px(110, context));
        GradientDrawable background = new GradientDrawable();
        // Black at about 80% opacity, given by the CC alpha in the ARGB string.
        background.setColor(Color.parseColor("#CC000000"));
        background.setCornerRadius(Utils.dp2px(8, context));
        content.setBackground(background);

        content.addView(new ProgressBar(context));
        mHintView = new TextView(context);
        mHintView.setTextColor(Color.WHITE);
        mHintView.setTextSize(14);
        mHintView.setPadding(0, padding / 2, 0, 0);
        mHintView.setText(builder.mHintText);
        // GONE removes the hint from layout entirely, so the spinner sits alone in the centre.
        mHintView.setVisibility(builder.mShowHintText ? View.VISIBLE : View.GONE);
        content.addView(mHintView);

        setContentView(content);
        // Both options default to true, so back and a touch outside close the dialog unless the
        // Builder turned them off.
        setCancelable(builder.mCancelable);
        setCanceledOnTouchOutside(builder.mCanceledOnTouchOutside);
    }

    public static Builder builder(Context context, int themeResId) {
        return new Builder(context, themeResId);
    }

    public static class Builder {
        private final Context mContext;
        private final int mThemeResId;
        /**
         * Defaults used when the caller never sets these options.
         */
        private boolean mCancelable = true;
        private boolean mCanceledOnTouchOutside = true;
        private String mHintText = "";
        /**
         * False by default: the hint stays hidden unless showHintText(true) is called, even when a
         * hint text is set.
         */
        private boolean mShowHintText;

        private Builder(Context context, int themeResId) {
            mContext = context;
            mThemeResId = themeResId;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            mCanceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setHintText(String hintText) {
            mHintText = hintText;
            return this;
        }

        public Builder showHintText(boolean showHintText) {
            mShowHintText = showHintText;
            return this;
        }

        /**
         * Each call builds a new dialog with the Builder's current options.
         */
        public LoadingDialog create() {
            return new LoadingDialog(mContext, mThemeResId, this);
        }
    }
}
