/*
 * Lets the text view draw its text and background first, then strokes a pill-shaped outline over
 * the view's full bounds, ignoring padding; with no colour set, the outline reads the text colour
 * on every draw, so it follows text colour changes.
 */
package tf.miyue.xh.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A tag label: text inside a rounded 1dp outline. The outline takes the text colour until
 * setBorderColor gives it its own.
 */
public class TextViewBorder extends AppCompatTextView {

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Null until setBorderColor is called; once set, the text colour is no longer used for the
     * outline.
     */
    private Integer borderColor;

    public TextViewBorder(Context context) {
        this(context, null);
    }

    public TextViewBorder(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                getResources().getDisplayMetrics()));
    }

    public void setBorderColor(int color) {
        borderColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = borderPaint.getStrokeWidth() / 2f;
        // Inset by half the 1dp stroke so the outline is not clipped at the view's edges.
        rect.set(half, half, getWidth() - half, getHeight() - half);
        // Half the rectangle's height rounds the short sides fully, e.g. a 60px-tall rectangle
        // gets 30px corners.
        float radius = rect.height() / 2f;
        borderPaint.setColor(borderColor != null ? borderColor : getCurrentTextColor());
        canvas.drawRoundRect(rect, radius, radius, borderPaint);
    }
}
