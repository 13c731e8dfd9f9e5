/*
 * Draws the text by hand so that each wrapped line except the last fills the full width between
 * the paddings. onDraw walks the lines of the current Layout and passes each one to
 * drawScaledText, which places the characters one at a time and adds an equal gap between them.
 * The last line is drawn left-aligned as a plain string. When alignOnlyOneLine is set and there is
 * only one line, that line is stretched too. The superclass onDraw is not called, so only these
 * hand-drawn strings appear.
 */
package tf.miyue.xh.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatTextView;

import tf.miyue.xh.R;

public class AlignTextView extends AppCompatTextView {
    /**
     * Defaults to false. While it is false, a text that fits on one line goes down the last-line
     * branch and is not stretched.
     */
    private boolean alignOnlyOneLine;

    public AlignTextView(Context context) {
        this(context, null);
    }

    public AlignTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlignTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AlignTextView);
        typedArray.recycle();
        // onDraw draws with getPaint() directly, so the current text colour is copied into that
        // paint here and again on every setTextColor call.
        setTextColor(getCurrentTextColor());
    }

    @Override
    public void setTextColor(@ColorInt int color) {
        super.setTextColor(color);
        getPaint().setColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = getText().toString();
        Layout layout = getLayout();

        for (int i = 0; i < layout.getLineCount(); i++) {
            int lineBaseline = layout.getLineBaseline(i) + getPaddingTop();
            int start = layout.getLineStart(i);
            int end = layout.getLineEnd(i);

            if (alignOnlyOneLine && layout.getLineCount() == 1) {
                String lineText = text.substring(start, end);
                float width = StaticLayout.getDesiredWidth(text, start, end, getPaint());
                drawScaledText(canvas, lineText, lineBaseline, width);
            } else {
                // The last line is taken from its start to the end of the text and drawn without
                // stretching, and then the loop stops.
                if (i == layout.getLineCount() - 1) {
                    String lastLineText = text.substring(start);
                    canvas.drawText(lastLineText, getPaddingLeft(), lineBaseline, getPaint());
                    break;
                }
                String lineText = text.substring(start, end);
                float width = StaticLayout.getDesiredWidth(text, start, end, getPaint());
                drawScaledText(canvas, lineText, lineBaseline, width);
            }
        }
    }



    private void drawScaledText(Canvas canvas, String text, float lineY, float textWidth) {
        if (text.length() < 1) {
            return;
        }

        //canvas的X偏移量
        float x = getPaddingLeft();

        // A line ending in a newline closes a paragraph, and a one-character line has no gap to
        // widen, so both are drawn as they are.
        boolean isEnd = text.charAt(text.length() - 1) == '\n';
        int index = text.length() - 1;

        if (isEnd || index == 0) {
            canvas.drawText(text, x, lineY, getPaint());
            return;
        }

        // This is the spare width shared across the gaps between characters. For example, with a
        // measured width of 300, padding of 10 on each side, a text width of 200 and 5 characters
        // there are 4 gaps, so each gap is (300 - 200 - 20) / 4 = 20.
        float delte = (getMeasuredWidth() - textWidth - getPaddingLeft() - getPaddingRight()) / index;
        for (int i = 0; i < text.length(); i++) {
            String w = String.valueOf(text.charAt(i));
            float cw = StaticLayout.getDesiredWidth(w, getPaint());
            canvas.drawText(w, x, lineY, getPaint());
            x += cw + delte;
        }
    }
}
