/*
 * Builds its whole content in code at construction, so the same setup applies whether it is
 * created with new or inflated, and setEmptyText only swaps the one text it holds.
 */
package tf.miyue.xh.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The placeholder that lists show when they have no rows: a centred grey text, "暂无数据" until
 * setEmptyText changes it. Made in code, and also usable in layouts.
 */
public class EmptyView extends LinearLayout {

    private static final String DEFAULT_TEXT = "暂无数据";

    private TextView tvEmpty;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // 40dp of padding on every side, e.g. 120px at density 3.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                context.getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
        // Gives an instance made in code a full-size layout; a parent that adds it with its own
        // LayoutParams replaces these.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        tvEmpty = new TextView(context);
        tvEmpty.setGravity(Gravity.CENTER);
        tvEmpty.setTextColor(Color.parseColor("#999999"));
        tvEmpty.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvEmpty.setText(DEFAULT_TEXT);
        // The text wraps its content and is centred by the vertical layout's centre gravity.
        addView(tvEmpty, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setEmptyText(String text) {
        tvEmpty.setText(text);
    }
}
