/*
 * Draws a single clockwise arc whose sweep is progress percent of a full turn, starting at twelve
 * o'clock, in a 3dp round-capped stroke with a settable colour (red by default); only the arc is
 * drawn, with no background track.
 */
package tf.miyue.xh.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A ring that fills clockwise from the top as progress goes from 0 to 100.
 */
public class CircleProgressBar extends View {

    private static final int MAX = 100;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int color = Color.parseColor("#FF4D4D");
    private int progress;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // Converts 3dp to pixels for the current density, e.g. 9px at density 3.
        paint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                getResources().getDisplayMetrics()));
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    /**
     * Progress in percent; values outside 0 to 100 are held at the nearest end.
     */
    public void setProgress(int progress) {
        // Clamps before storing, e.g. 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insets the oval by half the stroke so the line is not clipped at the padded edges; a
        // non-square view gives an ellipse.
        float half = paint.getStrokeWidth() / 2f;
        oval.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        paint.setColor(color);
        // -90 degrees is the top; progress 25 sweeps 360 * 25 / 100 = 90 degrees, ending at three
        // o'clock.
        canvas.drawArc(oval, -90, 360f * progress / MAX, false, paint);
    }
}
